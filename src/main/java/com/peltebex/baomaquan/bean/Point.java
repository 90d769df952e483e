package com.peltebex.baomaquan.bean;

/**
 * A point of a chart line, in pixels.
 */
public class Point {

    public float x;
    public float y;

    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
