/*
 * Holds a response with an int status, a message and one DataBean whose fields are all strings;
 * every field is private with a getter and no setter, so nothing here can change a value once it
 * is filled.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

public class LivePayStatusBean {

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
     * getData returns null until data is assigned, so check it before calling any of these
     * getters.
     */
    public static class DataBean {

        private String address;
        private String expert_id;
        private String chatroom_id;
        private String nickname;
        private String nickname_user;
        private String avatar128;
        private String view_count;

        public String getAddress() {
            return address;
        }

        public String getExpert_id() {
            return expert_id;
        }

        public String getChatroom_id() {
            return chatroom_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNickname_user() {
            return nickname_user;
        }

        public String getAvatar128() {
            return avatar128;
        }

        public String getView_count() {
            return view_count;
        }
    }
}
