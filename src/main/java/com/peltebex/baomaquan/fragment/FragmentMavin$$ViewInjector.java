/*
 * Binds FragmentMavin's views from a layout source in the ButterKnife pattern. inject looks up
 * each view by id, casts it into the fragment's package-visible field, and routes clicks on three
 * views to the fragment's single onClick. reset nulls those fields so they no longer hold the old
 * view tree.
 */
package com.peltebex.baomaquan.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.AutoListView;
import com.peltebex.baomaquan.view.Hlistview;

public class FragmentMavin$$ViewInjector
{
    /**
     * Each lookup is required, so the layout must already contain every id; all three click
     * listeners call the same onClick, which branches on the clicked view's id.
     */
    public static void inject(ButterKnife.Finder finder, final FragmentMavin target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_questions_myhlv, "field 'mHlistview'");
        target.mHlistview = (Hlistview) view;

        view = finder.findRequiredView(source, R.id.fragment_question_title_iv, "field 'mTitleIv' and method 'onClick'");
        target.mTitleIv = (ImageButton) view;
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables, so a
        // fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.fragment_mavin_question, "field 'mAsk' and method 'onClick'");
        target.mAsk = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.mavin_autolistview, "field 'mAutoListView'");
        target.mAutoListView = (AutoListView) view;

        view = finder.findRequiredView(source, R.id.mavin_default, "field 'mRelativeLayout'");
        target.mRelativeLayout = (RelativeLayout) view;

        // The load button is bound only for clicks and has no field, so reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.mavin_bt_load, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    public static void reset(FragmentMavin target)
    {
        target.mHlistview = null;
        target.mTitleIv = null;
        target.mAsk = null;
        target.mAutoListView = null;
        target.mRelativeLayout = null;
    }
}
