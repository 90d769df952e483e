package com.peltebex.baomaquan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The baby's height ruler, from 30 to 150 cm in steps of 0.1 cm. setSelectedValue places the mark;
 * each step the user moves under it is reported through OnValueChangeListener.
 */
public class HeightRulerView extends ScaleRulerView {

    private static final float MIN_HEIGHT = 30f;
    private static final float MAX_HEIGHT = 150f;
    private static final float STEP = 0.1f;

    public interface OnValueChangeListener {
        void onChange(HeightRulerView view, float value);
    }

    private OnValueChangeListener listener;

    public HeightRulerView(Context context) {
        this(context, null);
    }

    public HeightRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRange(MIN_HEIGHT, MAX_HEIGHT, STEP);
    }

    /** Moves the mark to value (kept within 30 to 150); the listener is not called. */
    public void setSelectedValue(float value) {
        setSelected(value);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    void onUserValue(float value) {
        if (listener != null) {
            listener.onChange(this, value);
        }
    }
}
