/*
 * Wraps a status code and a DataBean with two int amounts, price and surplus, all read through
 * getters. Each int reads 0 when it was not filled.
 */
package com.peltebex.baomaquan.bean;

public class GoldReturnBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int price;
        private int surplus;

        public int getPrice() {
            return price;
        }

        public int getSurplus() {
            return surplus;
        }
    }
}
