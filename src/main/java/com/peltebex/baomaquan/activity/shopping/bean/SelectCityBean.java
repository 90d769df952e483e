/*
 * Holds a status, a message and a list of entries, each an id and a name; SelectCityLvAdapter
 * shows only the name, so the id is reached through its getItem.
 */
package com.peltebex.baomaquan.activity.shopping.bean;

import java.util.List;

public class SelectCityBean {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
