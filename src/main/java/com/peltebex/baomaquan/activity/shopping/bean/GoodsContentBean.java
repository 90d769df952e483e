/*
 * Describes one product: id, name, image, shop and market price, stock, free-shipping flag, a list
 * of NormsBean and a list of ContrastBean. Each NormsBean is a name with a list of SpecItemBean id
 * and item pairs. Each ContrastBean pairs a key with its own price and stock count plus a string
 * array. All numbers, including prices and stock, are strings and need parsing before comparison
 * or arithmetic.
 */
package com.peltebex.baomaquan.activity.shopping.bean;

import java.util.List;

public class GoodsContentBean {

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

        private String goods_id;
        private String goods_name;
        private String original_img;
        private String shop_price;
        private String market_price;
        private String store_count;
        private String is_free_shipping;
        private List<NormsBean> norms;
        private List<ContrastBean> contrast;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getStore_count() {
            return store_count;
        }

        public String getIs_free_shipping() {
            return is_free_shipping;
        }

        public List<NormsBean> getNorms() {
            return norms;
        }

        public List<ContrastBean> getContrast() {
            return contrast;
        }

        public static class NormsBean {

            private String name;
            private List<SpecItemBean> spec_item;

            public String getName() {
                return name;
            }

            public List<SpecItemBean> getSpec_item() {
                return spec_item;
            }

            public static class SpecItemBean {

                private String id;
                private String item;

                public String getId() {
                    return id;
                }

                public String getItem() {
                    return item;
                }
            }
        }

        public static class ContrastBean {

            private String key;
            private String price;
            private String store_count;
            /**
             * The only array in this data; getContrast hands back this same array and setContrast
             * stores the caller's array without copying, so a change made through either reference
             * is seen through the other.
             */
            private String[] contrast;

            public String getKey() {
                return key;
            }

            public String getPrice() {
                return price;
            }

            public String getStore_count() {
                return store_count;
            }

            public String[] getContrast() {
                return contrast;
            }

            /**
             * The only setter in the file; every other field can only be read once filled.
             */
            public void setContrast(String[] contrast) {
                this.contrast = contrast;
            }
        }
    }
}
