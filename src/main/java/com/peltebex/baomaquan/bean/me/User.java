/*
 * Response holder with int status, message and a Serializable DataBean of sixteen String profile
 * values. Four of them have setters, so a caller can update a held copy in place; the rest are
 * read-only and keep null until filled reflectively by name. Being Serializable, a DataBean can be
 * passed whole where Serializable is accepted, such as an Intent extra.
 */
package com.peltebex.baomaquan.bean.me;

import java.io.Serializable;

public class User {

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
     * All fields are Strings, which are Serializable, so serializing a DataBean needs nothing
     * more.
     */
    public static class DataBean implements Serializable {

        private String nickname;
        private String avatar64;
        private String signature;
        private String birthday;
        private String constellation;
        private String city;
        private String title;
        private String score4;
        private String pregnant;
        private String pregnant_title;
        private String whether_expert;
        private String expert_count;
        private String new_info;
        private String count;
        private String follow_count;
        private String fans;

        public String getNickname() {
            return nickname;
        }

        /**
         * Setters change only this object; nothing here sends the change anywhere.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar64() {
            return avatar64;
        }

        public void setAvatar64(String avatar64) {
            this.avatar64 = avatar64;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getCity() {
            return city;
        }

        public String getTitle() {
            return title;
        }

        public String getScore4() {
            return score4;
        }

        /**
         * pregnant is text even when it holds a number; parse it or compare with equals.
         */
        public String getPregnant() {
            return pregnant;
        }

        public String getPregnant_title() {
            return pregnant_title;
        }

        /**
         * whether_expert is a String flag; compare it with equals rather than treating it as a
         * boolean.
         */
        public String getWhether_expert() {
            return whether_expert;
        }

        public String getExpert_count() {
            return expert_count;
        }

        public String getNew_info() {
            return new_info;
        }

        public String getCount() {
            return count;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public String getFans() {
            return fans;
        }
    }
}
