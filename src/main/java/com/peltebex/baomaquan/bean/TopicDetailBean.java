/*
 * Models a response with a status and a data block holding one topic bean and a list of post
 * beans. The topic carries name, logo, background, read_count and weibo_num; each post carries
 * only id and title. All fields are read-only and default to null or 0 until filled.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class TopicDetailBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TopicBean topic;
        /**
         * May be null or empty; guard before iterating.
         */
        private List<PostBean> post;

        public TopicBean getTopic() {
            return topic;
        }

        public List<PostBean> getPost() {
            return post;
        }

        public static class TopicBean {

            private String name;
            private String logo;
            private String background;
            /**
             * read_count and weibo_num are strings and need parsing before any arithmetic.
             */
            private String read_count;
            private String weibo_num;

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getBackground() {
                return background;
            }

            public String getRead_count() {
                return read_count;
            }

            public String getWeibo_num() {
                return weibo_num;
            }
        }

        /**
         * Only id and title are held, so any other post data has no field here.
         */
        public static class PostBean {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
