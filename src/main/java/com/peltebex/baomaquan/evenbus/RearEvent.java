/*
 * Immutable int carrier; FragmentHome's handler reloads on every value, ignoring msg.
 */
package com.peltebex.baomaquan.evenbus;

/**
 * 育儿提醒有变动（如完成了一项）。msg 为 0 时，育儿提醒列表重新加载、详情页关闭。
 */
public class RearEvent {
    private int msg;

    public RearEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
