/*
 * Adds one ImageView per addHeart call at the bottom centre, grows it in, then moves it along a
 * curve to the top while fading it, and removes it at the end. The heart is a 24-unit path scaled
 * to a density-based size, and the curve is a BezierEvaluator given two random control points, one
 * in the lower half and one in the upper half of the layout. Each heart's start, end and control
 * points are fixed from the layout's size when addHeart is called.
 */
package com.peltebex.baomaquan.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The praise area of a live room. Each addHeart() lets one coloured heart appear at the bottom
 * middle and float up to the top along a random curve (a cubic Bezier, see BezierEvaluator),
 * fading out on the way; the heart is removed when it arrives.
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * One of these colours is picked at random for each heart.
     */
    private static final int[] COLORS = {
            Color.parseColor("#FF6488"), Color.parseColor("#FFB300"),
            Color.parseColor("#47D1C1"), Color.parseColor("#7E57C2"), Color.parseColor("#E94220")};
    /**
     * The 300 ms grow-in runs before the 3000 ms float.
     */
    private static final long ENTER_DURATION = 300;
    private static final long FLOAT_DURATION = 3000;

    private final Random random = new Random();
    private int heartSize;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 30 dp in pixels; at density 2 this is 60 px.
        heartSize = (int) (30 * getResources().getDisplayMetrics().density);
    }

    /** A heart of size 24 x 24 drawn with two curves, filled with one colour. */
    private ShapeDrawable heart(int color) {
        Path path = new Path();
        // Coordinates lie in a 24 x 24 box that PathShape scales to the drawable's bounds; the
        // path starts at the bottom point and its two curves meet at the top notch (12, 6).
        path.moveTo(12, 21);
        path.cubicTo(-3, 11, 4, -1, 12, 6);
        path.cubicTo(20, -1, 27, 11, 12, 21);
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 24, 24));
        drawable.getPaint().setColor(color);
        // The intrinsic size makes the ImageView size the heart as heartSize.
        drawable.setIntrinsicWidth(heartSize);
        drawable.setIntrinsicHeight(heartSize);
        return drawable;
    }

    public void addHeart() {
        final ImageView heartView = new ImageView(getContext());
        heartView.setImageDrawable(heart(COLORS[random.nextInt(COLORS.length)]));
        LayoutParams params = new LayoutParams(heartSize, heartSize);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        // The layout rules put the heart where the float path starts.
        addView(heartView, params);

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(
                ObjectAnimator.ofFloat(heartView, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(heartView, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heartView, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(ENTER_DURATION);
        enter.setInterpolator(new LinearInterpolator());

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(enter, floatUp(heartView));
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished heart keeps views from piling up in the layout.
                removeView(heartView);
            }
        });
        all.start();
    }

    /** Moves the heart from the bottom middle to a random point at the top along a random curve. */
    private ValueAnimator floatUp(final View target) {
        // Before the layout is measured its size is 0; taking at least heartSize keeps the ranges
        // below from going negative.
        int width = Math.max(getWidth(), heartSize);
        int height = Math.max(getHeight(), heartSize);
        PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        // Random.nextInt needs a positive bound, hence Math.max(1, ...). Example: width 300 and
        // heartSize 60 give a start x of 120 and an end x from 0 to 239.
        PointF end = new PointF(random.nextInt(Math.max(1, width - heartSize)), 0);
        // Control point 1 is in the lower half and control point 2 in the upper half, so the curve
        // rises from bottom to top.
        PointF control1 = new PointF(random.nextInt(Math.max(1, width - heartSize)),
                height / 2f + random.nextInt(Math.max(1, height / 2)));
        PointF control2 = new PointF(random.nextInt(Math.max(1, width - heartSize)),
                random.nextInt(Math.max(1, height / 2)));
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                // The layout rule placed the heart at the start point; the animation moves it from there.
                target.setTranslationX(point.x - target.getLeft());
                target.setTranslationY(point.y - target.getTop());
                // Alpha falls from 1 to 0 as the fraction reaches 1, so the heart is invisible
                // when removed.
                target.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        // The heart starts slowly, speeds up in the middle and slows again near the top.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(FLOAT_DURATION);
        return animator;
    }
}
