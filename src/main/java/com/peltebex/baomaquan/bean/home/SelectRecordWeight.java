/*
 * Response holder: int status and one DataBean with weight and height, both Strings that callers
 * must parse; nothing here writes them.
 */
package com.peltebex.baomaquan.bean.home;

public class SelectRecordWeight {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String weight;
        private String height;

        public String getWeight() {
            return weight;
        }

        public String getHeight() {
            return height;
        }
    }
}
