/*
 * Draws a rounded patch behind the current title from the title rectangles given by setTitleBounds
 * and the pager position given by onPageScrolled; each of these calls invalidates, and onDraw
 * blends the current title's rectangle toward the next one's.
 */
package com.peltebex.baomaquan.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded patch in the fill colour behind the current title, wrapping its text. While the pager
 * is dragged it slides and stretches from one title to the next.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float verticalInset;
    private final float horizontalInset;
    private List<Rect> bounds = new ArrayList<>();
    private int position;
    private float positionOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        verticalInset = 8 * density;
        horizontalInset = 4 * density;
        paint.setColor(Color.LTGRAY);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void setTitleBounds(List<Rect> bounds) {
        this.bounds = bounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds.isEmpty()) {
            return;
        }
        // Both indices are clamped into the list, so on the last page next is the same rectangle
        // and the patch stays where it is.
        Rect current = bounds.get(Math.max(0, Math.min(bounds.size() - 1, position)));
        Rect next = bounds.get(Math.max(0, Math.min(bounds.size() - 1, position + 1)));
        // The side edges move in a straight line with the offset: going from a title spanning 0 to
        // 100 to one spanning 100 to 180 at offset 0.5, left is 50 and right is 140 before the
        // insets narrow them.
        rect.left = current.left + (next.left - current.left) * positionOffset + horizontalInset;
        rect.right = current.right + (next.right - current.right) * positionOffset - horizontalInset;
        rect.top = current.top + verticalInset;
        rect.bottom = current.bottom - verticalInset;
        // A radius of half the height makes the short ends full semicircles.
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
