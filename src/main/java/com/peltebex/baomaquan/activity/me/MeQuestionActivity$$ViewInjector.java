/*
 * Binds MeQuestionActivity's five view fields to views looked up by id in a source, and sends
 * clicks on four of them to the activity's single onClick. reset clears the same fields. inject
 * has to run before the activity reads any of these fields, because each one stays null until it
 * is assigned here. Each lookup is given a text naming the field and method it serves, which the
 * finder can use to describe a missing view.
 */
package com.peltebex.baomaquan.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class MeQuestionActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.MeQuestionActivity target, Object source) {
        View view;
        // One local view variable is reused for every lookup, so each listener is attached right
        // after its own field is assigned.
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mBack' and method 'onClick'");
        target.mBack = (ImageView) view;
        // The debouncing listener hands each accepted click to doClick. All four listeners call
        // the same onClick, which tells the buttons apart by view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The title text is only stored as a field and gets no listener, as its description says.
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
        target.mText = (TextView) view;
        view = finder.findRequiredView(source, R.id.ask_expert, "field 'mExpert' and method 'onClick'");
        target.mExpert = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ask_Baoma, "field 'mBaoma' and method 'onClick'");
        target.mBaoma = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ask_answer, "field 'mAnswer' and method 'onClick'");
        target.mAnswer = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls every field that inject set, so the activity holds no view references afterwards.
     * Listeners already attached to the views are not removed here.
     */
    public static void reset(com.peltebex.baomaquan.activity.me.MeQuestionActivity target) {
        target.mBack = null;
        target.mText = null;
        target.mExpert = null;
        target.mBaoma = null;
        target.mAnswer = null;
    }
}
