/*
 * Holds a search result list of DataBean items, each with id, class_id, title, image, create_time
 * and end_time strings and a UserBean holding only a nickname; there are no setters.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

import java.util.List;

public class NewLiveDetailsSearchBean {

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
        private String class_id;
        private String title;
        private String image;
        /**
         * Both times are strings with no format enforced here, so any parsing into a date must
         * handle an unexpected layout or a null.
         */
        private String create_time;
        private String end_time;
        /**
         * user may be null; check getUser() before calling getNickname().
         */
        private UserBean user;

        public String getId() {
            return id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
