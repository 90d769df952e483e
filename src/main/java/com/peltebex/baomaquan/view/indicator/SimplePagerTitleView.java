/*
 * Shows one page title as centred single-line text whose colour follows whether its page is the
 * current one: the navigator calls onSelected and onDeselected, and each colour setter repaints at
 * once only when it changes the colour now in use.
 */
package com.peltebex.baomaquan.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text title: drawn in the normal colour, and in the selected colour while its page is the
 * current one.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor = Color.BLACK;
    private int selectedColor = Color.BLACK;
    /**
     * Which colour is showing, so a setter called after selection changes only the colour in
     * effect.
     */
    private boolean selected;

    public SimplePagerTitleView(Context context) {
        super(context);
        // Ten density-independent pixels of side padding, turned into pixels for this screen.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setPadding(padding, 0, padding, 0);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setTextColor(normalColor);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        if (!selected) {
            setTextColor(normalColor);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        if (selected) {
            setTextColor(selectedColor);
        }
    }

    @Override
    public void onSelected() {
        selected = true;
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected() {
        selected = false;
        setTextColor(normalColor);
    }
}
