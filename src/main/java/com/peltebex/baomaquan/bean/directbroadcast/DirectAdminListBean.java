/*
 * Models a response with status, message and a list of entries that each hold only a uid string.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

import java.util.ArrayList;

public class DirectAdminListBean {

    private int status;
    private String message;
    /**
     * Declared as ArrayList, not List, so whatever fills it must supply an ArrayList.
     */
    private ArrayList<AdminList> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AdminList> getData() {
        return data;
    }

    public static class AdminList {

        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
