/*
 * Connects GoodsShowActivity's layout views to its fields and sends clicks on the back, share,
 * cart and order images to its onClick, using ButterKnife's Finder. inject must run after the
 * layout is set and before any of the fields are read. reset only clears the stored field
 * references.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class GoodsShowActivity$$ViewInjector {
    /**
     * Each findRequiredView looks up one id in source. The text argument names the field or
     * method, so a missing view fails with a message that points at it. Every listener is a
     * DebouncingOnClickListener, so rapid repeated taps are filtered before they reach onClick.
     */
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.GoodsShowActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.goods_show_tv_title, "field 'mGoodsShowTitle'");
        target.mGoodsShowTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.goods_show_webview, "field 'mGoodsShowWebview'");
        target.mGoodsShowWebview = (WebView) view;
        view = finder.findRequiredView(source, R.id.goods_show_prese, "field 'mPrese'");
        target.mPrese = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.goods_show_tv_cartnum, "field 'tvCartNum'");
        target.tvCartNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.goods_show_iv_back, "field 'mGoodsShowIvBack' and method 'onClick'");
        target.mGoodsShowIvBack = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The share, cart and order images get listeners but are not kept in fields, which is why
        // reset does not touch them.
        view = finder.findRequiredView(source, R.id.goods_show_iv_share, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.goods_show_iv_car, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.goods_show_iv_order, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Listeners set by inject stay attached to the views after these references are cleared.
     */
    public static void reset(com.peltebex.baomaquan.activity.shopping.GoodsShowActivity target) {
        target.mGoodsShowTitle = null;
        target.mGoodsShowWebview = null;
        target.mPrese = null;
        target.tvCartNum = null;
        target.mGoodsShowIvBack = null;
    }
}
