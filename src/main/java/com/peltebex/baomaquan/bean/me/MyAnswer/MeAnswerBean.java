/*
 * Response holder with int status and a list of entries, each giving a post_id, content and
 * create_time as Strings; read-only, so values stay null until filled reflectively.
 */
package com.peltebex.baomaquan.bean.me.MyAnswer;

import java.util.List;

public class MeAnswerBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String post_id;
        private String content;
        private String create_time;

        public String getPost_id() {
            return post_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
