/*
 * Holds status, message and a list of DataBean items that each carry only a count string.
 */
package com.peltebex.baomaquan.bean.home;

import java.util.List;

public class HomeMessageBean {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count is a String; parse it before comparing, since "10" sorts before "9" as text.
         */
        private String count;

        public String getCount() {
            return count;
        }
    }
}
