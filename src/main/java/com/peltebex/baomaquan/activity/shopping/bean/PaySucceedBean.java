/*
 * Wraps a status code and a list of DataBean entries, each with id, title, image and pdescribe
 * strings; PaySucceedLvAdapter reads only the image and title of each entry.
 */
package com.peltebex.baomaquan.activity.shopping.bean;

import java.util.List;

public class PaySucceedBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * getData on the wrapper returns null when the list was never filled, which the adapter shows
     * as zero rows.
     */
    public static class DataBean {

        private String id;
        private String title;
        private String image;
        private String pdescribe;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPdescribe() {
            return pdescribe;
        }
    }
}
