/*
 * Holds one record type inside an outer class that has no fields or methods of its own. The record
 * keeps id, title, price, charge and view_count as strings, plus a user bean with nickname and
 * avatar128.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

public class DirectBroadcastPlayBackBean {

    public static class DataBean {

        private String id;
        private String title;
        /**
         * price, charge and view_count are strings; parse them before any numeric use.
         */
        private String price;
        private String charge;
        private String view_count;
        private String purchase_status;
        private UserBean user;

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

        public String getView_count() {
            return view_count;
        }

        public void setPurchase_status(String purchase_status) {
            this.purchase_status = purchase_status;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Carries avatar128, unlike the avatar32 or avatar64 fields used by beans elsewhere in
         * this package.
         */
        public static class UserBean {

            private String nickname;
            private String avatar128;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar128() {
                return avatar128;
            }
        }
    }
}
