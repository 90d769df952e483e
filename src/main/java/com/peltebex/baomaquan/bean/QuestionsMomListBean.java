/*
 * Models a list of posts, each with content, one picture string, create_time, reply_count,
 * tioning_state and an author bean. Unlike most beans in this package it has no status or message
 * field, only data.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class QuestionsMomListBean {

    /**
     * Null until filled; an empty list and a missing list must both be handled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String content;
        /**
         * A single string here, whereas the detail bean uses a list of ImgBean.
         */
        private String picture;
        private String create_time;
        private String reply_count;
        private String tioning_state;
        private BaomaBean baoma;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getPicture() {
            return picture;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReply_count() {
            return reply_count;
        }

        public String getTioning_state() {
            return tioning_state;
        }

        public BaomaBean getBaoma() {
            return baoma;
        }

        /**
         * Separate from the BaomaBean in QuestionsMomDetailBean despite identical fields, so
         * values must be copied field by field between them.
         */
        public static class BaomaBean {

            private String nickname;
            private String avatar64;
            private String title;
            private String recommend;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar64() {
                return avatar64;
            }

            public String getTitle() {
                return title;
            }

            public String getRecommend() {
                return recommend;
            }
        }
    }
}
