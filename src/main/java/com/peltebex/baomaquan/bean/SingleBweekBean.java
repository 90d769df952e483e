/*
 * Models a response holding a data block with a cycle string and a list of entries of gadget_id,
 * title and content. It has no status field, and all values are read-only.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class SingleBweekBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cycle;
        /**
         * Null until filled; callers check it before iterating.
         */
        private List<GadgetCycleBean> gadgetCycle;

        public String getCycle() {
            return cycle;
        }

        public List<GadgetCycleBean> getGadgetCycle() {
            return gadgetCycle;
        }

        public static class GadgetCycleBean {

            private String gadget_id;
            private String title;
            private String content;

            public String getGadget_id() {
                return gadget_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
