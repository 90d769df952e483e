/*
 * A read-only response holder with a status code and a list of entries. Each entry carries an id,
 * a title, content text, an image string and four type strings. All values are read only through
 * getters, and there are no setters.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class EatListBean {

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
        private String content;
        private String img;
        /**
         * The four type fields stay strings; this class does not parse or check them.
         */
        private String yq_type;
        private String zyz_type;
        private String brq_type;
        private String ye_type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getYq_type() {
            return yq_type;
        }

        public String getZyz_type() {
            return zyz_type;
        }

        public String getBrq_type() {
            return brq_type;
        }

        public String getYe_type() {
            return ye_type;
        }
    }
}
