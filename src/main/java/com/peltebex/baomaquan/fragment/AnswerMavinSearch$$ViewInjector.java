/*
 * Looks up the empty-result view and the AutoListView by id in source and stores them in the
 * target fragment's fields. reset nulls both, and the fragment's network callbacks check for that
 * null to tell that the view is gone.
 */
package com.peltebex.baomaquan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.AutoListView;

public class AnswerMavinSearch$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AnswerMavinSearch target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.search_null, "field 'mNull'");
        target.mNull = view;
        target.mLv = ((AutoListView) finder.findRequiredView(source, R.id.search_listview, "field 'mLv'"));
    }

    public static void reset(AnswerMavinSearch target)
    {
        target.mNull = null;
        target.mLv = null;
    }
}
