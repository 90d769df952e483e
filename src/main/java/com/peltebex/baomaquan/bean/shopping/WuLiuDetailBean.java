/*
 * Response holder nested two levels: the outer data is a WuLiuBean of three Strings plus its own
 * data list of WuLiuListBean entries, each a context and a time String.
 */
package com.peltebex.baomaquan.bean.shopping;

import java.util.List;

public class WuLiuDetailBean {

    private int status;
    private String message;
    private WuLiuBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WuLiuBean getData() {
        return data;
    }

    public static class WuLiuBean {

        private String shipping_name;
        private String invoice_no;
        private String tel;
        /**
         * Same name as the outer data field but a different type; getData() on WuLiuBean returns
         * this list, which is null when never filled.
         */
        private List<WuLiuListBean> data;

        public String getShipping_name() {
            return shipping_name;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public String getTel() {
            return tel;
        }

        public List<WuLiuListBean> getData() {
            return data;
        }

        public static class WuLiuListBean {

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
}
