package com.peltebex.baomaquan.view.fullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps one content view (a PullableListView, a PullableExpandableListView, or any view that can
 * scroll) with a refresh head above it and a load-more foot below it.
 * <p>
 * Pulled down past the head's height while the content is at its top and let go, the layout holds
 * the head open ("正在刷新...") and calls OnRefreshListener.onRefresh; pulled up past the foot's
 * height while the content is at its end, it holds the foot open ("正在加载...") and calls
 * onLoadMore. autoLoad() opens the foot and calls onLoadMore at once. refreshFinish and
 * loadmoreFinish take the result (0 succeeded, 1 failed), show it for a moment and fold the head
 * or foot away.
 */
public class PullToRefreshLayout extends FrameLayout {

    /** Results given to refreshFinish and loadmoreFinish. */
    private static final int SUCCEED = 0;

    /** What a content view tells the layout about where it is scrolled. */
    interface Pullable {
        /** True when the content shows its top, so a pull down refreshes. */
        boolean canPullDown();

        /** True when the content shows its end, so a pull up loads more. */
        boolean canPullUp();
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** A finger moves the content half as far as itself. */
    private static final float PULL_RATIO = 2f;
    private static final long RESULT_SHOWN = 600;
    private static final long FOLD_DURATION = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener listener;
    private int state = INIT;

    private View content;
    private final LinearLayout head;
    private final TextView headTip;
    private final ProgressBar headProgress;
    private final LinearLayout foot;
    private final TextView footTip;
    private final ProgressBar footProgress;
    /** Height the head or foot must be pulled out to start the action; also its own height. */
    private final int actionDistance;

    /** How far the content is pulled down (positive) ... */
    private float pullDownY;
    /** ... or up (negative). */
    private float pullUpY;
    private float lastY;
    /** Set while a gesture is moving the content rather than scrolling it. */
    private boolean pulling;
    private ValueAnimator foldAnimator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        actionDistance = (int) (60 * getResources().getDisplayMetrics().density);
        head = row();
        headProgress = (ProgressBar) head.getChildAt(0);
        headTip = (TextView) head.getChildAt(1);
        foot = row();
        footProgress = (ProgressBar) foot.getChildAt(0);
        footTip = (TextView) foot.getChildAt(1);
        showState(INIT);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the view the layout file put inside; head and foot are made here.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                content = getChildAt(i);
            }
        }
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
        }
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, actionDistance));
        addView(foot, new LayoutParams(LayoutParams.MATCH_PARENT, actionDistance));
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        int progressSize = actionDistance / 3;
        row.addView(new ProgressBar(getContext()), new LinearLayout.LayoutParams(progressSize, progressSize));
        TextView tip = new TextView(getContext());
        tip.setTextColor(Color.parseColor("#999999"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setPadding(actionDistance / 6, 0, 0, 0);
        row.addView(tip);
        return row;
    }

    /** The refresh has ended; refreshResult is 0 when it succeeded, 1 when it failed. */
    public void refreshFinish(int refreshResult) {
        headProgress.setVisibility(GONE);
        headTip.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finishLater();
    }

    /** The loading has ended; refreshResult is 0 when it succeeded, 1 when it failed. */
    public void loadmoreFinish(int refreshResult) {
        footProgress.setVisibility(GONE);
        footTip.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        finishLater();
    }

    /** Opens the foot and asks for more at once, as if it had been pulled up. */
    public void autoLoad() {
        if (state == LOADING || state == REFRESHING || content == null) {
            return;
        }
        cancelFold();
        pullDownY = 0;
        pullUpY = -actionDistance;
        requestLayout();
        startAction(LOADING);
    }

    private void finishLater() {
        state = DONE;
        handler.removeCallbacksAndMessages(null);
        // The result stays in view for a moment, then the head or foot folds away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fold();
            }
        }, RESULT_SHOWN);
    }

    private void startAction(int newState) {
        showState(newState);
        if (listener != null) {
            if (newState == REFRESHING) {
                listener.onRefresh(this);
            } else {
                listener.onLoadMore(this);
            }
        }
    }

    private void showState(int newState) {
        state = newState;
        headProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        footProgress.setVisibility(state == LOADING ? VISIBLE : GONE);
        switch (state) {
            case RELEASE_TO_REFRESH:
                headTip.setText("释放立即刷新");
                break;
            case REFRESHING:
                headTip.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footTip.setText("释放立即加载");
                break;
            case LOADING:
                footTip.setText("正在加载...");
                break;
            case INIT:
                headTip.setText("下拉刷新");
                footTip.setText("上拉加载更多");
                break;
            default:
                break;
        }
    }

    /** Slides the content back: to the open head or foot while busy, else all the way. */
    private void fold() {
        cancelFold();
        final float fromDown = pullDownY;
        final float fromUp = pullUpY;
        final float toDown = state == REFRESHING ? actionDistance : 0;
        final float toUp = state == LOADING ? -actionDistance : 0;
        foldAnimator = ValueAnimator.ofFloat(0f, 1f);
        foldAnimator.setDuration(FOLD_DURATION);
        foldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                pullDownY = fromDown + (toDown - fromDown) * f;
                pullUpY = fromUp + (toUp - fromUp) * f;
                requestLayout();
                if (f >= 1f && (state == DONE || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD)
                        && toDown == 0 && toUp == 0) {
                    showState(INIT);
                }
            }
        });
        foldAnimator.start();
    }

    private void cancelFold() {
        if (foldAnimator != null) {
            foldAnimator.cancel();
            foldAnimator = null;
        }
    }

    private boolean contentCanPullDown() {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return content != null && !content.canScrollVertically(-1);
    }

    private boolean contentCanPullUp() {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                cancelFold();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / PULL_RATIO;
                lastY = ev.getY();
                boolean busy = state == REFRESHING || state == LOADING;
                if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && !busy && contentCanPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    pulling = true;
                } else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && !busy && contentCanPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    pulling = true;
                } else {
                    pulling = false;
                }
                if (pulling) {
                    if (!busy && state != DONE) {
                        if (pullDownY > 0) {
                            showState(pullDownY >= actionDistance ? RELEASE_TO_REFRESH : INIT);
                        } else if (pullUpY < 0) {
                            showState(-pullUpY >= actionDistance ? RELEASE_TO_LOAD : INIT);
                        }
                    }
                    requestLayout();
                    // The content must not also scroll or take a click from this gesture.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean started = state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD;
                if (state == RELEASE_TO_REFRESH) {
                    startAction(REFRESHING);
                } else if (state == RELEASE_TO_LOAD) {
                    startAction(LOADING);
                }
                if (pullDownY != 0 || pullUpY != 0) {
                    // Unless the action just ended the pull (refreshFinish called at once), fold now.
                    if (state != DONE || !started) {
                        fold();
                    }
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (content == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        int shift = (int) (pullDownY + pullUpY);
        head.layout(0, shift - head.getMeasuredHeight(), width, shift);
        content.layout(0, shift, width, shift + content.getMeasuredHeight());
        foot.layout(0, shift + content.getMeasuredHeight(), width,
                shift + content.getMeasuredHeight() + foot.getMeasuredHeight());
    }
}
