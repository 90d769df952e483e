/*
 * Response holder of int status, message and one DataBean of text values, shaped like
 * PhysicalDetails with an added logo and message. Fields have no setters except create_time, so
 * the rest stay null or 0 until filled reflectively.
 */
package com.peltebex.baomaquan.bean.home;

public class VaccineDetailsBean {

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

        private String title;
        private String content;
        private String logo;
        private String day;
        private String is_select;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLogo() {
            return logo;
        }

        public String getDay() {
            return day;
        }

        public String getIs_select() {
            return is_select;
        }

        public String getCreate_time() {
            return create_time;
        }

        /**
         * create_time is the one value a caller can overwrite after filling, so it can be replaced
         * in place.
         */
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
