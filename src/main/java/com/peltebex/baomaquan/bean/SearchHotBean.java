/*
 * Models a response with an int status and a plain list of strings; both are read-only.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class SearchHotBean {

    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
