/*
 * Models a response with status, message and data, where data is a plain string rather than a
 * nested bean.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

public class CollectionStateBean {

    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
