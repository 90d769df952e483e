/*
 * Holds a two-level list: each DataBean has a title and its own list of TopicBean entries with id,
 * name and logo strings, all read-only.
 */
package com.peltebex.baomaquan.bean.forum;

import java.util.List;

public class PushTopicBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        /**
         * topic may be null even when data is not, so guard both levels before iterating.
         */
        private List<TopicBean> topic;

        public String getTitle() {
            return title;
        }

        public List<TopicBean> getTopic() {
            return topic;
        }

        public static class TopicBean {

            private String id;
            private String name;
            private String logo;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
