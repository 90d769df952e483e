/*
 * Models a list of entries holding id, title, content and a boolean flag, with no status field.
 * Only flag has a setter, so it is the one value that can be changed on a loaded entry.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class SingleBBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String content;
        /**
         * A primitive boolean, so it is false until set, whether or not the data had it.
         */
        private boolean flag;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
