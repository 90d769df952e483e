/*
 * Binds DarenBangActivity's back image and AutoListView fields to views found by id under the
 * source, and nulls both in reset; inject must run before the activity uses either field.
 */
package com.peltebex.baomaquan.activity.forum;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.AutoListView;

public class DarenBangActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final DarenBangActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.daren_bang_back, "field 'mDarenBangBack'");
        target.mDarenBangBack = ((ImageView) view);
        view = finder.findRequiredView(source, R.id.daren_bang_autolistview, "field 'mAutoListView'");
        target.mAutoListView = ((AutoListView) view);
    }

    public static void reset(DarenBangActivity target)
    {
        target.mDarenBangBack = null;
        target.mAutoListView = null;
    }
}
