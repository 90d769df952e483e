/*
 * Wraps a status, a message and a DataBean holding one string, signed_url. Callers reach it
 * through getData().getSigned_url(), which fails with a NullPointerException if data was never
 * filled.
 */
package com.peltebex.baomaquan.bean;

public class MusicBean {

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

        private String signed_url;

        public String getSigned_url() {
            return signed_url;
        }
    }
}
