/*
 * Both classes are built only through their constructors, and each constructor copies every
 * argument into the field of the same name. Neither class declares a getter, so nothing here reads
 * the values back once they are stored. The list given to Mavin is stored by reference, so later
 * changes the caller makes to it show through.
 */
package com.peltebex.baomaquan.bean;

import java.util.ArrayList;

/**
 * A list of expert answers built locally as sample data.
 */
public class Mavin {

    private int status;
    private String message;
    /**
     * count is stored as given and is never derived from data, so the two can disagree, for
     * example count 5 with a list of 3.
     */
    private int count;
    private ArrayList<DataBean> data;

    /**
     * Accepts a null list or a null message without checking either.
     */
    public Mavin(int status, String message, int count, ArrayList<DataBean> data) {
        this.status = status;
        this.message = message;
        this.count = count;
        this.data = data;
    }

    public static class DataBean {

        private String avatar32;
        private String problem;
        private String hospital;
        private String department;
        private String doctor_title;
        private String url;
        private String nickname;
        private String concise;
        private String view_count;
        private String id;
        private String uid;
        private String speech_time;
        private String textcolour;
        /**
         * status here is a String, while the outer Mavin.status is an int; the two are unrelated
         * fields.
         */
        private String status;
        private String picture;

        /**
         * Fifteen String parameters in the same order as the fields; because all are String, the
         * compiler cannot catch two arguments passed in swapped positions, such as hospital and
         * department.
         */
        public DataBean(String avatar32, String problem, String hospital, String department,
                        String doctor_title, String url, String nickname, String concise,
                        String view_count, String id, String uid, String speech_time,
                        String textcolour, String status, String picture) {
            this.avatar32 = avatar32;
            this.problem = problem;
            this.hospital = hospital;
            this.department = department;
            this.doctor_title = doctor_title;
            this.url = url;
            this.nickname = nickname;
            this.concise = concise;
            this.view_count = view_count;
            this.id = id;
            this.uid = uid;
            this.speech_time = speech_time;
            this.textcolour = textcolour;
            this.status = status;
            this.picture = picture;
        }
    }
}
