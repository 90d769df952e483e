/*
 * Response holder: int status, message and one DataBean of three Strings, bmb beside a nickname
 * and avatar64; read-only, so values stay null until reflectively filled.
 */
package com.peltebex.baomaquan.bean.me;

public class UserBmbBean {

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

        private String bmb;
        private String nickname;
        private String avatar64;

        public String getBmb() {
            return bmb;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar64() {
            return avatar64;
        }
    }
}
