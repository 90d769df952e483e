/*
 * Interpolates a point on a cubic Bézier curve for a PointF animator, using the animation's start
 * and end values as endpoints and the two constructor points as fixed control points.
 */
package com.peltebex.baomaquan.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 *  三阶贝塞尔曲线
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;


    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue,
                           PointF endValue) {
        // With u = 1 - fraction the weights are u³, 3u²t, 3ut² and t³, summing to 1; at fraction
        // 0.5 each control point weighs 0.375 and each endpoint 0.125.
        float timeLeft = 1.0f - fraction;
        PointF point = new PointF();//结果
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * fraction * (pointF1.x)
                + 3 * timeLeft * fraction * fraction * (pointF2.x)
                + fraction * fraction * fraction * (endValue.x);
        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * fraction * (pointF1.y)
                + 3 * timeLeft * fraction * fraction * (pointF2.y)
                + fraction * fraction * fraction * (endValue.y);
        return point;
    }
}
