/*
 * Holds status and a list of DataBean items with id, title, content and image strings;
 * HomePageBean reuses DataBean for its today list.
 */
package com.peltebex.baomaquan.bean.home;

import java.util.List;

public class HomeTodayBean {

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
        /**
         * content is returned as stored, with no trimming or length limit applied here.
         */
        private String content;
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
