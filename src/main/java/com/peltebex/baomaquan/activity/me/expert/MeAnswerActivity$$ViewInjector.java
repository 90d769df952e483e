/*
 * Binds MeAnswerActivity's title, back icon and three tab labels into its fields, and sends clicks
 * on the back icon and all three tabs to the single onClick(View). Each listener passes the tapped
 * view along, so onClick tells them apart by id. reset nulls the five fields that inject set.
 */
package com.peltebex.baomaquan.activity.me.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class MeAnswerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.expert.MeAnswerActivity target, Object source) {
        View view;
        // mText is bound without a click listener, unlike the four views after it.
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
        target.mText = (TextView) view;
        view = finder.findRequiredView(source, R.id.me_answer_back, "field 'mBack' and method 'onClick'");
        target.mBack = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        // p0 is the tapped view; MeAnswerActivity switches on its id to choose
                        // between finishing and changing tabs.
                        target.onClick(p0);
                    }
                });
        // Wait, Already and Expired each get their own debouncing listener, but all three call the
        // same onClick.
        view = finder.findRequiredView(source, R.id.Wait, "field 'mWait' and method 'onClick'");
        target.mWait = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.Already, "field 'mAlready' and method 'onClick'");
        target.mAlready = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.Expired, "field 'mExpired' and method 'onClick'");
        target.mExpired = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * The listeners set in inject stay on the views; only the activity's field references are
     * cleared.
     */
    public static void reset(com.peltebex.baomaquan.activity.me.expert.MeAnswerActivity target) {
        target.mText = null;
        target.mBack = null;
        target.mWait = null;
        target.mAlready = null;
        target.mExpired = null;
    }
}
