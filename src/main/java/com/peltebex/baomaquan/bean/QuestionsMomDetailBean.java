/*
 * Models one response holding a post and the list of replies to it, each nested down to its
 * author's nickname, avatar64, title and recommend. Fields are read-only except a reply's count
 * and supported, which have setters, so those two are the only values that can be changed on a
 * loaded reply; every other field keeps what was loaded. Objects and strings stay null and status
 * stays 0 until filled from outside.
 */
package com.peltebex.baomaquan.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionsMomDetailBean {

    private int status;
    private String message;
    /**
     * Null until filled; getPost() and getReplyList() must not be called through it without a
     * check.
     */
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

        private PostBean post;
        /**
         * May be null or empty when a post has no replies; guard before iterating.
         */
        private List<ReplyListBean> replyList;

        public PostBean getPost() {
            return post;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public static class PostBean {

            private String id;
            private String content;
            private String create_time;
            private String tioning_state;
            /**
             * reply_count is a string, so callers parse it and handle null or non-numeric text
             * themselves.
             */
            private String reply_count;
            private BaomaBean baoma;
            /**
             * A list of ImgBean, unlike the single picture string used by the list bean for the
             * same kind of post.
             */
            private List<ImgBean> img;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTioning_state() {
                return tioning_state;
            }

            public String getReply_count() {
                return reply_count;
            }

            public BaomaBean getBaoma() {
                return baoma;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            public static class BaomaBean {

                private String nickname;
                private String avatar64;
                private String title;
                private String recommend;

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar64() {
                    return avatar64;
                }

                public String getTitle() {
                    return title;
                }

                public String getRecommend() {
                    return recommend;
                }
            }

            /**
             * Implements Serializable while PostBean and DataBean do not, so only the image
             * entries can go through Java serialization on their own.
             */
            public static class ImgBean implements Serializable {

                private String img;

                public String getImg() {
                    return img;
                }
            }
        }

        public static class ReplyListBean {

            private String id;
            private String uid;
            private String content;
            private String create_time;
            private String answer_state;
            /**
             * count and supported are strings; any arithmetic, such as adding 1, needs parsing and
             * a new string written back through the setter.
             */
            private String count;
            private String supported;
            private UserBean user;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getAnswer_state() {
                return answer_state;
            }

            public String getCount() {
                return count;
            }

            /**
             * Together with setSupported, the only setters in this file; they replace the value in
             * place on this reply object.
             */
            public void setCount(String count) {
                this.count = count;
            }

            public String getSupported() {
                return supported;
            }

            public void setSupported(String supported) {
                this.supported = supported;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * Has the same four fields as BaomaBean but is a separate class, so the two cannot be
             * assigned to each other.
             */
            public static class UserBean {

                private String nickname;
                private String avatar64;
                private String title;
                private String recommend;

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar64() {
                    return avatar64;
                }

                public String getTitle() {
                    return title;
                }

                public String getRecommend() {
                    return recommend;
                }
            }
        }
    }
}
