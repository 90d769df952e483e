/*
 * Carries a status code and a data object whose collect status and cart count are both kept as
 * strings, so callers must parse the count before using it as a number.
 */
package com.peltebex.baomaquan.activity.shopping.bean;

public class CartCollectBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String collect_status;
        private String cart_count;

        public String getCollect_status() {
            return collect_status;
        }

        public String getCart_count() {
            return cart_count;
        }
    }
}
