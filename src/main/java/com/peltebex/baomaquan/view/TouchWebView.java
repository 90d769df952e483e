package com.peltebex.baomaquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * A WebView for a page placed inside a scrolling screen. While its own text can still scroll in
 * the direction of a drag it keeps the drag; at its top or bottom edge it lets the screen around it
 * scroll on.
 */
public class TouchWebView extends WebView {

    private float lastY;

    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getY() - lastY;
                    lastY = event.getY();
                    // A finger moving down scrolls the text up (-1), moving up scrolls it down (1).
                    int direction = dy > 0 ? -1 : 1;
                    parent.requestDisallowInterceptTouchEvent(dy == 0 || canScrollVertically(direction));
                    break;
                default:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
