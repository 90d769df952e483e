/*
 * Shaped like PregnantBirthBean: DataBean keeps a list of ListBean, each exposing a time String.
 */
package com.peltebex.baomaquan.bean.home;

import java.util.List;

public class PrepareBean {

    public static class DataBean {

        private List<ListBean> list;

        public static class ListBean {

            private String time;

            public String getTime() {
                return time;
            }
        }
    }
}
