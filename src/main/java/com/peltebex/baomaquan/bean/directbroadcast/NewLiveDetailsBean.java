/*
 * Carries a detail response: an int status, a message and a single DataBean that gathers one
 * entry's descriptive strings, a nested UserBean with just a nickname, and a list of MoreBean
 * summaries. All fields are private with getters only, so callers cannot alter an instance. Every
 * value, including price and the counts, is a String.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

import java.util.List;

public class NewLiveDetailsBean {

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

        private String class_id;
        private String class_name;
        private String title;
        private String image;
        private String type;
        private String demand;
        /**
         * charge, price, purchase_status and anchor_status are raw strings; compare them with the
         * literal first, as in "1".equals(getCharge()), which stays false rather than throwing
         * when the value is null.
         */
        private String charge;
        private String price;
        private String purchase_status;
        private String anchor_status;
        private String anyway;
        /**
         * view_count is a String; Integer.parseInt("") throws NumberFormatException, so guard
         * empty values before converting.
         */
        private String view_count;
        private String create_time;
        private String end_time;
        private String outline;
        private String content;
        /**
         * user and more can each be null; getMore may also be an empty list, in which case a loop
         * over it simply does nothing.
         */
        private UserBean user;
        private List<MoreBean> more;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getDemand() {
            return demand;
        }

        public String getCharge() {
            return charge;
        }

        public String getPrice() {
            return price;
        }

        public String getPurchase_status() {
            return purchase_status;
        }

        public String getAnchor_status() {
            return anchor_status;
        }

        public String getAnyway() {
            return anyway;
        }

        public String getView_count() {
            return view_count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getOutline() {
            return outline;
        }

        public String getContent() {
            return content;
        }

        public UserBean getUser() {
            return user;
        }

        public List<MoreBean> getMore() {
            return more;
        }

        public static class UserBean {

            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }

        /**
         * Summary of a related entry: it repeats id, class_id, title, image and view_count, and
         * adds title_name, which DataBean lacks.
         */
        public static class MoreBean {

            private String id;
            private String class_id;
            private String title;
            private String title_name;
            private String image;
            private String view_count;

            public String getId() {
                return id;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getTitle() {
                return title;
            }

            public String getTitle_name() {
                return title_name;
            }

            public String getImage() {
                return image;
            }

            public String getView_count() {
                return view_count;
            }
        }
    }
}
