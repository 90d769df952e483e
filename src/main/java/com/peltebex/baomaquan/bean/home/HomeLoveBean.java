/*
 * Defines only a nested DataBean, held by HomePageBean as its remind list, with seven read-only
 * strings from id through date_sele.
 */
package com.peltebex.baomaquan.bean.home;

public class HomeLoveBean {

    public static class DataBean {

        private String id;
        private String name;
        private String title;
        private String image;
        /**
         * color is a plain String with no format checked here, so any conversion to a color value
         * must handle a bad or null string.
         */
        private String color;
        private String remind_type;
        private String date_sele;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getColor() {
            return color;
        }

        public String getRemind_type() {
            return remind_type;
        }

        public String getDate_sele() {
            return date_sele;
        }
    }
}
