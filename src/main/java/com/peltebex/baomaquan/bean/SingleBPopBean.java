/*
 * Holds a single text string with a getter and setter, and is the only bean here that needs no
 * outside filling to be set.
 */
package com.peltebex.baomaquan.bean;

public class SingleBPopBean {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
