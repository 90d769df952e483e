/*
 * A read-only response holder with an integer edition, a data string and a message text.
 */
package com.peltebex.baomaquan.bean;

public class CheckVersonBean {

    private int edition;
    private String data;
    private String message_content;

    public int getEdition() {
        return edition;
    }

    public String getData() {
        return data;
    }

    public String getMessage_content() {
        return message_content;
    }
}
