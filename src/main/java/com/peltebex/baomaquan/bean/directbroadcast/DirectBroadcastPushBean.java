/*
 * Models a response with status, message and one data block holding chatroom_id, nickname,
 * publish_url, view_count, title, user_photo and anyway. All fields are read-only strings apart
 * from status, and the block is null until filled, so callers check getData() before reading it.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

public class DirectBroadcastPushBean {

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

        private String chatroom_id;
        private String nickname;
        /**
         * Returned as the raw string held, with no checking of its form.
         */
        private String publish_url;
        /**
         * A string, so any count arithmetic needs parsing first and must allow for null.
         */
        private String view_count;
        private String title;
        private String user_photo;
        private String anyway;

        public String getChatroom_id() {
            return chatroom_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPublish_url() {
            return publish_url;
        }

        public String getView_count() {
            return view_count;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public String getAnyway() {
            return anyway;
        }
    }
}
