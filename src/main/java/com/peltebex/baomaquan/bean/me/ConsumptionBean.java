/*
 * Response holder with int status and a list of entries of four String values, including a
 * create_time; no setters, so values stay null until reflectively filled.
 */
package com.peltebex.baomaquan.bean.me;

import java.util.List;

public class ConsumptionBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String model;
        private String action;
        private String value;
        private String create_time;

        public String getModel() {
            return model;
        }

        public String getAction() {
            return action;
        }

        /**
         * value is a String even when numeric; parse before doing arithmetic.
         */
        public String getValue() {
            return value;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
