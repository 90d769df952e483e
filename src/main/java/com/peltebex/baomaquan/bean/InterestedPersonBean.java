/*
 * Holds one person's profile in the nested DataBean; the outer class has no fields. Every value is
 * a String read through a getter, and isfollow alone can be changed after loading.
 */
package com.peltebex.baomaquan.bean;

public class InterestedPersonBean {

    public static class DataBean {

        private String uid;
        private String avatar64;
        private String nickname;
        private String title;
        private String signature;
        /**
         * fans is a String, so it must be parsed before any count is changed or compared.
         */
        private String fans;
        private String isfollow;

        public String getUid() {
            return uid;
        }

        public String getAvatar64() {
            return avatar64;
        }

        public String getNickname() {
            return nickname;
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

        /**
         * Flips follow state on this object only; fans is left unchanged.
         */
        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }
    }
}
