/*
 * Holds an order preview: a status, a list of CommodityBean lines and one OrderBean summary with
 * free_status, free_shipping and goods_price_total strings. Each line carries goods id, name,
 * remark, image, quantity, price, goods_price_gather, free-shipping flag, spec key and spec key
 * name, all as strings. CommodityBean is the only part with setters and the only one that is
 * Serializable, so a line can be rebuilt and passed on while the summary and the outer wrappers
 * stay read-only.
 */
package com.peltebex.baomaquan.activity.shopping.bean;

import java.io.Serializable;
import java.util.List;

public class SureOrderBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CommodityBean> commodity;
        private OrderBean order;

        public List<CommodityBean> getCommodity() {
            return commodity;
        }

        public OrderBean getOrder() {
            return order;
        }

        /**
         * Serializable lets lines travel through Java serialization, for example as an Android
         * Intent extra or Bundle value; every field is a String, which is itself serializable.
         * Adding a field of a type that is not serializable would make serialization fail at run
         * time.
         */
        public static class CommodityBean implements Serializable {

            private String goods_id;
            private String goods_name;
            private String goods_remark;
            private String image;
            private String goods_num;
            private String goods_price;
            private String goods_price_gather;
            private String is_free_shipping;
            private String spec_key;
            private String spec_key_name;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            /**
             * goods_remark is the only field here with a getter and no setter, so a line filled
             * through the setters keeps a null remark.
             */
            public String getGoods_remark() {
                return goods_remark;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_price_gather() {
                return goods_price_gather;
            }

            public void setGoods_price_gather(String goods_price_gather) {
                this.goods_price_gather = goods_price_gather;
            }

            public String getIs_free_shipping() {
                return is_free_shipping;
            }

            public void setIs_free_shipping(String is_free_shipping) {
                this.is_free_shipping = is_free_shipping;
            }

            public String getSpec_key() {
                return spec_key;
            }

            public void setSpec_key(String spec_key) {
                this.spec_key = spec_key;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public void setSpec_key_name(String spec_key_name) {
                this.spec_key_name = spec_key_name;
            }
        }

        /**
         * Has getters only and, unlike CommodityBean, does not implement Serializable.
         */
        public static class OrderBean {

            private String free_status;
            private String free_shipping;
            private String goods_price_total;

            public String getFree_status() {
                return free_status;
            }

            public String getFree_shipping() {
                return free_shipping;
            }

            public String getGoods_price_total() {
                return goods_price_total;
            }
        }
    }
}
