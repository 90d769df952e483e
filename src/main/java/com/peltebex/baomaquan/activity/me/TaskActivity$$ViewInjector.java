/*
 * Binds TaskActivity's back image and four text views by id, and sends back-image clicks to
 * onViewClicked. reset nulls the same five fields. onViewClicked takes no argument, so the clicked
 * view passed to doClick is dropped.
 */
package com.peltebex.baomaquan.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class TaskActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.TaskActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'includeBackIv' and method 'onViewClicked'");
        target.includeBackIv = (ImageView) view;
        // A debouncing listener forwards each accepted click on the back image to onViewClicked.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked();
                    }
                });
        // The title and the three task detail views are only stored as fields and get no
        // listeners.
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'includeTextTv'");
        target.includeTextTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.task_rewards_tv, "field 'taskRewardsTv'");
        target.taskRewardsTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.task_complete_status_tv, "field 'taskCompleteStatusTv'");
        target.taskCompleteStatusTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.task_finish_method_tv, "field 'taskFinishMethodTv'");
        target.taskFinishMethodTv = (TextView) view;
    }

    /**
     * Clears all five fields that inject set, so the activity keeps no view references afterwards.
     */
    public static void reset(com.peltebex.baomaquan.activity.me.TaskActivity target) {
        target.includeBackIv = null;
        target.includeTextTv = null;
        target.taskRewardsTv = null;
        target.taskCompleteStatusTv = null;
        target.taskFinishMethodTv = null;
    }
}
