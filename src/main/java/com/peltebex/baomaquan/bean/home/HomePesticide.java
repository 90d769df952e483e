/*
 * Holds status, message and one DataBean: a month string and a list of ListBean items with id,
 * day, day_title, title, logo, the flags is_ash and is_select, and time. HomePageBean reuses
 * ListBean as its vaccine list. is_select and time are the only fields with setters, so they are
 * the values that can change on an item already loaded.
 */
package com.peltebex.baomaquan.bean.home;

import java.util.List;

public class HomePesticide {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String month;
        private List<ListBean> list;

        public String getMonth() {
            return month;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String day;
            private String day_title;
            private String title;
            private String logo;
            /**
             * is_ash and is_select are flag strings; test them with the literal first so that null
             * reads as false rather than throwing.
             */
            private String is_ash;
            private String is_select;
            private String time;

            public String getId() {
                return id;
            }

            public String getDay() {
                return day;
            }

            public String getDay_title() {
                return day_title;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public String getIs_ash() {
                return is_ash;
            }

            public String getIs_select() {
                return is_select;
            }

            public void setIs_select(String is_select) {
                this.is_select = is_select;
            }

            public String getTime() {
                return time;
            }

            /**
             * setTime stores any string, including null, with no format check.
             */
            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
