/*
 * Wraps a list of DataBean items, each a path, type and link string with getters only;
 * HomeLinksBean.DataBean has the same three fields but is a separate type, so values of one cannot
 * be assigned to the other.
 */
package com.peltebex.baomaquan.bean.forum;

import java.util.List;

public class GetCircleImageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String path;
        private String type;
        private String link;

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }
}
