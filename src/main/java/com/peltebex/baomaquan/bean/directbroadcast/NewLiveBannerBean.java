/*
 * Wraps a list of banner items that inherit every field and getter from
 * NewDirectBroadcastListBean's ListBean.
 */
package com.peltebex.baomaquan.bean.directbroadcast;

import java.util.List;

public class NewLiveBannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 轮播里的一场直播，和列表里的一场相同
     */
    public static class DataBean extends NewDirectBroadcastListBean.DataBean.ListBean {
    }
}
