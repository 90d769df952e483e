/*
 * Models a search response with a status and a list of results holding id, content, picture and
 * reply_count. All fields are read-only and null or 0 until filled.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class SearchMomBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String content;
        private String picture;
        /**
         * A string, so callers parse it and handle null themselves.
         */
        private String reply_count;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getPicture() {
            return picture;
        }

        public String getReply_count() {
            return reply_count;
        }
    }
}
