/*
 * Holds a response with a status, a message and one DataBean. DataBean carries profile text
 * fields, a nested ExpertBean with a nickname and an avatar string, and a list of InformationBean
 * entries. The leaf values are strings apart from the top-level int status. Fields have getters
 * only, except textcolour and status on InformationBean, which also have setters.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class DoctorDatumBean {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Fields such as price and count are kept as strings, so any arithmetic on them needs parsing
     * first.
     */
    public static class DataBean {

        private String count;
        private String concise;
        private String price;
        private String hospital;
        private String department;
        private String doctor_title;
        private String forum_id;
        private ExpertBean expert;
        private List<InformationBean> information;

        public String getCount() {
            return count;
        }

        public String getConcise() {
            return concise;
        }

        public String getPrice() {
            return price;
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

        public String getForum_id() {
            return forum_id;
        }

        public ExpertBean getExpert() {
            return expert;
        }

        public List<InformationBean> getInformation() {
            return information;
        }

        /**
         * A nested object holding the expert's nickname and the avatar128 image string.
         */
        public static class ExpertBean {

            private String nickname;
            private String avatar128;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar128() {
                return avatar128;
            }
        }

        /**
         * One entry of the information list. Besides reading it, callers can change its textcolour
         * and status in place, so the same object shows the new values wherever it is referenced.
         */
        public static class InformationBean {

            private String id;
            private String uid;
            private String forum_id;
            private String textcolour;
            private String status;
            private String problem;
            private String attend;
            private String speech_time;
            private String price;
            private String view_count;
            private String count;
            private String last_reply_time;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getForum_id() {
                return forum_id;
            }

            public String getTextcolour() {
                return textcolour;
            }

            /**
             * Lets a caller change an entry's text colour string after parsing; the setter only
             * assigns the field.
             */
            public void setTextcolour(String textcolour) {
                this.textcolour = textcolour;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Likewise lets the status string be changed after parsing, with no check on the
             * value.
             */
            public void setStatus(String status) {
                this.status = status;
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

            public String getPrice() {
                return price;
            }

            public String getView_count() {
                return view_count;
            }

            public String getCount() {
                return count;
            }

            public String getLast_reply_time() {
                return last_reply_time;
            }
        }
    }
}
