package com.peltebex.baomaquan.bean;

/**
 * One category of a category bar or pop-up grid, and whether it is the selected one.
 */
public class PopBean {

    private int id;
    private String text;
    private boolean selected;

    public PopBean(int id, String text, boolean selected) {
        this.id = id;
        this.text = text;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
