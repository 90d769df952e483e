/*
 * Binds EatListActivity's title, list and search-hint views, and wires the back image and search
 * area to its onClick through debouncing listeners. reset clears the three stored fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class EatListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EatListActivity target, Object source) {
        View view;
        // Each lookup fails with an error naming the quoted field or method when the layout lacks
        // the id.
        view = finder.findRequiredView(source, R.id.eatlist_tv_title, "field 'mEatlistTvTitle'");
        target.mEatlistTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.eatlist_listview, "field 'mListview'");
        target.mListview = (ListView) view;
        view = finder.findRequiredView(source, R.id.eatlist_rl_search_tv, "field 'mEatlistSearchTv'");
        target.mEatlistSearchTv = (TextView) view;
        // The back and search views are looked up only to attach clicks and are not stored on the
        // activity.
        view = finder.findRequiredView(source, R.id.eatlist_iv_back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(
                            View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.eatlist_rl_search, "method 'onClick'");
        // Both clickable views share the activity's onClick, which branches on view id; rapid
        // repeated taps are dropped.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(
                            View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Only the three field references are cleared; the listeners stay on their views.
     */
    public static void reset(EatListActivity target) {
        target.mEatlistTvTitle = null;
        target.mListview = null;
        target.mEatlistSearchTv = null;
    }
}
