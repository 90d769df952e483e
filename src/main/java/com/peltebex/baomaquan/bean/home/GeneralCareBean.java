/*
 * Holds a response with one DataBean: a day string and a list of ListBean items, each with
 * remind_id, name, day, content and an is_red flag. is_red is the only field with a setter, so it
 * can be changed on an item already in the list while the rest stays as received.
 */
package com.peltebex.baomaquan.bean.home;

import java.util.List;

public class GeneralCareBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String day;
        private List<ListBean> list;

        public String getDay() {
            return day;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String remind_id;
            private String name;
            /**
             * ListBean.day and DataBean.day are distinct fields; nothing here derives the item's
             * value from the outer one.
             */
            private String day;
            private String is_red;
            private String content;

            public String getRemind_id() {
                return remind_id;
            }

            public String getName() {
                return name;
            }

            public String getDay() {
                return day;
            }

            public String getIs_red() {
                return is_red;
            }

            public void setIs_red(String is_red) {
                this.is_red = is_red;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
