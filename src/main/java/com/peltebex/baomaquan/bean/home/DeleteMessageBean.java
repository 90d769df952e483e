/*
 * Holds only an int status and a message, with no payload.
 */
package com.peltebex.baomaquan.bean.home;

public class DeleteMessageBean {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
