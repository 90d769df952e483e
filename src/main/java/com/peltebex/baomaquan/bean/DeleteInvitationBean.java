/*
 * A read-only response holder with only a status code and a message.
 */
package com.peltebex.baomaquan.bean;

public class DeleteInvitationBean {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
