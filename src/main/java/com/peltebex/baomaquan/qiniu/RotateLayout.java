package com.peltebex.baomaquan.qiniu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按屏幕方向旋转其唯一子View的布局（对焦框）
 */
public class RotateLayout extends ViewGroup implements Rotatable {
    private static final int ANIMATION_DURATION = 200;
    private int mOrientation;
    private boolean mAnimate;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        boolean sideways = mOrientation == 90 || mOrientation == 270;
        if (sideways) {
            measureChild(child, heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(child.getMeasuredHeight(), child.getMeasuredWidth());
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return;
        }
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        //子View居中放置，绕自身中心旋转后正好占满本布局
        int left = ((r - l) - w) / 2;
        int top = ((b - t) - h) / 2;
        child.layout(left, top, left + w, top + h);
        child.setPivotX(w / 2f);
        child.setPivotY(h / 2f);
        if (mAnimate) {
            child.animate().rotation(-mOrientation).setDuration(ANIMATION_DURATION);
            mAnimate = false;
        } else {
            child.setRotation(-mOrientation);
        }
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        orientation = ((orientation % 360) + 360) % 360;
        if (orientation == mOrientation) {
            return;
        }
        mOrientation = orientation;
        mAnimate = animation;
        requestLayout();
    }
}
