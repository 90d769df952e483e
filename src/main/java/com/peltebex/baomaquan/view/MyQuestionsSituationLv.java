package com.peltebex.baomaquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that is as tall as all its rows, so it can sit inside a ScrollView (answers, orders, the
 * cart, logistics, history) and show every row instead of scrolling by itself.
 */
public class MyQuestionsSituationLv extends ListView {

    public MyQuestionsSituationLv(Context context) {
        super(context);
    }

    public MyQuestionsSituationLv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyQuestionsSituationLv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can carry lets the list measure all of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
