/*
 * Response holder with int status and a list of DataBean items, each holding text values plus one
 * nested ExpertBean. Items are Serializable, so an item can be passed whole where Serializable is
 * required, such as an Intent extra; the outer class is not.
 */
package com.peltebex.baomaquan.bean.me;

import java.io.Serializable;
import java.util.List;

public class MeQuestionBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String uid;
        private String forum_id;
        private String problem;
        private String price;
        private String answer;
        private String textcolour;
        private String create_time;
        /**
         * ExpertBean must stay Serializable too: serializing a DataBean with a non-null expert
         * writes this object, and a non-serializable type here would throw
         * NotSerializableException.
         */
        private ExpertBean expert;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getForum_id() {
            return forum_id;
        }

        public String getProblem() {
            return problem;
        }

        public String getPrice() {
            return price;
        }

        public String getAnswer() {
            return answer;
        }

        public String getTextcolour() {
            return textcolour;
        }

        public String getCreate_time() {
            return create_time;
        }

        public ExpertBean getExpert() {
            return expert;
        }

        public static class ExpertBean implements Serializable {

            private String nickname;
            /**
             * Both values are Strings and may be null when never filled.
             */
            private String avatar32;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar32() {
                return avatar32;
            }
        }
    }
}
