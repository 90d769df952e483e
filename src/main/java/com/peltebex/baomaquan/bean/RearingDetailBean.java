/*
 * Models a response with status, message and one record of id, title, content and typelink. Fields
 * are read-only, and the record is null until filled.
 */
package com.peltebex.baomaquan.bean;

public class RearingDetailBean {

    private int status;
    private String message;
    private RearingDetailData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RearingDetailData getData() {
        return data;
    }

    public static class RearingDetailData {

        private String id;
        private String title;
        private String content;
        /**
         * Kept as a raw string; nothing here checks its format.
         */
        private String typelink;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTypelink() {
            return typelink;
        }
    }
}
