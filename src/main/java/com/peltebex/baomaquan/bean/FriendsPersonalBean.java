/*
 * Wraps a status code, a message and one DataBean of profile details for a single person. Every
 * DataBean value is a String read through a getter, and isfollow is the only one with a setter. A
 * caller can therefore flip follow state on the loaded object while the counts and profile text
 * stay as they were filled.
 */
package com.peltebex.baomaquan.bean;

public class FriendsPersonalBean {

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

        private String nickname;
        private String avatar64;
        private String recommend;
        private String title;
        private String isfollow;
        /**
         * pregnant is kept as a String like every other field, so any comparison on it is a string
         * comparison.
         */
        private String pregnant;
        private String pos_city;
        private String signature;
        /**
         * count, follow_count and fans are numeric-looking Strings; null means the value was not
         * filled, so parse them carefully.
         */
        private String count;
        private String follow_count;
        private String fans;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar64() {
            return avatar64;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getTitle() {
            return title;
        }

        public String getIsfollow() {
            return isfollow;
        }

        /**
         * Changes only isfollow; fans is not adjusted here, so any count shown after a follow
         * change must be updated separately.
         */
        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public String getPregnant() {
            return pregnant;
        }

        public String getPos_city() {
            return pos_city;
        }

        public String getSignature() {
            return signature;
        }

        public String getCount() {
            return count;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public String getFans() {
            return fans;
        }
    }
}
