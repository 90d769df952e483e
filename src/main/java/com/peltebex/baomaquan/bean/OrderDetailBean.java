/*
 * Models one order in detail: OrderDetail holds identifiers, status strings, payment and shipping
 * times, contact and address strings, three money strings, one ExpressBean and a list of
 * DetailChildData goods lines. Every value is a String read through a getter. Callers reach the
 * goods through getData().getGoods_list(). DetailChildData is the only Serializable type and
 * order_sn is the only mutable field, so single goods lines can be passed through Java
 * serialization and tagged with an order number after loading.
 */
package com.peltebex.baomaquan.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean {

    private int status;
    private String message;
    private OrderDetail data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OrderDetail getData() {
        return data;
    }

    /**
     * Nothing in OrderDetail checks its fields against each other, for example that order_amount
     * matches goods_price plus shipping_price.
     */
    public static class OrderDetail {

        private String order_id;
        private String order_sn;
        private String order_status_code;
        private String remind_status;
        private String shipping_status;
        private String pay_code;
        private String pay_name;
        /**
         * The time fields are plain Strings with no parsing here, so their format is whatever was
         * filled in.
         */
        private String pay_time;
        private String shipping_time;
        private String add_time;
        /**
         * qq, phone and mobile are three separate strings; any of them can be null when not
         * filled.
         */
        private String qq;
        private String phone;
        private String mobile;
        private String consignee;
        private String address;
        /**
         * The three amounts are Strings, so sums or comparisons need parsing, and a null value is
         * not zero.
         */
        private String goods_price;
        private String shipping_price;
        private String order_amount;
        /**
         * A single ExpressBean, not a list, so only one context/time pair is held; it is null when
         * absent.
         */
        private ExpressBean express;
        /**
         * The goods lines of this order, kept in the order they were filled; null when absent.
         */
        private List<DetailChildData> goods_list;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status_code() {
            return order_status_code;
        }

        public String getRemind_status() {
            return remind_status;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public String getPay_code() {
            return pay_code;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getShipping_time() {
            return shipping_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getQq() {
            return qq;
        }

        public String getPhone() {
            return phone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getAddress() {
            return address;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public ExpressBean getExpress() {
            return express;
        }

        public List<DetailChildData> getGoods_list() {
            return goods_list;
        }

        /**
         * Holds one pair of strings, context and time, read through getters.
         */
        public static class ExpressBean {

            private String context;
            private String time;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }

    /**
     * Implements Serializable so a single goods line can be passed on by itself. It declares no
     * serialVersionUID, so the computed default changes whenever its fields change.
     */
    public static class DetailChildData implements Serializable {

        /**
         * Each line repeats order_id and order_sn, so it still identifies its order after being
         * separated from OrderDetail.
         */
        private String order_id;
        private String order_sn;
        private String goods_id;
        private String goods_name;
        private String original_img;
        private String spec_key;
        private String spec_key_name;
        private String goods_price;
        private String market_price;
        private String goods_num;
        /**
         * customer is a String like every other field here and is only read through its getter.
         */
        private String customer;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        /**
         * The only setter on a goods line; it lets a caller put an order number on a line that
         * lacks one, without touching order_id.
         */
        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_img() {
            return original_img;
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

        public String getCustomer() {
            return customer;
        }
    }
}
