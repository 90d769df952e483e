/*
 * RelativeLayout that changes only its height measurement: a positive layout height becomes a
 * fixed 70dp, any other height is measured without a limit, and the width spec passes through
 * unchanged.
 */
package com.peltebex.baomaquan.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.peltebex.baomaquan.utils.Utils;

public class CustomRefreshView extends RelativeLayout {

    /**
     * Kept for the dp conversion in onMeasure.
     */
    private Context context;

    public CustomRefreshView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams p = getLayoutParams();
        // Before layout params are assigned, these defaults give WRAP_CONTENT, which is negative
        // and so takes the unspecified branch.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int height;

        // Only an explicit size counts here; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 fall
        // through, and the given size itself is ignored in favour of dip2px(context, 70).
        if (p.height > 0) {
            height = View.MeasureSpec.makeMeasureSpec(Utils.dip2px(context, 70), View.MeasureSpec.EXACTLY);
        } else {
            // UNSPECIFIED places no limit on the height, so the children's measured sizes decide
            // it.
            height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        super.onMeasure(widthMeasureSpec, height);
    }
}
