/*
 * Models a response with status, message and a data block holding day as a string and key, gold
 * and sign as ints. All fields are read-only.
 */
package com.peltebex.baomaquan.bean;

public class SignBean {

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

        private String day;
        /**
         * Primitive ints, so absent values read as 0 and cannot be told apart from a real 0.
         */
        private int key;
        private int gold;
        private int sign;

        public String getDay() {
            return day;
        }

        public int getKey() {
            return key;
        }

        public int getGold() {
            return gold;
        }

        public int getSign() {
            return sign;
        }
    }
}
