package com.peltebex.baomaquan.view.indicator;

/**
 * A title of a CommonNavigator. The navigator adds it as a View and tells it when its page becomes
 * the current one and when it stops being so.
 */
public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
