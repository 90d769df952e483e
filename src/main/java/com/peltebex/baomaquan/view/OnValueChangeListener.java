package com.peltebex.baomaquan.view;

/**
 * 值改变监听
 */
public interface OnValueChangeListener {
    /**
     * 值改变
     *
     * @param value 当前的值
     */
    void onValueChange(int value);
}
