/*
 * Binds RecordActivity's five view fields by id and sends clicks on the back image to the
 * activity's onClick. reset nulls the same five fields. Only the back image gets a listener. The
 * list, the refresh layout and the empty-state view are stored as fields only.
 */
package com.peltebex.baomaquan.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.fullrefresh.PullToRefreshLayout;
import com.peltebex.baomaquan.view.fullrefresh.PullableListView;

public class RecordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.RecordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mBack' and method 'onClick'");
        target.mBack = (ImageView) view;
        // Clicks pass through a debouncing listener into onClick, where the back id finishes the
        // activity.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
        target.mText = (TextView) view;
        view = finder.findRequiredView(source, R.id.Record_listView, "field 'mForumListview'");
        target.mForumListview = (PullableListView) view;
        view = finder.findRequiredView(source, R.id.fragment_forum_pulltorefresh, "field 'mPullToRefreshLayout'");
        target.mPullToRefreshLayout = (PullToRefreshLayout) view;
        // The empty-state view is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.Text_null, "field 'text_null'");
        target.text_null = view;
    }

    /**
     * Clears every field that inject set, so the activity keeps no view references afterwards.
     */
    public static void reset(com.peltebex.baomaquan.activity.me.RecordActivity target) {
        target.mBack = null;
        target.mText = null;
        target.mForumListview = null;
        target.mPullToRefreshLayout = null;
        target.text_null = null;
    }
}
