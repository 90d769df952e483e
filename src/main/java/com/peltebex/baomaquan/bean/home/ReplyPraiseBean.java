/*
 * Response holder with int status and a list of entries; each entry mixes one int id with nine
 * String values. No setters exist, so fields stay at defaults until filled reflectively by name.
 */
package com.peltebex.baomaquan.bean.home;

import java.util.List;

public class ReplyPraiseBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * reply_id is the only int here: if never filled it reads 0, not null, so a 0 can't be
         * told apart from an unset value.
         */
        private int reply_id;
        private String uid;
        private String from_uid;
        private String forum_id;
        private String nickname;
        private String title;
        private String post_title;
        private String image;
        private String create_time;
        /**
         * type is kept as text; compare it with equals rather than parsing.
         */
        private String type;

        public int getReply_id() {
            return reply_id;
        }

        public String getUid() {
            return uid;
        }

        public String getFrom_uid() {
            return from_uid;
        }

        public String getForum_id() {
            return forum_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getImage() {
            return image;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType() {
            return type;
        }
    }
}
