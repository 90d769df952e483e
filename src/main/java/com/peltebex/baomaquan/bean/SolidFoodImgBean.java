/*
 * Models a response with an int status and one data block holding an id and an img string, all
 * read-only.
 */
package com.peltebex.baomaquan.bean;

public class SolidFoodImgBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String img;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }
    }
}
