/*
 * Response holder with int status, message and a list of AfterPayChildData items. Each item
 * carries text values, its own String status and a list of image Strings; only status has a
 * setter, the rest stay null until filled reflectively.
 */
package com.peltebex.baomaquan.bean.shopping;

import java.util.List;

public class AfterPayListBean {

    private int status;
    private String message;
    private List<AfterPayChildData> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AfterPayChildData> getData() {
        return data;
    }

    public static class AfterPayChildData {

        private String id;
        /**
         * Separate from the outer int status; this one is text, so compare it with equals.
         */
        private String status;
        private String order_sn;
        private String reason;
        private String addtime;
        private String image;
        private String goods_name;
        private String spec_key;
        private List<String> imgs;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Lets a caller change one item's status in the held list without refetching; nothing is
         * sent anywhere.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getReason() {
            return reason;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getImage() {
            return image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSpec_key() {
            return spec_key;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
