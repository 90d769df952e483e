/*
 * Models a search response with a status and a list of results, each holding id, forum_id,
 * textcolour, problem, picture, view_count and two nested beans. All fields are read-only. These
 * nested beans differ from the same-named ones in QuestionsMavinSituationBean, so values cannot be
 * passed between them directly.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class SearchMavinBean {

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
        private String forum_id;
        /**
         * Held as a raw string; nothing here validates or converts it.
         */
        private String textcolour;
        private String problem;
        private String picture;
        /**
         * view_count is a string and must be parsed before any numeric use.
         */
        private String view_count;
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

        public String getProblem() {
            return problem;
        }

        public String getPicture() {
            return picture;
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
         * Has nickname and avatar64 only, and is separate from the same-named class in
         * QuestionsMavinSituationBean.
         */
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

        /**
         * Adds uid and lacks concise compared with QuestionsMavinSituationBean's InformationBean.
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
