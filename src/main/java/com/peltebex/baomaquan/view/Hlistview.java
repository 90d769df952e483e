/*
 * Lays the adapter's items out left to right in one row and scrolls that row sideways with
 * scrollTo, driven by a GestureDetector fed from dispatchTouchEvent and by a Scroller for flings.
 * A data change only sets dataChanged and requests layout; the next onMeasure rebuilds all
 * children, measures them and sums their widths into contentWidth, and onLayout places them and
 * re-clamps the scroll. maxScroll, derived from contentWidth, bounds every drag, fling and
 * selection. Child index equals adapter position, because children are added one per item in
 * order.
 */
package com.peltebex.baomaquan.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A horizontal list: the adapter's items stand side by side in one row that is dragged or flung
 * sideways. A tap on an item calls the OnItemClickListener with its position. Meant for short
 * lists such as the category strip; every item view is made once per data change.
 */
public class Hlistview extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Set by setAdapter and the observer and cleared in onMeasure, so several changes before one
     * layout pass cause a single rebuild.
     */
    private boolean dataChanged;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /** Width of all items side by side. */
    private int contentWidth;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The rebuild is deferred to the next measure pass rather than done here.
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public Hlistview(Context context) {
        this(context, null);
    }

    public Hlistview(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling when a new touch starts, so the row stays under the
                // finger.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so adding it scrolls further
                // right into the content.
                scrollToClamped(getScrollX() + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a finger flung to the right (positive) must lower
                // scrollX; the fling bounds are 0 to maxScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children sit in content coordinates, so the tap's x is shifted by the scroll; y
                // needs no shift because scrollY is always 0.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Without this, changes in a replaced adapter would still rebuild this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at its first item.
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so the item at position is in view. */
    @Override
    public void setSelection(int position) {
        // Works only after a layout pass has created the children.
        if (position >= 0 && position < getChildCount()) {
            scrollToClamped(getChildAt(position).getLeft());
        }
    }

    private void rebuildChildren() {
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so every item view is created anew on each rebuild.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout does not request another layout, which matters because this runs
            // inside onMeasure.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            dataChanged = false;
            // Children must exist before they are measured below.
            rebuildChildren();
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children may be at most the inner height unless the parent puts no limit on it.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        int tallest = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed width is used exactly; WRAP_CONTENT and MATCH_PARENT both get UNSPECIFIED,
            // so every item takes its natural width.
            int childWidthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // Unless the height is exact, it is the tallest item plus padding, capped by an AT_MOST
        // limit: tallest 80, padding 8 and 8, limit 90 gives 96 capped to 90.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : tallest + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // The width is the parent's offer, not contentWidth; the part of the row beyond it is
        // reached by scrolling.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int innerHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Items shorter than the row are centred in it.
            int childTop = getPaddingTop() + Math.max(0, (innerHeight - child.getMeasuredHeight()) / 2);
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Keeps the scroll in range when the content has shrunk or the view has grown.
        scrollToClamped(getScrollX());
    }

    private int maxScroll() {
        // Example: contentWidth 500, padding 10 and 10, width 320 gives 200; it is 0 when
        // everything fits.
        return Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private void scrollToClamped(int x) {
        scrollTo(Math.max(0, Math.min(maxScroll(), x)), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children do, so a drag starting on an item that
        // consumes touches still scrolls the row.
        boolean handled = gestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // The row scrolls sideways by itself; a pager or scroll view around it leaves it alone.
            getParent().requestDisallowInterceptTouchEvent(maxScroll() > 0);
        }
        // The event counts as handled if either a child or the detector took it.
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    public void computeScroll() {
        // Called while drawing; as long as the fling runs, each frame moves the row and asks for
        // the next frame.
        if (scroller.computeScrollOffset()) {
            scrollToClamped(scroller.getCurrX());
            postInvalidate();
        }
    }
}
