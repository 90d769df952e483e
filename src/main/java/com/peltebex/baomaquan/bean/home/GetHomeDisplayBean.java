/*
 * Defines only a nested DataBean of id and image strings, which HomePageBean holds as its goods
 * list.
 */
package com.peltebex.baomaquan.bean.home;

public class GetHomeDisplayBean {

    public static class DataBean {

        private String id;
        private String image;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }
}
