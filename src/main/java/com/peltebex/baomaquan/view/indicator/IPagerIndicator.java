package com.peltebex.baomaquan.view.indicator;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark of a CommonNavigator that shows the current page. The navigator adds it as a View
 * behind the titles, gives it where each title lies, and passes on the pager's scrolling so the
 * mark can move from one title to the next.
 */
public interface IPagerIndicator {
    /** Where each title lies, in the same coordinates as the indicator view, by page index. */
    void setTitleBounds(List<Rect> bounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
