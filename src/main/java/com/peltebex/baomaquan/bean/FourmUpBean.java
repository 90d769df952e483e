/*
 * Wraps a status code and a DataBean that holds a list of ExpertBean profiles. Fields have no
 * setters apart from ExpertBean.isfollow, so values come in reflectively and then stay fixed,
 * except that follow state can be flipped in place. CarouselBean is declared alongside but is not
 * referenced by any field here.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class FourmUpBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is the only list DataBean holds; it is null when it was not filled.
         */
        private List<ExpertBean> expert;

        public List<ExpertBean> getExpert() {
            return expert;
        }

        public static class ExpertBean {

            private String uid;
            private String avatar64;
            private String nickname;
            private String title;
            private String signature;
            /**
             * fans is a String, so a count shown or changed after a follow has to be parsed first.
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
             * Updates follow state on the same object the list holds, so a view bound to that list
             * sees the change without a new fetch.
             */
            public void setIsfollow(String isfollow) {
                this.isfollow = isfollow;
            }
        }

        /**
         * Holds path, type and link as strings with getters only; no field in this file has this
         * type.
         */
        public static class CarouselBean {

            private String path;
            private String type;
            private String link;

            public String getPath() {
                return path;
            }

            public String getType() {
                return type;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
