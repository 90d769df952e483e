/*
 * Models a response with status, message and a list of id and title pairs, all read-only.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

import java.util.List;

public class DirectBroadcastBeanType {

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

    /**
     * Separate from the DataBean in DirectBroadcastBean, even though the outer names are alike.
     */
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
