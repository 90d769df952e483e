package com.peltebex.baomaquan.view.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.peltebex.baomaquan.bean.home.GeneralCareBean;

import java.util.List;

/**
 * The pages of the reminder screen, one per reminder day: each is a WebView showing that day's
 * reminder text (HTML). getPrimaryItem gives the WebView of the page now shown.
 */
public class ExamplePagerAdapter extends PagerAdapter {

    private final List<GeneralCareBean.DataBean.ListBean> list;
    private final Context context;
    private WebView primaryItem;

    public ExamplePagerAdapter(List<GeneralCareBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WebView webView = new WebView(context);
        String content = list.get(position).getContent();
        webView.loadDataWithBaseURL(null, "<html><head></head><body>" + (content == null ? "" : content)
                + "</body></html>", "text/html", "utf-8", null);
        container.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        WebView webView = (WebView) object;
        container.removeView(webView);
        if (webView == primaryItem) {
            primaryItem = null;
        }
        webView.destroy();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        primaryItem = (WebView) object;
    }

    /** The WebView of the page now shown, or null before the pager has shown one. */
    public WebView getPrimaryItem() {
        return primaryItem;
    }
}
