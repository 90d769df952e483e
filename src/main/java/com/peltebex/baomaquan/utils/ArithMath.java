package com.peltebex.baomaquan.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算：double 先按十进制字符串转成 BigDecimal 再计算，
 * 例如 add(0.1, 0.2) 得 0.3，而不是 0.30000000000000004。
 */
public class ArithMath {

    /** 除法除不尽时保留的小数位数 */
    private static final int DEF_DIV_SCALE = 10;

    private ArithMath() {
    }

    /**
     * 精确加法
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 精确乘法，例如 mul(12.5, 2) 得 25.0
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 除法，除不尽时四舍五入到小数点后 10 位。v2 为 0 时抛出 ArithmeticException。
     */
    public static double div(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
