/*
 * Response holder with int status and a list of entries whose four values are all Strings, id
 * included; without setters they keep defaults until filled reflectively by name.
 */
package com.peltebex.baomaquan.bean.me;

import java.util.List;

public class CollectionPostsBean {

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
        private String title;
        private String topic_name_url;
        private String create_time;

        /**
         * id is text, so compare with equals, not ==.
         */
        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic_name_url() {
            return topic_name_url;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
