/*
 * Wraps a status code and a list of DataBean questions. Each question holds id, uid, display
 * strings and a view count, and nests an InformationBean with the answering expert's details. All
 * values are Strings read through getters, and none has a setter. Callers chain getData(), then an
 * element, then getInformation(), and should check each step for null.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class QuestionsHostBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String uid;
        /**
         * textcolour and picture are Strings and are not checked or parsed here.
         */
        private String textcolour;
        private String picture;
        private String problem;
        /**
         * view_count is a String, so it must be parsed before any numeric use.
         */
        private String view_count;
        /**
         * null when no details were filled, so calling getInformation() and then a getter on the
         * result can throw.
         */
        private InformationBean information;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getTextcolour() {
            return textcolour;
        }

        public String getPicture() {
            return picture;
        }

        public String getProblem() {
            return problem;
        }

        public String getView_count() {
            return view_count;
        }

        public InformationBean getInformation() {
            return information;
        }

        /**
         * Holds forum_id plus nickname, hospital, department and doctor_title; it has no uid,
         * unlike the InformationBean in QuestionsMavinListBean.
         */
        public static class InformationBean {

            private String forum_id;
            private String nickname;
            private String hospital;
            private String department;
            private String doctor_title;

            public String getForum_id() {
                return forum_id;
            }

            public String getNickname() {
                return nickname;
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
}
