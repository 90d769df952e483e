/*
 * Holds status and a list of read-only DataBean items, each a title, content and create_time
 * string.
 */
package com.peltebex.baomaquan.bean.home;

import java.util.List;

public class InformLvBean {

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
        private String content;
        /**
         * create_time is kept as text with no parsing here, so any date handling happens in
         * callers.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
