/*
 * Declares an empty nested DataBean with no fields or methods.
 */
package com.peltebex.baomaquan.bean.home;

public class HomeListToday {

    public static class DataBean {
    }
}
