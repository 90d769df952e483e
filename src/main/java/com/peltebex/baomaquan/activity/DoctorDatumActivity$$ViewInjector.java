/*
 * Looks up each view of DoctorDatumActivity by id, stores it in the matching field and wires two
 * of them to the activity's onClick, while reset later clears the same eleven fields.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the views and click handlers of DoctorDatumActivity.
 */
public class DoctorDatumActivity$$ViewInjector {
    /**
     * findRequiredView fails when the id cannot be found in source, and the text passed with each
     * call names the field, and method where one is bound, for that error message.
     */
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.DoctorDatumActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
        target.mIncludeBackIv = (android.widget.ImageView) view;
        // DebouncingOnClickListener drops repeated clicks that arrive within the same frame and
        // then calls doClick, which hands the view to target.onClick so that method can tell the
        // views apart by id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
        target.mIncludeTextTv = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.doctor_datum_head_iv, "field 'mDoctorDatumHeadIv'");
        target.mDoctorDatumHeadIv = (com.facebook.drawee.view.SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.doctor_datum_company_tv, "field 'mDoctorDatumCompanyTv'");
        target.mDoctorDatumCompanyTv = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.doctor_datum_answer_tv, "field 'mDoctorDatumAnswerTv'");
        target.mDoctorDatumAnswerTv = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.doctor_datum_text, "field 'mDoctorDatumText'");
        target.mDoctorDatumText = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.doctor_datum_details, "field 'mDoctorDatumDetails'");
        target.mDoctorDatumDetails = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.doctor_datum_rl, "field 'mDoctorDatumRl'");
        target.mDoctorDatumRl = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.doctor_datum_lv, "field 'mDoctorDatumLv'");
        target.mDoctorDatumLv = (android.widget.ListView) view;
        view = finder.findRequiredView(source, R.id.doctor_datum_money_questions_tv, "field 'mDoctorDatumMoneyQuestionsTv'");
        target.mDoctorDatumMoneyQuestionsTv = (android.widget.TextView) view;
        // Second view routed to the same onClick as the back icon; both listeners call one method,
        // which switches on the view's id.
        view = finder.findRequiredView(source, R.id.doctor_datum_money_questions_rl, "field 'mDoctorDatumMoneyQuestionsRl' and method 'onClick'");
        target.mDoctorDatumMoneyQuestionsRl = (android.widget.RelativeLayout) view;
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
     * Nulls exactly the eleven fields inject set, so the activity no longer holds those views; the
     * click listeners stay attached to the views themselves.
     */
    public static void reset(com.peltebex.baomaquan.activity.DoctorDatumActivity target) {
        target.mIncludeBackIv = null;
        target.mIncludeTextTv = null;
        target.mDoctorDatumHeadIv = null;
        target.mDoctorDatumCompanyTv = null;
        target.mDoctorDatumAnswerTv = null;
        target.mDoctorDatumText = null;
        target.mDoctorDatumDetails = null;
        target.mDoctorDatumRl = null;
        target.mDoctorDatumLv = null;
        target.mDoctorDatumMoneyQuestionsTv = null;
        target.mDoctorDatumMoneyQuestionsRl = null;
    }
}
