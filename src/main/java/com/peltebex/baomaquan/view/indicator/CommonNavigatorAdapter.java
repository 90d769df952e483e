package com.peltebex.baomaquan.view.indicator;

import android.content.Context;

/**
 * Supplies a CommonNavigator: how many pages there are, the title for each, and the mark that
 * shows the current page.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
