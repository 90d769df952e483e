/*
 * Holds a status, a message and a data object with two strings, manbao and postage; the postage
 * value is text and must be parsed before it is added to any total.
 */
package com.peltebex.baomaquan.activity.shopping.bean;

public class PostageBean {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String manbao;
        private String postage;

        public String getManbao() {
            return manbao;
        }

        public String getPostage() {
            return postage;
        }
    }
}
