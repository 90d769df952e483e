/*
 * Models a cart response with a status and a list of line items, each with ids, name, image, spec
 * values, price, quantity and three state strings. Only goods_num, selected and deleteSelect have
 * setters, so they are the only values that can be changed on a loaded item; the rest stay as
 * loaded.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class ShopCarBean {

    private int status;
    private List<ShopCarList> data;

    public int getStatus() {
        return status;
    }

    public List<ShopCarList> getData() {
        return data;
    }

    public static class ShopCarList {

        private String id;
        private String goods_id;
        private String goods_name;
        private String image;
        private String spec_key;
        private String spec_key_name;
        /**
         * Price and quantity are strings, so a line total needs both parsed first; for example
         * "2.50" and "3" give 7.5.
         */
        private String goods_price;
        /**
         * Changed in place through setGoods_num; the string written back replaces the loaded
         * value.
         */
        private String goods_num;
        /**
         * Read-only string; callers compare its text and must allow for null.
         */
        private String invalid;
        /**
         * selected and deleteSelect are strings with setters, kept as two separate states on each
         * item.
         */
        private String selected;
        private String deleteSelect;

        public String getId() {
            return id;
        }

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

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getInvalid() {
            return invalid;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getDeleteSelect() {
            return deleteSelect;
        }

        public void setDeleteSelect(String deleteSelect) {
            this.deleteSelect = deleteSelect;
        }
    }
}
