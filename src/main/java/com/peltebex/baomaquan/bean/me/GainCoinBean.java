/*
 * Response holder: int status and one DataBean that pairs two summary Strings with a list of
 * ListBean items, each of six Strings. Everything is read-only here; values keep 0 or null until
 * filled reflectively by field name, so names such as momey and nember_count are what a name-based
 * filler matches, and renaming them changes what gets filled.
 */
package com.peltebex.baomaquan.bean.me;

import java.util.List;

public class GainCoinBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String top_count;
        private String momey;
        /**
         * Null when never filled; check before iterating.
         */
        private List<ListBean> list;

        public String getTop_count() {
            return top_count;
        }

        public String getMomey() {
            return momey;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Counts and price are Strings; callers parse them and handle null.
         */
        public static class ListBean {

            private String title_name;
            private String type_name;
            private String price;
            private String nember_count;
            private String count;
            private String message_content;

            public String getTitle_name() {
                return title_name;
            }

            public String getType_name() {
                return type_name;
            }

            public String getPrice() {
                return price;
            }

            public String getNember_count() {
                return nember_count;
            }

            public String getCount() {
                return count;
            }

            public String getMessage_content() {
                return message_content;
            }
        }
    }
}
