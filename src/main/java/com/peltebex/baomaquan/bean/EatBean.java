/*
 * A read-only response holder with a status code and a list of entries, each holding an id string
 * and a name.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class EatBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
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
