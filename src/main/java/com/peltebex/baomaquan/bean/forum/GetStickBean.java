/*
 * Models a list response: an int status and message, then DataBean items that each pair a
 * FetchContentBean, holding an entry's text, topic fields, counters, flags and image list, with a
 * UserBean of profile strings. All values are read through getters, and FetchContentBean.isfollow
 * is the one field that also has a setter, so it alone can be updated on an item already in
 * memory. Every counter and flag is a String.
 */
package com.peltebex.baomaquan.bean.forum;

import java.util.List;

public class GetStickBean {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either half may be null, so check getFetchContent() and getUser() before reading into
         * them.
         */
        private FetchContentBean fetchContent;
        private UserBean user;

        public FetchContentBean getFetchContent() {
            return fetchContent;
        }

        public UserBean getUser() {
            return user;
        }

        public static class FetchContentBean {

            private String id;
            /**
             * This uid and UserBean.uid are separate fields; nothing in this class keeps them
             * equal.
             */
            private String uid;
            private String title;
            private String content;
            private String topic_id;
            private String topic_name;
            private String topic_name_url;
            private String tioning_state;
            /**
             * view_count, support_count and comment_count are strings; parse them before adding,
             * for example Integer.parseInt("12") + 1 gives 13, while parseInt on null or an empty
             * value throws NumberFormatException.
             */
            private String view_count;
            private String support_count;
            private String comment_count;
            /**
             * is_hot, is_essence and isfollow are flag strings; test them with the literal first
             * so that a null value reads as false instead of throwing.
             */
            private String is_hot;
            private String is_essence;
            private String isfollow;
            /**
             * image may be null or empty, and each ImageBean exposes just one string, big.
             */
            private List<ImageBean> image;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public String getTopic_name_url() {
                return topic_name_url;
            }

            public String getTioning_state() {
                return tioning_state;
            }

            public String getView_count() {
                return view_count;
            }

            public String getSupport_count() {
                return support_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getIs_hot() {
                return is_hot;
            }

            public String getIs_essence() {
                return is_essence;
            }

            public String getIsfollow() {
                return isfollow;
            }

            public void setIsfollow(String isfollow) {
                this.isfollow = isfollow;
            }

            public List<ImageBean> getImage() {
                return image;
            }

            public static class ImageBean {

                private String big;

                public String getBig() {
                    return big;
                }
            }
        }

        public static class UserBean {

            private String uid;
            private String nickname;
            private String avatar64;
            private String title;
            private String signature;
            private String recommend;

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

            public String getRecommend() {
                return recommend;
            }
        }
    }
}
