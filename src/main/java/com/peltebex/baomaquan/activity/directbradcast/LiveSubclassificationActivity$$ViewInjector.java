/*
 * Binds LiveSubclassificationActivity's view fields to views found by id under a source object,
 * and clears them again in reset. inject looks up nine views in turn through ButterKnife's
 * findRequiredView, casts each to its field's type and stores it on the target. The back image
 * also gets a click listener that calls target.onViewClicked. inject has to run before the
 * activity reads any of these fields; reset nulls the same nine fields.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.GridViewForSign;
import com.peltebex.baomaquan.view.MyScrollView;
import com.peltebex.baomaquan.view.SwipeRefreshView;

public class LiveSubclassificationActivity$$ViewInjector
{
    /**
     * target is final because the anonymous click listener below captures it and calls
     * onViewClicked on it later.
     */
    public static void inject(ButterKnife.Finder finder, final LiveSubclassificationActivity target, Object source)
    {
        // The last argument only describes the field in ButterKnife's error message when no view
        // with this id exists under source.
        View view = finder.findRequiredView(source, R.id.live_subclassification_scrollview, "field 'mLiveSubclassificationScrollview'");
        target.mLiveSubclassificationScrollview = ((MyScrollView) view);
        view = finder.findRequiredView(source, R.id.live_subclassification_swiperefresh, "field 'mLiveSubclassificationSwiperefresh'");
        target.mLiveSubclassificationSwiperefresh = ((SwipeRefreshView) view);
        view = finder.findRequiredView(source, R.id.Text_null, "field 'mTextNull'");
        target.mTextNull = ((RelativeLayout) view);
        view = finder.findRequiredView(source, R.id.activity_live_subclassification, "field 'mActivityLiveSubclassification'");
        target.mActivityLiveSubclassification = ((RelativeLayout) view);
        view = finder.findRequiredView(source, R.id.live_subclassification_tv_upload, "field 'mLiveSubclassificationTvUpload'");
        target.mLiveSubclassificationTvUpload = ((TextView) view);
        view = finder.findRequiredView(source, R.id.activity_live_subclassification_gv, "field 'mActivityLiveSubclassificationGv'");
        target.mActivityLiveSubclassificationGv = ((GridViewForSign) view);
        // The description names the method as well, because this view is also wired to the
        // onViewClicked handler.
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onViewClicked'");
        target.mIncludeBackIv = ((ImageView) view);
        // ButterKnife's DebouncingOnClickListener drops further clicks that arrive right after one
        // it has just handled, so a fast double tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
        target.mIncludeTextTv = ((TextView) view);
        view = finder.findRequiredView(source, R.id.imageView5, "field 'mImageView5'");
        target.mImageView5 = ((ImageView) view);
    }

    /**
     * Nulls the same nine fields that inject sets, so the activity no longer holds the views.
     */
    public static void reset(LiveSubclassificationActivity target)
    {
        target.mLiveSubclassificationScrollview = null;
        target.mLiveSubclassificationSwiperefresh = null;
        target.mTextNull = null;
        target.mActivityLiveSubclassification = null;
        target.mLiveSubclassificationTvUpload = null;
        target.mActivityLiveSubclassificationGv = null;
        target.mIncludeBackIv = null;
        target.mIncludeTextTv = null;
        target.mImageView5 = null;
    }
}
