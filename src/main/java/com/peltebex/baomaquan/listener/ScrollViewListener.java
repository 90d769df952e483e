/*
 * Declares one callback taking four ints: l, t, oldl and oldt.
 */
package com.peltebex.baomaquan.listener;

public interface ScrollViewListener {
	
	void onScrollListener(int l, int t, int oldl, int oldt);
	

}
