/*
 * Draws a month-based line chart: horizontal grid lines, month labels along the bottom, a
 * translucent band between a lower and an upper series, a reference series, and a highlighted user
 * series with dots. Callers must run setWeightData (grid counts, size in dp, context) and
 * setData/setUserData before the view draws. onDraw reads all of these at draw time and converts
 * dp to pixels through dip2px, using the display density captured by initView. Each draw rebuilds
 * the point arrays from the stored lists: a value maps to y by its share of maxValue, and a month
 * maps to x by its share of month.
 */
package com.peltebex.baomaquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.GraphBean;
import com.peltebex.baomaquan.bean.Point;
import com.peltebex.baomaquan.utils.ArithMath;
import com.peltebex.baomaquan.utils.Utils;

import java.util.ArrayList;

public class HorizontalLineView extends View {
    /**
     * Top of the value scale: a value equal to maxValue maps to the top grid line and zero maps to
     * the bottom. It must be nonzero, because getPoints and getUserPoints divide by it in float
     * arithmetic, where zero gives infinity or NaN.
     */
    private int maxValue;
    /**
     * height and width are in dp and are scaled by dip2px wherever they are used; onDraw draws
     * nothing while either is still zero.
     */
    private int height;
    private int width;
    private Paint mPaint;
    private Context mContext;     //上下文
    private float count;          //Y 轴坐标数量
    /**
     * Serves both as the number of label steps and as the divisor that turns a month into a
     * fraction of the chart width.
     */
    private float month;          //X 轴坐标数量
    /**
     * Holds the labels 0 through month as integers, filled by setWeightData. onDraw reads exactly
     * as many entries as were added, because both loops use i < month + 1.
     */
    private ArrayList<Integer> monthList;
    private DisplayMetrics dm;

    /**
     * Chooses the x span for user points: false spans dip2px(width), and true spans dip2px(width +
     * 20), the same span getPoints uses.
     */
    private boolean flag = false;


    private ArrayList<GraphBean.GraphListData> minYData;
    private ArrayList<GraphBean.GraphListData> maxYData;
    private ArrayList<GraphBean.GraphListData> realYData;
    /**
     * Rebuilt on every onDraw from the lists above; null when the source list is null or empty.
     */
    private Point[] minPoints;
    private Point[] maxPoints;
    private Point[] realPoints;

    private ArrayList<Float> userMonthData;
    private ArrayList<Float> userData;
    private Point[] userDataPoints;

    /**
     * Unlike the other constructors, this one skips initView, so mPaint and dm stay null until
     * setWeightData runs.
     */
    public HorizontalLineView(Context context) {
        super(context);
        mContext = context;
    }

    public HorizontalLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public HorizontalLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    public void setData(
            ArrayList<GraphBean.GraphListData> minYData,
            ArrayList<GraphBean.GraphListData> maxYData,
            ArrayList<GraphBean.GraphListData> realYData, int max) {
        // Only stores references and does not invalidate, so new series appear on the next draw.
        this.maxValue = max;
        this.minYData = minYData;
        this.maxYData = maxYData;
        this.realYData = realYData;
    }

    public void setUserData(
            ArrayList<Float> userMonthData,
            ArrayList<Float> userData,
            boolean flag) {
        // userMonthData gives x positions and userData gives y values, paired by index.
        // userMonthData therefore needs at least as many entries as userData.
        this.userData = userData;
        this.userMonthData = userMonthData;
        this.flag = flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // width and height stay zero until setWeightData runs, so this also keeps drawing from
        // touching mPaint before it exists.
        if (width == 0 || height == 0) return;
        mPaint.setColor(mContext.getResources().getColor(R.color.phoneCode));//设置画笔的颜色为灰色
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔的风格，该设置表示当绘制内容为空心时才需要设置该属性
        mPaint.setStrokeWidth(dip2px(1));
        drawXLine(canvas);

        // Label spacing in pixels: the scaled width is divided by month through ArithMath.div,
        // then round-tripped through strings into a float. For example, at density 2, width 300
        // and month 10, dip2px gives 600.5, so label i sits at x = 60.05 * i.
        Double x = ArithMath.div(Double.parseDouble("" + dip2px(width)), Double.parseDouble("" + month));
        float onceWidth = Float.parseFloat(x + "");
        for (int i = 0; i < month + 1; i++) {
            // Labels sit at dip2px(height + 30), below the bottom grid line at dip2px(height).
            drawText(monthList.get(i), i * onceWidth, dip2px(height + 30), canvas);
        }


        // Drawing order sets the layering: the two bound lines first, then the translucent band
        // over them, then the reference line, then the user points on top. drawRect needs
        // maxPoints to be non-null whenever minPoints has two or more points.
        minPoints = getPoints(minYData);
        maxPoints = getPoints(maxYData);
        drawScrollLine(canvas, minPoints);
        drawScrollLine(canvas, maxPoints);
        drawRect(canvas, minPoints, maxPoints);
        realPoints = getPoints(realYData);
        drawScrollLine(canvas, realPoints);
        userDataPoints = getUserPoints(userMonthData, userData);
        drawUserLineAndCircle(canvas, userDataPoints);
    }

    /**
     * 绘制范围
     */
    private void drawRect(Canvas canvas, Point[] minPoints, Point[] maxPoints) {
        Point startp = null;// 前一个点
        Point endp = null;// 连接线的后一个点

        if (minPoints == null || minPoints.length <= 0) return;
        mPaint.reset();
        mPaint.setColor(mContext.getResources().getColor(R.color.phoneCode));//设置画笔的颜色
        mPaint.setStyle(Paint.Style.FILL);//设置画笔的风格
        mPaint.setStrokeWidth(dip2px(1.5f));//设置线段或者轮廓的宽度
        // Alpha 127 out of 255 lets the band show at about half strength over the grid.
        mPaint.setAlpha(127);
        startp = new Point();
        endp = new Point();
        Path path = new Path();
        // Traces the lower series left to right, then on the last segment appends the upper series
        // from last to first. The outline thus runs along the bottom and back along the top, and
        // FILL closes it to the start. With a single lower point the loop never runs and the path
        // stays empty.
        for (int i = 0; i < minPoints.length - 1; i++) {
            // 连接相邻的两个点
            endp = minPoints[i + 1];//后一个点数据
            if (i == 0) {
                startp = minPoints[i];
                path.moveTo(startp.x, startp.y);
            }
            path.lineTo(endp.x, endp.y);
            if (i != minPoints.length - 2) continue;

            for (int j = 0; j < maxPoints.length; j++) {
                endp = maxPoints[maxPoints.length - 1 - j];//后一个点数据
                path.lineTo(endp.x, endp.y);
            }
        }
        canvas.drawPath(path, mPaint);
    }

    /**
     * 折线
     */
    private void drawScrollLine(Canvas canvas, Point[] points) {
        Point startp = null;// 前一个点
        Point endp = null;// 连接线的后一个点

        if (points == null || points.length <= 0) return;

        mPaint.reset();
        mPaint.setColor(mContext.getResources().getColor(R.color.phoneCode));//设置画笔的颜色
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔的风格
        mPaint.setStrokeWidth(dip2px(0.5f));//设置线段或者轮廓的宽度

        startp = new Point();
        endp = new Point();
        // Each segment is its own path with a 0.5 dp stroke; n points give n - 1 segments, and a
        // single point draws nothing.
        for (int i = 0; i < points.length - 1; i++) {
            startp = points[i];// 前一个点坐标
            endp = points[i + 1];//后一个点数据

            Path path = new Path();
            path.moveTo(startp.x, startp.y);
            path.lineTo(endp.x, endp.y);

            // The filter forces anti-aliasing and bitmap filtering on every later draw to this
            // canvas, and it stays set after this method returns.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawPath(path, mPaint);

        }
    }

    /**
     * 线
     */
    private void drawUserLineAndCircle(Canvas canvas, Point[] p) {
        Point startp = null;// 前一个点
        Point endp = null;// 连接线的后一个点

        if (p == null || p.length <= 0) return;

        mPaint.reset();
        mPaint.setColor(mContext.getResources().getColor(R.color.colorAccent));//设置画笔的颜色
        mPaint.setStrokeWidth(dip2px(1));//设置线段或者轮廓的宽度
        mPaint.setStyle(Paint.Style.FILL);
        if (p == null || p.length == 0) return;
        for (int i = 0; i < p.length; i++) {
            // Dots have a fixed 10 pixel radius that does not scale with density, and they are
            // drawn before the connecting lines.
            canvas.drawCircle(p[i].x, p[i].y, (float) 10, mPaint);
        }

        // A single point gets a dot but no line.
        if (p.length == 1) return;

        mPaint.reset();
        mPaint.setColor(mContext.getResources().getColor(R.color.colorAccent));//设置画笔的颜色
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔的风格
        mPaint.setStrokeWidth(dip2px(1.5f));//设置线段或者轮廓的宽度

        startp = new Point();
        endp = new Point();

        for (int i = 0; i < p.length; i++) {
            // Skips the last index, which has no following point to join.
            if (i + 1 >= p.length) continue;
            startp = p[i];// 前一个点坐标
            endp = p[i + 1];//后一个点数据

            Path path = new Path();
            path.moveTo(startp.x, startp.y);
            path.lineTo(endp.x, endp.y);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawPath(path, mPaint);

        }
    }

    private void drawXLine(Canvas canvas) {
        mPaint.reset();
        mPaint.setColor(mContext.getResources().getColor(R.color.phoneCode));//设置画笔的颜色为灰色
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔的风格，该设置表示当绘制内容为空心时才需要设置该属性
        mPaint.setStrokeWidth(dip2px(0.5f));//设置该画笔的宽度（适用于画点和绘制空心图形的边框）
        // Spacing is the scaled height divided by count. For example, at density 2, height 200 and
        // count 4, dip2px gives 400.5, so lines fall at y = 0, 100.125, up to 400.5, which is the
        // bottom where getPoints maps zero.
        float once = dip2px(height) / count;//获取单位对应的数值
        for (int i = 0; i < count + 1; i++) {
            // Lines extend to dip2px(width + 20), the same span getPoints uses for x.
            canvas.drawLine(0,
                    once * i,
                    dip2px(width + 20),
                    once * i,//表示直线的四个坐标点
                    mPaint);
        }
    }

    private void drawText(int text, float x, float y, Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(dip2px(12));//设置文本的大小，该文本大小不受缩放变化
        p.setColor(mContext.getResources().getColor(R.color.colorAccent));
        p.setTextAlign(Paint.Align.LEFT);//设置对其方式，相对于起始X、Y坐标
        canvas.drawText(("" + text), x, y, p);
    }


    private float dip2px(float dpValue) {
        final float scale = dm.density;
        // Keeps the float but still adds 0.5, so every result is half a pixel above density * dp;
        // for example, 100 dp at density 3 gives 300.5.
        return dpValue * scale + 0.5f;
    }

    /**
     * 获取坐标点
     *
     * @return
     */
    private Point[] getPoints(ArrayList<GraphBean.GraphListData> array) {
        Point[] points = null;
        if (array != null && array.size() > 0) {
            points = new Point[array.size()];
            for (int i = 0; i < array.size(); i++) {
                float y1 = dip2px(height);
                float y2 = dip2px(height);
                // y = H - value / maxValue * H with H = dip2px(height). For example, at density 2,
                // height 200, value "50" and maxValue 100, H = 400.5 and y = 200.25. Values and
                // months arrive as strings, so a non-numeric entry throws NumberFormatException.
                float y = (y1 - Float.parseFloat(array.get(i).getValue()) / maxValue * y2);
                // x is the month's share of month, times dip2px(width + 20); month 5 of 10 at
                // density 2 and width 300 gives 640.5 * 0.5 = 320.25.
                float x = dip2px(width + 20) * (Float.parseFloat(array.get(i).getMonth()) / month);
                points[i] = new Point(x, y);
            }
        }
        return points;
    }

    /**
     * 获取坐标点
     *
     * @return
     */
    private Point[] getUserPoints(ArrayList<Float> mArray, ArrayList<Float> mData) {
        Point[] points = null;
        // Returns null unless both lists are non-empty; the array length follows mData.
        if (mArray != null && mArray.size() > 0 && mData != null && mData.size() > 0) {
            points = new Point[mData.size()];
            for (int i = 0; i < mData.size(); i++) {
                float y1 = dip2px(height);
                float y2 = dip2px(height);
                float y = (y1 - mData.get(i) / maxValue * y2);
                float x;
                if (!flag) {
                    x = dip2px(width) * (mArray.get(i)/ month);
                } else {
                    x = dip2px(width + 20) * (mArray.get(i)/ month);
                }
                points[i] = new Point(x, y);
            }
        }
        return points;
    }

    /**
     * 设置数据
     *
     * @param count
     * @param month
     * @param height
     */
    public void setWeightData(float count, float month, int height, int width, Context context) {
        // Sets the size and grid counts, rebuilds the paint and display metrics from context
        // through initView, and refills monthList. A fractional month such as 6.5 gives labels 0
        // through 7.
        this.count = count;
        this.month = month;
        this.height = height;
        this.width = width;
        this.mContext = context;
        initView();
        monthList = new ArrayList<Integer>();
        for (int i = 0; i < month + 1; i++) {
            monthList.add(i);
        }
    }

    /**
     * dip2px reads density from dm, so this must run before any draw.
     */
    private void initView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the measured width to exactly the value Utils.dip2px returns for width + 20,
        // whatever the parent offers; the height spec passes through unchanged.
        int widthMode = MeasureSpec.makeMeasureSpec(Utils.dip2px(mContext, width + 20), MeasureSpec.EXACTLY); //EXACTLY表示精确的
        super.onMeasure(widthMode, heightMeasureSpec);
    }
}
