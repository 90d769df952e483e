/*
 * Models a response with an int status and a list of id and title pairs, with no message field;
 * all values are read-only.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class QuestionsTypeBean {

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

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
