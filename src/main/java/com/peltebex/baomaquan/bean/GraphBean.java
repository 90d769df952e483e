/*
 * Wraps a status, a message and a DataBean holding two point lists plus one int weight. Each point
 * is a GraphListData of day, value and month strings. Unlike the wrappers, these points have
 * setters, so callers can rewrite them in place.
 */
package com.peltebex.baomaquan.bean;

import java.util.ArrayList;

public class GraphBean {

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

        /**
         * The fields are declared as ArrayList rather than List, so whatever fills them must
         * supply that concrete type.
         */
        private ArrayList<GraphListData> left_low;
        private ArrayList<GraphListData> left_high;
        /**
         * weight is an int, so an unfilled value reads 0 rather than null.
         */
        private int weight;

        public ArrayList<GraphListData> getLeft_low() {
            return left_low;
        }

        public ArrayList<GraphListData> getLeft_high() {
            return left_high;
        }

        public int getWeight() {
            return weight;
        }
    }

    /**
     * All three values are Strings with setters, so a point can be edited after loading; anything
     * numeric needs parsing first.
     */
    public static class GraphListData {

        private String day;
        private String value;
        private String month;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
