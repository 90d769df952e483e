/*
 * Holds a status code, a message and a single String in data, each read through a getter; status
 * reads 0 and the strings read null until filled.
 */
package com.peltebex.baomaquan.bean;

public class IsPayBean {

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
