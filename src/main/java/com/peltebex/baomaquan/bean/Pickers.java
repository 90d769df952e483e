package com.peltebex.baomaquan.bean;

/**
 * One entry of a scroll picker: the text shown and the id of the category it stands for.
 */
public class Pickers {

    private String showConetnt;
    private String categoryID;

    public Pickers(String showConetnt, String categoryID) {
        this.showConetnt = showConetnt;
        this.categoryID = categoryID;
    }

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getCategoryID() {
        return categoryID;
    }
}
