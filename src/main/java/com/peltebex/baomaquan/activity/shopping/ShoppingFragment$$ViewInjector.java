/*
 * Binds ShoppingFragment's list view and empty-state layout from a source view by resource id, and
 * clears both fields again. inject must run before the fragment touches either field.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class ShoppingFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.ShoppingFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_broadcast_listview, "field 'mAutoListView'");
        target.mAutoListView = (com.peltebex.baomaquan.view.AutoListView) view;
        view = finder.findRequiredView(source, R.id.Text_null, "field 'TextNull'");
        target.TextNull = (android.widget.RelativeLayout) view;
    }
    /**
     * Nulls the same two fields, so the fragment stops referencing views after they are torn down.
     */
    public static void reset(com.peltebex.baomaquan.activity.shopping.ShoppingFragment target)
    {
        target.mAutoListView = null;
        target.TextNull = null;
    }
}
