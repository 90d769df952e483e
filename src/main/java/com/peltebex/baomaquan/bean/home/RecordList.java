/*
 * Response holder with an int status and a list of records whose values are all Strings; the
 * fields have no setters, so they keep defaults until filled reflectively by name.
 */
package com.peltebex.baomaquan.bean.home;

import java.util.List;

public class RecordList {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String record_time;
        private String weight;
        private String view;
        private String day;

        public String getRecord_time() {
            return record_time;
        }

        /**
         * Weight is text; callers parse it themselves.
         */
        public String getWeight() {
            return weight;
        }

        public String getView() {
            return view;
        }

        public String getDay() {
            return day;
        }
    }
}
