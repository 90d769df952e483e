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

import java.util.List;

public class LeftWeightLineView extends View {

    /**
     * count and height stay 0 until setData runs. While textData is still null, the single label
     * pass at count 0 draws nothing.
     */
    private float count;
    private float height;
    private Paint mPaint;
    private Context mContext;
    private Resources res;
    private DisplayMetrics dm;

    private List<String> textData;

    /**
     * Every constructor runs initView, so paint, resources and metrics are ready before drawing.
     */
    public LeftWeightLineView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LeftWeightLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LeftWeightLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LeftWeightLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * data needs at least count + 1 entries, because drawText reads one entry per step by index; a
     * shorter non-empty list throws IndexOutOfBoundsException.
     */
    public void setData(int count, float height, List<String> data) {
        this.count = count;
        this.height = height;
        this.textData = data;
        invalidate();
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
        // The line runs from y = dip2px(height) up to the top edge at 0.
        canvas.drawLine(dip2px(20),
                dip2px(height),
                dip2px(20),
                0,
                mPaint);
        for (int i = 0; i < count + 1; i++) {
            // The top label gets a 10 dp baseline offset and the rest get 7 dp. For example, at
            // density 2, height 200 and count 4, labels fall at y = 20, 114, 214, 314 and 414.
            if (i == 0) {
                drawText(i, 0, dip2px(height) / count * i + dip2px(10), canvas);
            } else {
                drawText(i, 0, dip2px(height) / count * i + dip2px(7), canvas);
            }
        }
    }

    /*
     * 文字
     * */
    private void drawText(int position, float x, float y, Canvas canvas) {
        // A null or empty list draws no labels at all.
        if (textData != null && textData.size() > 0) {
            String text = textData.get(position);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setTextSize(dip2px(12));//设置文本的大小，该文本大小不受缩放变化
            p.setColor(res.getColor(R.color.colorAccent));
            p.setTextAlign(Paint.Align.LEFT);//设置对其方式，相对于起始X、Y坐标
            canvas.drawText((text), x, y, p);
        }

    }

    private int dip2px(float dpValue) {
        final float scale = dm.density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input; 7 dp
        // at density 1.5 gives (int) 11.0 = 11.
        return (int) (dpValue * scale + 0.5f);
    }

}
