// Stand-in for the youth Banner library (com.youth.banner): click on a banner page.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts the pages from 1. */
    void OnBannerClick(int position);
}
