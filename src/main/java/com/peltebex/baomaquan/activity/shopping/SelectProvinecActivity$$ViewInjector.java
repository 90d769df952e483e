/*
 * Fills the three view fields of SelectProvinecActivity by looking up their ids in source through
 * the ButterKnife finder and casting each one to its widget type. reset sets the same fields back
 * to null.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class SelectProvinecActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.SelectProvinecActivity target, Object source) {
        View view;
        // The string names the field in the error that findRequiredView raises if the id is not in
        // the layout.
        view = finder.findRequiredView(source, R.id.provinec_iv_back, "field 'mProvinecIvBack'");
        target.mProvinecIvBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.provinec_tv_title, "field 'mProvinecTvTitle'");
        target.mProvinecTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.provinec_listview, "field 'mProvinecListview'");
        target.mProvinecListview = (ListView) view;
    }

    /**
     * Drops the view references so the activity no longer holds the widgets after it is torn down.
     */
    public static void reset(com.peltebex.baomaquan.activity.shopping.SelectProvinecActivity target) {
        target.mProvinecIvBack = null;
        target.mProvinecTvTitle = null;
        target.mProvinecListview = null;
    }
}
