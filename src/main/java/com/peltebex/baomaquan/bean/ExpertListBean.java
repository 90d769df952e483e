/*
 * Holds a list of expert entries whose fields are all strings read through getters. No code here
 * assigns a field, so each one stays null unless it is filled reflectively. getData hands back the
 * stored list itself rather than a copy, so every caller shares it.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class ExpertListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Every field is a String, uid included, so a caller that needs a number has to parse it
         * and handle null.
         */
        private String uid;
        private String avatar32;
        private String nickname;
        private String general_answer;
        private String hospital;
        private String department;
        private String doctor_title;

        public String getUid() {
            return uid;
        }

        public String getAvatar32() {
            return avatar32;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGeneral_answer() {
            return general_answer;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDepartment() {
            return department;
        }

        public String getDoctor_title() {
            return doctor_title;
        }
    }
}
