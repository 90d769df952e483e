/*
 * Declares inBottom, a single no-argument callback that implementers supply.
 */
package com.peltebex.baomaquan.listener;

public interface ScrollViewInterface {
	void inBottom();
}
