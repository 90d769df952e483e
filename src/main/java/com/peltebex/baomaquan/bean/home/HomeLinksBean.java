/*
 * Defines only a nested DataBean of path, type and link strings; it matches
 * GetCircleImageBean.DataBean field for field but is an unrelated type.
 */
package com.peltebex.baomaquan.bean.home;

public class HomeLinksBean {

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
