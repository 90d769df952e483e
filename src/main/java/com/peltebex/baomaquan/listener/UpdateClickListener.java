package com.peltebex.baomaquan.listener;

import android.view.View;

/**
 * 更新相关的点击监听事件
 */
public interface UpdateClickListener {
    //立即更新
    public void updateClick(View view);
    //取消更新
    public void updateCancelClick(View view);
}
