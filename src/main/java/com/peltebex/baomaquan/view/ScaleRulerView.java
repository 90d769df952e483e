package com.peltebex.baomaquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.peltebex.baomaquan.R;

import java.math.BigDecimal;

/**
 * The ruler shared by RulerHeightView, RulerWeightView and HeightRulerView: a horizontal scale from
 * a lowest to a highest value in equal steps, read at a fixed mark in the middle. Dragging or
 * flinging it moves the scale under the mark; when it stops it settles on the nearest step.
 * Whenever the user brings a different step under the mark its value is reported through
 * onUserValue. Values set by code are not reported.
 */
abstract class ScaleRulerView extends View {

    /** Every tenth step gets a long tick and a number, every fifth a middle tick. */
    private static final int LABEL_EVERY = 10;
    private static final int SETTLE_DURATION = 200;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final float density;
    /** Distance between two steps, in pixels. */
    private final float spacing;

    private BigDecimal min = BigDecimal.ZERO;
    private BigDecimal step = BigDecimal.ONE;
    private int stepCount = 100;
    /** Pixel position of the scale under the mark: index * spacing once it has settled. */
    private float offset;
    private int index;

    private VelocityTracker velocityTracker;
    private float lastX;
    private float downX;
    private boolean dragging;

    ScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        density = context.getResources().getDisplayMetrics().density;
        spacing = 8 * density;

        tickPaint.setColor(Color.parseColor("#999999"));
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(context.getResources().getColor(R.color.colorAccent));
        markPaint.setStrokeWidth(2 * density);
    }

    /** Called with the value under the mark each time the user moves a new step there. */
    abstract void onUserValue(float value);

    /** Sets the scale from minValue to maxValue in steps of stepValue; the mark goes to minValue. */
    void setRange(float minValue, float maxValue, float stepValue) {
        min = new BigDecimal(Float.toString(minValue));
        step = new BigDecimal(Float.toString(stepValue > 0 ? stepValue : 1));
        BigDecimal span = new BigDecimal(Float.toString(Math.max(maxValue, minValue))).subtract(min);
        stepCount = span.divide(step, 0, BigDecimal.ROUND_HALF_UP).intValue();
        moveTo(0);
    }

    /** Moves the mark to the step nearest to value, within the scale. */
    void setSelected(float value) {
        BigDecimal steps = new BigDecimal(Float.toString(value)).subtract(min)
                .divide(step, 0, BigDecimal.ROUND_HALF_UP);
        moveTo(steps.intValue());
    }

    float getSelected() {
        return valueAt(index);
    }

    private void moveTo(int newIndex) {
        scroller.forceFinished(true);
        index = clamp(newIndex);
        offset = index * spacing;
        invalidate();
    }

    private int clamp(int i) {
        return Math.max(0, Math.min(stepCount, i));
    }

    /** The exact decimal value of step i, e.g. 37 + 3 x 0.1 = 37.3 and not 37.300003. */
    private float valueAt(int i) {
        return min.add(step.multiply(BigDecimal.valueOf(i))).floatValue();
    }

    private static String label(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((int) value);
        }
        return String.valueOf(value);
    }

    private void setOffset(float newOffset) {
        offset = Math.max(0, Math.min(stepCount * spacing, newOffset));
        int newIndex = clamp(Math.round(offset / spacing));
        if (newIndex != index) {
            index = newIndex;
            onUserValue(valueAt(index));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (60 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centre = width / 2f;
        float longTick = height * 0.45f;
        float midTick = height * 0.32f;
        float shortTick = height * 0.2f;

        canvas.drawLine(0, 0, width, 0, tickPaint);
        int first = clamp((int) Math.floor((offset - centre) / spacing));
        int last = clamp((int) Math.ceil((offset + centre) / spacing));
        for (int i = first; i <= last; i++) {
            float x = centre + i * spacing - offset;
            float tick = i % LABEL_EVERY == 0 ? longTick : (i % 5 == 0 ? midTick : shortTick);
            canvas.drawLine(x, 0, x, tick, tickPaint);
            if (i % LABEL_EVERY == 0) {
                canvas.drawText(label(valueAt(i)), x, longTick + textPaint.getTextSize() + 2 * density, textPaint);
            }
        }
        canvas.drawLine(centre, 0, centre, height * 0.6f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                downX = lastX;
                dragging = false;
                if (getParent() != null) {
                    // The ruler usually sits in a scrolling screen; the sideways drag is its own.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Dragging the scale to the left brings higher values under the mark.
                    setOffset(offset - (event.getX() - lastX));
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getXVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling((int) offset, 0, (int) -velocity, 0, 0, (int) (stepCount * spacing), 0, 0);
                    invalidate();
                } else if (!dragging) {
                    // A tap moves the tapped step under the mark.
                    setOffset(offset + (event.getX() - getWidth() / 2f));
                    settle();
                } else {
                    settle();
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Slides the scale so the step nearest to the mark sits exactly under it. */
    private void settle() {
        int target = (int) (clamp(Math.round(offset / spacing)) * spacing);
        if ((int) offset != target) {
            scroller.startScroll((int) offset, 0, target - (int) offset, 0, SETTLE_DURATION);
        } else {
            offset = target;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            if (scroller.isFinished()) {
                settle();
            }
            postInvalidate();
        }
    }
}
