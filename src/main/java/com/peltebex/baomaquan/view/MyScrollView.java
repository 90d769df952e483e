package com.peltebex.baomaquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.peltebex.baomaquan.listener.ScrollViewInterface;
import com.peltebex.baomaquan.listener.ScrollViewListener;

/**
 * A ScrollView that reports every scroll to a ScrollViewListener and tells a ScrollViewInterface
 * once when its content is scrolled to the bottom, so the screen can load the next page. After
 * that it stays quiet until loadingComponent() says the page has arrived.
 */
public class MyScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;
    private ScrollViewInterface scrollViewInterface;
    /**
     * True from the moment inBottom is called until loadingComponent, so one request is made per
     * arrival at the bottom.
     */
    private boolean loading;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setScrollViewInterface(ScrollViewInterface scrollViewInterface) {
        this.scrollViewInterface = scrollViewInterface;
    }

    /**
     * The page asked for at the bottom has been handled (loaded, or there was none), so reaching
     * the bottom again asks again.
     */
    public void loadingComponent() {
        loading = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollListener(l, t, oldl, oldt);
        }
        if (t > oldt && getChildCount() > 0 && scrollViewInterface != null && !loading) {
            View content = getChildAt(0);
            // At the bottom the visible part ends where the content ends.
            if (t + getHeight() >= content.getMeasuredHeight()) {
                loading = true;
                scrollViewInterface.inBottom();
            }
        }
    }
}
