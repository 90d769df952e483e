/*
 * Declares dismissPop, the single callback implementers run to close a popup.
 */
package com.peltebex.baomaquan.listener;

/**
 * 关闭popwindow的监听器
 *
 */
public interface DismissPopListener {
    public void dismissPop();
}
