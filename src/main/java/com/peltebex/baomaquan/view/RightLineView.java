package com.peltebex.baomaquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.peltebex.baomaquan.R;

/**
 * The right edge of the growth and weight charts: one vertical line in the grid colour, as tall as
 * the chart (the height given to setData, in dp), drawn at the left side of this view so it closes
 * the grid drawn by HorizontalLineView beside it.
 */
public class RightLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Height of the chart in dp; 0 draws nothing. */
    private float height;

    public RightLineView(Context context) {
        super(context);
    }

    public RightLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(float height) {
        this.height = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (height <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(getResources().getColor(R.color.phoneCode));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density);
        // Half the stroke in from the edge, so the whole line width shows.
        float x = density / 2;
        canvas.drawLine(x, 0, x, height * density + 0.5f, mPaint);
    }
}
