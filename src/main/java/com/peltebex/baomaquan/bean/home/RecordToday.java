/*
 * Response holder: int status, message, and one DataBean of seven String values. No setters exist,
 * so values stay null or 0 until reflectively filled.
 */
package com.peltebex.baomaquan.bean.home;

public class RecordToday {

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

        private String time;
        private String weight;
        private String weight_day;
        /**
         * min and max are Strings; any comparison with weight needs parsing first, and a null or
         * non-numeric value must be handled by the caller.
         */
        private String min;
        private String max;
        private String view;
        private String view_type;

        public String getTime() {
            return time;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeight_day() {
            return weight_day;
        }

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }

        public String getView() {
            return view;
        }

        public String getView_type() {
            return view_type;
        }
    }
}
