/*
 * Response holder with int status, message and a DataBean whose single String value, charges,
 * stays null until filled reflectively.
 */
package com.peltebex.baomaquan.bean.me.MyAnswer;

public class PlayBean {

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

        private String charges;

        public String getCharges() {
            return charges;
        }
    }
}
