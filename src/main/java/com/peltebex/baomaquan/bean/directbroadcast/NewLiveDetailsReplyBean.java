/*
 * Holds a list response in which each DataBean item pairs content, an image string, a creation
 * time and an admintype flag with a UserBean giving nickname, avatar64 and title. Fields are read
 * only through getters.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

import java.util.List;

public class NewLiveDetailsReplyBean {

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
         * admintype is kept as a String; compare it with the literal first so that a missing value
         * yields false instead of a NullPointerException.
         */
        private String admintype;
        private String img;
        private String content;
        private String create_time;
        private UserBean user;

        public String getAdmintype() {
            return admintype;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String nickname;
            private String avatar64;
            private String title;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar64() {
                return avatar64;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
