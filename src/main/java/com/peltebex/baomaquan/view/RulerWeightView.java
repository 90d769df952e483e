package com.peltebex.baomaquan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weight and head ruler: setValue gives the starting value, the ends of the scale and the step
 * (0.1 for kilograms and centimetres); each step the user moves under the mark is reported, with
 * one decimal, through OnValueChangeListener.
 */
public class RulerWeightView extends ScaleRulerView {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private OnValueChangeListener listener;

    public RulerWeightView(Context context) {
        this(context, null);
    }

    public RulerWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the scale from minValue to maxValue in steps of per and moves the mark to selectorValue. */
    public void setValue(float selectorValue, float minValue, float maxValue, float per) {
        setRange(minValue, maxValue, per);
        setSelected(selectorValue);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    void onUserValue(float value) {
        if (listener != null) {
            listener.onValueChange(value);
        }
    }
}
