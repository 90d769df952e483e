/*
 * Holds a list of DataBean questions, each carrying its own strings plus a nested ExpertBean and
 * InformationBean. The expert's display details and the institution details are split across these
 * two objects, so a full view needs both. All values are Strings read through getters. textcolour
 * and status alone have setters, so a caller can restyle or restate a loaded question in place.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class QuestionsMavinListBean {

    /**
     * No status field sits beside the list here, unlike QuestionsHostBean, so only null or
     * emptiness shows a missing result.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * forum_id lives on the question itself here, whereas QuestionsHostBean keeps it inside
         * InformationBean.
         */
        private String forum_id;
        private String textcolour;
        private String status;
        private String picture;
        private String problem;
        /**
         * attend, speech_time and view_count are Strings and are not parsed here.
         */
        private String attend;
        private String speech_time;
        private String view_count;
        /**
         * expert and information are filled separately, so either one can be null while the other
         * is set.
         */
        private ExpertBean expert;
        private InformationBean information;

        public String getId() {
            return id;
        }

        public String getForum_id() {
            return forum_id;
        }

        public String getTextcolour() {
            return textcolour;
        }

        /**
         * One of only two setters in this file; it changes this question's colour string alone.
         */
        public void setTextcolour(String textcolour) {
            this.textcolour = textcolour;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The second setter; status is a String, so any state check is a string comparison.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getPicture() {
            return picture;
        }

        public String getProblem() {
            return problem;
        }

        public String getAttend() {
            return attend;
        }

        public String getSpeech_time() {
            return speech_time;
        }

        public String getView_count() {
            return view_count;
        }

        public ExpertBean getExpert() {
            return expert;
        }

        public InformationBean getInformation() {
            return information;
        }

        /**
         * Holds the expert's nickname, avatar64 and recommend strings with no uid; the uid is kept
         * in InformationBean instead.
         */
        public static class ExpertBean {

            private String nickname;
            private String avatar64;
            private String recommend;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar64() {
                return avatar64;
            }

            public String getRecommend() {
                return recommend;
            }
        }

        /**
         * Carries uid with hospital, department and doctor_title but no nickname, so the name must
         * come from ExpertBean.
         */
        public static class InformationBean {

            private String uid;
            private String hospital;
            private String department;
            private String doctor_title;

            public String getUid() {
                return uid;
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
