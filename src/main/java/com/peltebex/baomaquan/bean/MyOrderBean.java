/*
 * Models a list of orders: each ParentOrderData carries its own status strings, amounts and a
 * goods_list of ChildData lines. ChildData is declared as a sibling nested class rather than
 * inside ParentOrderData, so it can be named without going through the parent. Every value is a
 * String read through a getter. remind_status is the only field with a setter, so a caller can
 * mark one order as reminded in place and leave the rest as loaded.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class MyOrderBean {

    private int status;
    private List<ParentOrderData> data;

    public int getStatus() {
        return status;
    }

    public List<ParentOrderData> getData() {
        return data;
    }

    public static class ParentOrderData {

        /**
         * order_id, order_status_code and shipping_status are Strings, so any check against them
         * is a string comparison.
         */
        private String order_id;
        private String order_status_code;
        private String remind_status;
        private String shipping_status;
        /**
         * Money values are Strings, so totals need parsing; a null means the value was not filled,
         * not zero.
         */
        private String order_amount;
        private String shipping_price;
        /**
         * The goods lines for this order; the list is null rather than empty when no goods were
         * filled.
         */
        private List<ChildData> goods_list;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_status_code() {
            return order_status_code;
        }

        public String getRemind_status() {
            return remind_status;
        }

        /**
         * The only setter in this file; it changes the reminder state of this order object alone.
         */
        public void setRemind_status(String remind_status) {
            this.remind_status = remind_status;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public List<ChildData> getGoods_list() {
            return goods_list;
        }
    }

    /**
     * One goods line; goods_price, market_price and goods_num are Strings, so a line total needs
     * each one parsed first.
     */
    public static class ChildData {

        private String goods_id;
        private String goods_name;
        private String image;
        private String spec_key;
        private String spec_key_name;
        private String goods_price;
        private String market_price;
        private String goods_num;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImage() {
            return image;
        }

        public String getSpec_key() {
            return spec_key;
        }

        public String getSpec_key_name() {
            return spec_key_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_num() {
            return goods_num;
        }
    }
}
