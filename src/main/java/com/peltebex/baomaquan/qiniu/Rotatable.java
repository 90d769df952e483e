package com.peltebex.baomaquan.qiniu;

/**
 * An interface which the view that needs rotation should implement.
 */
public interface Rotatable {
    void setOrientation(int orientation, boolean animation);
}
