/*
 * Response holder: int status and one DataBean of seven String values describing a profile,
 * forum_id and price included. No setters exist, so values remain null or 0 until filled
 * reflectively by name.
 */
package com.peltebex.baomaquan.bean.me;

public class MavinUser {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String hospital;
        private String doctor_title;
        private String department;
        private String forum_id;
        private String price;
        private String concise;

        public String getNickname() {
            return nickname;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDoctor_title() {
            return doctor_title;
        }

        public String getDepartment() {
            return department;
        }

        public String getForum_id() {
            return forum_id;
        }

        /**
         * price is text; parse it before comparing or adding, and treat null as unset.
         */
        public String getPrice() {
            return price;
        }

        public String getConcise() {
            return concise;
        }
    }
}
