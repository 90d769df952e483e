/*
 * Response holder: int status, message and one DataBean with a mobile String and two openid
 * Strings. All fields lack setters and stay null or 0 until reflectively filled by name.
 */
package com.peltebex.baomaquan.bean.me;

public class BindingBean {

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

        private String mobile;
        private String openid;
        private String openid_wx;

        public String getMobile() {
            return mobile;
        }

        public String getOpenid() {
            return openid;
        }

        public String getOpenid_wx() {
            return openid_wx;
        }
    }
}
