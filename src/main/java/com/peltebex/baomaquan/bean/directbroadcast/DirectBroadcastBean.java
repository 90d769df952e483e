/*
 * Groups two record types, one for live items and one for upcoming items, under a DataBean class.
 * Neither the outer class nor DataBean has fields or methods of its own, so both serve only as
 * names that enclose the record types.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

public class DirectBroadcastBean {

    public static class DataBean {

        public static class LivebroadcastBean {

            private String id;
            private String title;
            /**
             * price and charge are strings; callers parse or compare them and must allow for null.
             */
            private String price;
            private String charge;
            private String purchase_status;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getCharge() {
                return charge;
            }

            public void setPurchase_status(String purchase_status) {
                this.purchase_status = purchase_status;
            }
        }

        /**
         * All eight fields are read-only strings, with no setters.
         */
        public static class SoonStartBean {

            private String id;
            private String forum_id;
            private String class_id;
            private String expert_id;
            private String title;
            private String image;
            private String create_time;
            /**
             * A string, so callers compare its text and must allow for null.
             */
            private String collection;

            public String getId() {
                return id;
            }

            public String getForum_id() {
                return forum_id;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getExpert_id() {
                return expert_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getCollection() {
                return collection;
            }
        }
    }
}
