package com.peltebex.baomaquan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mother's height ruler, in whole centimetres. setFromValue and setToValue give the ends of
 * the scale (setValue after them places the mark); each whole value the user moves under the mark
 * is reported through OnValueChangeListener.
 */
public class RulerHeightView extends ScaleRulerView {

    private int fromValue = 100;
    private int toValue = 250;
    private OnValueChangeListener listener;

    public RulerHeightView(Context context) {
        this(context, null);
    }

    public RulerHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRange(fromValue, toValue, 1);
    }

    public void setFromValue(int fromValue) {
        this.fromValue = fromValue;
        setRange(fromValue, toValue, 1);
    }

    public void setToValue(int toValue) {
        this.toValue = toValue;
        setRange(fromValue, toValue, 1);
    }

    /** Moves the mark to value; the listener is not called. */
    public void setValue(int value) {
        setSelected(value);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    void onUserValue(float value) {
        if (listener != null) {
            listener.onValueChange(Math.round(value));
        }
    }
}
