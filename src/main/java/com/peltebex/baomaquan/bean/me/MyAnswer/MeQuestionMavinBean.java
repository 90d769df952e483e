/*
 * Response holder with int status and a list of question entries whose seven values are all
 * Strings. Unlike MeQuestionBean, entries are not Serializable and carry nickname directly instead
 * of a nested expert object.
 */
package com.peltebex.baomaquan.bean.me.MyAnswer;

import java.util.List;

public class MeQuestionMavinBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id and uid are text; compare them with equals.
         */
        private String id;
        private String uid;
        private String forum_id;
        private String nickname;
        private String problem;
        private String textcolour;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getForum_id() {
            return forum_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProblem() {
            return problem;
        }

        public String getTextcolour() {
            return textcolour;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
