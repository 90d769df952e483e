package com.peltebex.baomaquan.view.circleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round seek bar: a circular track with the part from the top clockwise to the thumb drawn in
 * the progress colour. Dragging the thumb around the circle moves it; a touch away from the ring
 * is left to the views below.
 */
public class CircularSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float strokeWidth;
    private final float thumbRadius;
    /** Degrees clockwise from the top, 0 to 360. */
    private float sweep;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        thumbRadius = 7 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF6488"));
        thumbPaint.setColor(Color.parseColor("#FF6488"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = Math.min(w, h) / 2f - thumbRadius;
        ring.set(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ring.width() <= 0) {
            return;
        }
        canvas.drawOval(ring, trackPaint);
        canvas.drawArc(ring, -90, sweep, false, progressPaint);
        double angle = Math.toRadians(sweep - 90);
        float radius = ring.width() / 2;
        canvas.drawCircle((float) (ring.centerX() + radius * Math.cos(angle)),
                (float) (ring.centerY() + radius * Math.sin(angle)), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - ring.centerX();
        float dy = event.getY() - ring.centerY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                double distance = Math.hypot(dx, dy);
                float radius = ring.width() / 2;
                // Only a touch on the ring (within the thumb's size of it) moves the bar.
                if (Math.abs(distance - radius) > thumbRadius * 2) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the touch point already sets the thumb
            case MotionEvent.ACTION_MOVE:
                // atan2 measured from the top, clockwise, in 0..360.
                float degrees = (float) Math.toDegrees(Math.atan2(dx, -dy));
                sweep = degrees < 0 ? degrees + 360 : degrees;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
