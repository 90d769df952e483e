/*
 * Connects the three views of the week-picker screen to ChildRearWeekActivity's fields; iv_back
 * and iv_go_today also forward clicks to its onClick method, and reset clears all three fields.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class ChildRearWeekActivity$$ViewInjector
{
    /**
     * The grid gets no listener here; the activity sets its item-click listener itself in
     * initView.
     */
    public static void inject(ButterKnife.Finder finder, final ChildRearWeekActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.gridview_week = (GridView) finder.findRequiredView(source, R.id.gridview_week, "field 'gridview_week'");
        view = finder.findRequiredView(source, R.id.iv_go_today, "field 'iv_go_today' and method 'onClick'");
        target.iv_go_today = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Called to drop the three view references from the activity.
     */
    public static void reset(ChildRearWeekActivity target)
    {
        target.iv_back = null;
        target.gridview_week = null;
        target.iv_go_today = null;
    }
}
