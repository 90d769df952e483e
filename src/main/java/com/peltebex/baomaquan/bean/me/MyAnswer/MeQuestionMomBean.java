/*
 * Response holder with int status and a list of entries of id, content, reply_count and
 * create_time, all Strings; nothing here writes them.
 */
package com.peltebex.baomaquan.bean.me.MyAnswer;

import java.util.List;

public class MeQuestionMomBean {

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
        private String reply_count;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        /**
         * reply_count is text; parse it before using it as a number.
         */
        public String getReply_count() {
            return reply_count;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
