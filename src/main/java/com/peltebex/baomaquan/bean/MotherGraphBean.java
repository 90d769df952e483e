/*
 * Wraps a status code and a list of DataBean points, each holding day and weight as Strings read
 * through getters. The list is null until filled, and any numbers must be parsed by the caller.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class MotherGraphBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String day;
        private String weight;

        public String getDay() {
            return day;
        }

        public String getWeight() {
            return weight;
        }
    }
}
