package com.peltebex.baomaquan.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peltebex.baomaquan.bean.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of categories: the entries stand in a column, the one in the middle is drawn large and
 * dark, the others smaller and paler the further they are. Dragging moves the column; when it is
 * let go it settles on the entry nearest to the middle and reports it through onSelectListener.
 */
public class PickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    private static final long SETTLE_DURATION = 150;

    private final List<Pickers> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;
    /** Distance between the middles of two entries. */
    private final float spacing;
    private int selected;
    /** How far the column is dragged from the selected entry's resting place. */
    private float moveLen;
    private float lastY;
    private ValueAnimator settleAnimator;
    private onSelectListener selectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        maxTextSize = 20 * density;
        minTextSize = 13 * density;
        spacing = 44 * density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    /** Puts the entries in the picker and selects the first. */
    public void setData(List<Pickers> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selected = 0;
        moveLen = 0;
        invalidate();
        if (!data.isEmpty() && selectListener != null) {
            selectListener.onSelect(data.get(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (spacing * 5), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        int visible = (int) (middle / spacing) + 1;
        for (int i = Math.max(0, selected - visible); i <= Math.min(data.size() - 1, selected + visible); i++) {
            float centre = middle + (i - selected) * spacing + moveLen;
            // 1 in the middle, falling to 0 at the top and bottom edges.
            float nearness = Math.max(0f, 1f - Math.abs(centre - middle) / middle);
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * nearness);
            paint.setColor(Color.argb((int) (90 + 165 * nearness), 0x33, 0x33, 0x33));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = centre - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(data.get(i).getShowConetnt(), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                // Half a spacing past the middle makes the next entry the selected one.
                while (moveLen > spacing / 2 && selected > 0) {
                    selected--;
                    moveLen -= spacing;
                }
                while (moveLen < -spacing / 2 && selected < data.size() - 1) {
                    selected++;
                    moveLen += spacing;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Slides the selected entry back to the middle and reports it. */
    private void settle() {
        settleAnimator = ValueAnimator.ofFloat(moveLen, 0f);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && selectListener != null) {
                    selectListener.onSelect(data.get(selected));
                }
            }
        });
        settleAnimator.start();
    }
}
