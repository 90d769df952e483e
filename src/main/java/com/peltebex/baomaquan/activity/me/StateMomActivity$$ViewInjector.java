/*
 * Binds the views of a StateMomActivity to its fields and sends their clicks to its onClick.
 * inject looks up each view by resource id through the ButterKnife Finder, casts it to the field's
 * type and stores it. For the eight clickable views it also installs a DebouncingOnClickListener
 * that forwards the view to target.onClick. reset nulls the same seventeen fields. inject needs
 * the layout already set, because every lookup is required and fails when its id is absent.
 */
package com.peltebex.baomaquan.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class StateMomActivity$$ViewInjector
{
    /**
     * source is the object the Finder searches; ButterKnife.inject(this) in the activity passes
     * the activity itself. Each findRequiredView call carries a description that is used in the
     * error when the id is not found. The cast after it assumes the layout's view matches the
     * field type, so View_height must be a RelativeLayout and text_content_height a TextView.
     */
    public static void inject(ButterKnife.Finder finder, final StateMomActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.text_content_height, "field 'mTextContentHeight'");
        target.mTextContentHeight = (TextView) view;
        view = finder.findRequiredView(source, R.id.View_height, "field 'mViewHeight' and method 'onClick'");
        target.mViewHeight = (RelativeLayout) view;
        // The debouncing listener ignores a click that comes too soon after a previous one, so a
        // double tap does not run onClick twice. Every listener here hands the clicked view to the
        // same onClick, which then branches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_content_weight, "field 'mTextContentWeight'");
        target.mTextContentWeight = (TextView) view;
        view = finder.findRequiredView(source, R.id.View_weight, "field 'mViewWeight' and method 'onClick'");
        target.mViewWeight = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.Switching_save, "field 'mSwitchingSave' and method 'onClick'");
        target.mSwitchingSave = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mBack' and method 'onClick'");
        target.mBack = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
        target.mText = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_title_one, "field 'mTitleOne'");
        target.mTitleOne = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_content_one, "field 'mContentOne' and method 'onClick'");
        target.mContentOne = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title_two, "field 'mTitleTwo'");
        target.mTitleTwo = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_content_two, "field 'mContentTwo' and method 'onClick'");
        target.mContentTwo = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title_three, "field 'mTitleThree'");
        target.mTitleThree = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_content_three, "field 'mContentThree' and method 'onClick'");
        target.mContentThree = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.Switching_state, "field 'mSwitchingState' and method 'onClick'");
        target.mSwitchingState = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // These three views get no click handler and are stored as plain View, since the activity
        // only toggles their visibility.
        view = finder.findRequiredView(source, R.id.View_One, "field 'mViewOne'");
        target.mViewOne = view;
        view = finder.findRequiredView(source, R.id.View_Two, "field 'mViewTwo'");
        target.mViewTwo = view;
        view = finder.findRequiredView(source, R.id.View_three, "field 'mViewThree'");
        target.mViewThree = view;
    }

    /**
     * Clears every reference that inject stored, covering the same field set, so the activity no
     * longer holds its views. It does not remove the click listeners attached to them.
     */
    public static void reset(StateMomActivity target)
    {
        target.mTextContentHeight = null;
        target.mViewHeight = null;
        target.mTextContentWeight = null;
        target.mViewWeight = null;
        target.mSwitchingSave = null;
        target.mBack = null;
        target.mText = null;
        target.mTitleOne = null;
        target.mContentOne = null;
        target.mTitleTwo = null;
        target.mContentTwo = null;
        target.mTitleThree = null;
        target.mContentThree = null;
        target.mSwitchingState = null;
        target.mViewOne = null;
        target.mViewTwo = null;
        target.mViewThree = null;
    }
}
