/*
 * Models one response with an int status, a message and a single question record, plus that
 * record's image list, two separate profile beans and an InformationBean with hospital,
 * department, doctor_title and concise text. Every field is private with a getter and no setter,
 * and no constructor assigns anything, so values only arrive from outside the class, for example
 * through a reflection-based JSON mapper. Until then objects and strings read as null and status
 * reads as 0, so callers walking from getData() down to the nested beans should check each level
 * for null.
 */
package com.peltebex.baomaquan.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionsMavinSituationBean {

    /**
     * A primitive int, so an absent value reads as 0 and cannot be told apart from a real 0.
     */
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

    public static class DataBean {

        private String id;
        private String uid;
        private String problem;
        private String attend;
        private String speech_time;
        private String last_reply_time;
        /**
         * count, supported and view_count are strings, not numbers, so callers must parse them and
         * handle null or non-numeric text themselves.
         */
        private String count;
        private String supported;
        private String view_count;
        /**
         * Null when no image list was filled in; check before iterating.
         */
        private List<ImgBean> img;
        /**
         * ExpertUserBean carries avatar32 and recommend while ExpertBean carries avatar64, so read
         * the bean that actually has the field you need.
         */
        private ExpertUserBean expert_user;
        private ExpertBean expert;
        private InformationBean information;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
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

        public String getLast_reply_time() {
            return last_reply_time;
        }

        public String getCount() {
            return count;
        }

        public String getSupported() {
            return supported;
        }

        public String getView_count() {
            return view_count;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public ExpertUserBean getExpert_user() {
            return expert_user;
        }

        public ExpertBean getExpert() {
            return expert;
        }

        public InformationBean getInformation() {
            return information;
        }

        /**
         * The only class in this file that implements Serializable, so its instances can go
         * through Java serialization while the enclosing beans cannot.
         */
        public static class ImgBean implements Serializable {

            private String img;

            public String getImg() {
                return img;
            }
        }

        public static class ExpertUserBean {

            private String nickname;
            private String avatar32;
            private String recommend;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar32() {
                return avatar32;
            }

            public String getRecommend() {
                return recommend;
            }
        }

        public static class ExpertBean {

            private String nickname;
            private String avatar64;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar64() {
                return avatar64;
            }
        }

        public static class InformationBean {

            private String hospital;
            private String department;
            private String doctor_title;
            private String concise;

            public String getHospital() {
                return hospital;
            }

            public String getDepartment() {
                return department;
            }

            public String getDoctor_title() {
                return doctor_title;
            }

            public String getConcise() {
                return concise;
            }
        }
    }
}
