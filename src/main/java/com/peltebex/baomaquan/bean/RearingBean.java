/*
 * Models a response with status, message and a list of entries holding id, title and is_ok. All
 * fields are read-only and default to null or 0 until filled.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class RearingBean {

    private int status;
    private String message;
    private List<RearingData> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RearingData> getData() {
        return data;
    }

    public static class RearingData {

        private String id;
        private String title;
        /**
         * A string rather than a boolean, so callers compare its text and must allow for null.
         */
        private String is_ok;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_ok() {
            return is_ok;
        }
    }
}
