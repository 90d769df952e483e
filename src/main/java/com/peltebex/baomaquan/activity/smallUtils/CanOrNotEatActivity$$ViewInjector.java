/*
 * Binds six views of CanOrNotEatActivity by id, casting each to its field type. The back image and
 * the search area are wired to the activity's onClick through debouncing listeners, and reset
 * clears all six fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.CustomGridView;

public class CanOrNotEatActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CanOrNotEatActivity target, Object source) {
        View view;
        // The description names both the field and the method, so a missing id reports everything
        // that depended on it.
        view = finder.findRequiredView(source, R.id.eat_iv_back, "field 'mEatIvBack' and method 'onClick'");
        target.mEatIvBack = (ImageView) view;
        // Rapid repeated taps are dropped before onClick is reached.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(
                            View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.eat_tv_title, "field 'mEatTvTitle'");
        target.mEatTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.eat_rl_search, "field 'mEatRlSearch' and method 'onClick'");
        target.mEatRlSearch = (RelativeLayout) view;
        // The search area uses the same onClick as the back image; the activity tells them apart
        // by view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(
                            View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.eat_rl_search_tv, "field 'mEatRlSearchTv'");
        target.mEatRlSearchTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.eat_gridview, "field 'mEatGridview'");
        // The layout must declare CustomGridView for this id, or the cast throws
        // ClassCastException.
        target.mEatGridview = (CustomGridView) view;
        view = finder.findRequiredView(source, R.id.activity_can_or_not_eat, "field 'mActivityCanOrNotEat'");
        target.mActivityCanOrNotEat = (RelativeLayout) view;
    }

    /**
     * Only the references are nulled; the click listeners stay on the views.
     */
    public static void reset(CanOrNotEatActivity target) {
        target.mEatIvBack = null;
        target.mEatTvTitle = null;
        target.mEatRlSearch = null;
        target.mEatRlSearchTv = null;
        target.mEatGridview = null;
        target.mActivityCanOrNotEat = null;
    }
}
