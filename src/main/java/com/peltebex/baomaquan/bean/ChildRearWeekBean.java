/*
 * A read-only response holder with a status code, a message, and a list of entries that each carry
 * only a week string.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class ChildRearWeekBean {

    private int status;
    private String message;
    private List<ChildRearWeekData> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ChildRearWeekData> getData() {
        return data;
    }

    public static class ChildRearWeekData {

        private String week;

        public String getWeek() {
            return week;
        }
    }
}
