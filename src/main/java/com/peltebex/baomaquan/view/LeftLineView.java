package com.peltebex.baomaquan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.peltebex.baomaquan.R;

public class LeftLineView extends View {

    private Paint mPaint;
    private Context mContext;
    private float count = 7;   //坐标数量
    private float height = 350;  //高度

    /**
     * pading sets the top offset of the line and is also part of the label step in drawYLine.
     */
    private float pading = 10;  //距离顶部的距离

    private Resources res;
    private DisplayMetrics dm;

    /**
     * Every constructor runs initView to set up the paint, resources and metrics.
     */
    public LeftLineView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LeftLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    public LeftLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LeftLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        res = mContext.getResources();
        mPaint = new Paint();
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(res.getColor(R.color.phoneCode));//设置画笔的颜色为灰色
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔的风格，该设置表示当绘制内容为空心时才需要设置该属性
        mPaint.setStrokeWidth(dip2px(1));//设置该画笔的宽度（适用于画点和绘制空心图形的边框）

        drawYLine(canvas);
    }

    /*
     * 竖线
     * */
    private void drawYLine(Canvas canvas) {
        // The line runs from dip2px(360) at the bottom up to dip2px(10) at the top.
        canvas.drawLine(dip2px(pading + 10),
                dip2px((height + pading)),
                dip2px(pading + 10),
                dip2px((pading)),
                mPaint);
        for (int i = 0; i < count + 1; i++) {
            // Each label step is the pixel height of height + pading divided by count, plus a 13
            // dp baseline shift. At density 2 that is 720 / 7 ≈ 102.86 per step, so label 1 sits
            // near y = 128.86.
            drawText(i, 0, dip2px(height + pading) / count * i + dip2px(13), canvas);
        }
    }

    /*
     * 文字
     * */
    private void drawText(int position, float x, float y, Canvas canvas) {
        String text = "";
        // Positions 0 to 7 map to fixed labels descending from 21 to 0; any other position would
        // draw an empty string.
        if (position == 0) {
            text = "21";
        } else if (position == 1) {
            text = "18";
        } else if (position == 2) {
            text = "15";
        } else if (position == 3) {
            text = "12";
        } else if (position == 4) {
            text = "9";
        } else if (position == 5) {
            text = "6";
        } else if (position == 6) {
            text = "3";
        } else if (position == 7) {
            text = "0";
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(dip2px(12));//设置文本的大小，该文本大小不受缩放变化
        p.setColor(res.getColor(R.color.colorAccent));
        p.setTextAlign(Paint.Align.LEFT);//设置对其方式，相对于起始X、Y坐标
        canvas.drawText((text), x, y, p);
    }

    private int dip2px(float dpValue) {
        final float scale = dm.density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input; 7 dp
        // at density 1.5 gives (int) 11.0 = 11.
        return (int) (dpValue * scale + 0.5f);
    }
}
