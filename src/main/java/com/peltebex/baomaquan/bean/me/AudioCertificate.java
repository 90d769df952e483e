/*
 * Response holder with int status, message and one DataBean carrying a key and an upload token as
 * Strings; no setters, so both stay null until filled reflectively.
 */
package com.peltebex.baomaquan.bean.me;

public class AudioCertificate {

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

        private String key;
        private String uploadToken;

        public String getKey() {
            return key;
        }

        public String getUploadToken() {
            return uploadToken;
        }
    }
}
