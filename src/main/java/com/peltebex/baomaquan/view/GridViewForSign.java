package com.peltebex.baomaquan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sign-in and live-category grid. Like CustomGridView it is as tall as all its rows, so it
 * shows every item inside a ScrollView.
 */
public class GridViewForSign extends CustomGridView {

    public GridViewForSign(Context context) {
        super(context);
    }

    public GridViewForSign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForSign(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
