/*
 * Response holder with int status and a list of goods entries; each entry has seven String values
 * and one nested UserBean with three more Strings. None of the classes has setters, so values stay
 * null until filled reflectively by field name.
 */
package com.peltebex.baomaquan.bean.shopping;

import java.util.List;

public class ShoppingGoodsBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String forum_id;
        private String title;
        private String label;
        private String image;
        private String pdescribe;
        private String purchase_count;
        /**
         * user may be null when never filled; check it before reading nickname or avatar32.
         */
        private UserBean user;

        public String getId() {
            return id;
        }

        public String getForum_id() {
            return forum_id;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public String getImage() {
            return image;
        }

        public String getPdescribe() {
            return pdescribe;
        }

        /**
         * purchase_count is text; parse before arithmetic.
         */
        public String getPurchase_count() {
            return purchase_count;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String nickname;
            private String avatar32;
            private String recommend;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar32() {
                return avatar32;
            }

            public String getRecommend() {
                return recommend;
            }
        }
    }
}
