/*
 * Response holder with int status, a message String and one DataBean of four String values;
 * without setters, every field stays 0 or null until filled reflectively by field name.
 */
package com.peltebex.baomaquan.bean.home;

public class RecordProposalBean {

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

        /**
         * Each of the four keeps null if never filled.
         */
        private String gong;
        private String qian;
        private String zhong;
        private String hou;

        public String getGong() {
            return gong;
        }

        public String getQian() {
            return qian;
        }

        public String getZhong() {
            return zhong;
        }

        public String getHou() {
            return hou;
        }
    }
}
