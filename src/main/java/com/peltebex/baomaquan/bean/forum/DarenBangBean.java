/*
 * Holds a list of user DataBean entries with profile strings, a fans count and a follow flag.
 * isfollow is the one field with a setter, so it can be changed on an existing item while every
 * other field stays as received.
 */
package com.peltebex.baomaquan.bean.forum;

import java.util.List;

public class DarenBangBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String uid;
        private String nickname;
        private String avatar64;
        private String title;
        private String signature;
        /**
         * fans is a String, so any arithmetic on it needs parsing first.
         */
        private String fans;
        private String isfollow;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar64() {
            return avatar64;
        }

        public String getTitle() {
            return title;
        }

        public String getSignature() {
            return signature;
        }

        public String getFans() {
            return fans;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }
    }
}
