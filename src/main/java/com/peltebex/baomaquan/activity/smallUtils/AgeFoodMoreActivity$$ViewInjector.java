/*
 * Binds AgeFoodMoreActivity's title text view and grid view by id from the given source, and
 * routes taps on the back image to the activity's onClick; reset clears the bound fields.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class AgeFoodMoreActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AgeFoodMoreActivity target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // the layout and the activity must agree.
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
        target.include_text_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.grid_more_age, "field 'grid_more_age'");
        target.grid_more_age = (GridView) view;
        view = finder.findRequiredView(source, R.id.include_back_iv, "method 'onClick'");
        // The debouncing wrapper drops rapid repeated taps before delegating to the activity.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(
                            View view) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Only the field references are cleared; the back image keeps its click listener.
     */
    public static void reset(AgeFoodMoreActivity target) {
        target.include_text_tv = null;
        target.grid_more_age = null;
    }
}
