/*
 * Response holder with int status and a list of DataBean entries, each wrapping a nested list of
 * ExpertIdBean items. Compared with CollectionVideoBean, create_time sits on the inner item
 * instead of the outer entry.
 */
package com.peltebex.baomaquan.bean.me;

import java.util.List;

public class WatchRecordBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reaching one item takes two null and size checks: getData() first, then getExpert_id().
         */
        private List<ExpertIdBean> expert_id;

        public List<ExpertIdBean> getExpert_id() {
            return expert_id;
        }

        public static class ExpertIdBean {

            private String id;
            private String forum_id;
            private String title;
            private String image;
            /**
             * view_count is a String; parse before doing arithmetic.
             */
            private String view_count;
            private String create_time;

            public String getId() {
                return id;
            }

            public String getForum_id() {
                return forum_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getView_count() {
                return view_count;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
