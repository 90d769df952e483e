/*
 * Wraps a status, a message and a HeightWeightData of string fields plus a list of RecordData
 * entries. Callers reach each record through getData().getRecord(). Nothing here has a setter, so
 * the values are filled reflectively and then only read. The one int in RecordData, qualified,
 * reads 0 when it was not filled.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class HeightWeightBean {

    private int status;
    private String message;
    private HeightWeightData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public HeightWeightData getData() {
        return data;
    }

    public static class HeightWeightData {

        /**
         * Every field in HeightWeightData is a String, including the paired left/manleft and
         * right/manright values, so callers must parse any number and handle null.
         */
        private String time;
        private String month;
        private String baby_sex;
        private String left;
        private String manleft;
        private String right;
        private String manright;
        private String whether;
        /**
         * The records are kept in the order they were filled; no sorting happens here, and the
         * list is null when absent.
         */
        private List<RecordData> record;

        public String getTime() {
            return time;
        }

        public String getMonth() {
            return month;
        }

        public String getBaby_sex() {
            return baby_sex;
        }

        public String getLeft() {
            return left;
        }

        public String getManleft() {
            return manleft;
        }

        public String getRight() {
            return right;
        }

        public String getManright() {
            return manright;
        }

        public String getWhether() {
            return whether;
        }

        public List<RecordData> getRecord() {
            return record;
        }
    }

    /**
     * A single record row; create_time, nume_value, dya and baby_size are Strings, and only
     * qualified is an int.
     */
    public static class RecordData {

        private String create_time;
        private String nume_value;
        private String dya;
        private String baby_size;
        /**
         * qualified is a primitive int, so a missing value is indistinguishable from an explicit
         * 0.
         */
        private int qualified;

        public String getCreate_time() {
            return create_time;
        }

        public String getNume_value() {
            return nume_value;
        }

        public String getDya() {
            return dya;
        }

        public String getBaby_size() {
            return baby_size;
        }

        public int getQualified() {
            return qualified;
        }
    }
}
