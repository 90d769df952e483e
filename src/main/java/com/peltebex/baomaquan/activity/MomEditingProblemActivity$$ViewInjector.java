/*
 * Binds the views of MomEditingProblemActivity. inject finds each required view by resource id in
 * source, casts it to the field's widget type and stores it on the target. For the back button and
 * the consultancy, issuance and assortment text views, it also installs a click listener that
 * forwards to target.onClick. reset nulls the same ten fields so the activity no longer holds the
 * views. inject must run after the layout is set, because findRequiredView fails when an id is
 * absent, and the description string names the field in that failure.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class MomEditingProblemActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.MomEditingProblemActivity target, Object source) {
        View view;
        // This lookup both fills the field and wires the click handler, so one view serves the two
        // bindings named in the description string.
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeWhiteBackIv' and method 'onClick'");
        target.mIncludeWhiteBackIv = (ImageView) view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        target.onClick(
                                v);
                    }
                });
        // Fields with no click binding are cast and assigned in one step, without going through
        // the view variable.
        target.mIncludeWhiteTextTv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeWhiteTextTv'");
        view = finder.findRequiredView(source, R.id.mom_editing_problem_et, "field 'mMomEditingProblemEt'");
        target.mMomEditingProblemEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.mom_editing_problem_num_tv, "field 'mMomEditingProblemNumTv'");
        target.mMomEditingProblemNumTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.mom_editing_problem_consultancy_tv, "field 'mMomEditingProblemConsultancyTv' and method 'onClick'");
        target.mMomEditingProblemConsultancyTv = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        target.onClick(
                                v);
                    }
                });
        view = finder.findRequiredView(source, R.id.mom_editing_problem_issuance_tv, "field 'mMomEditingProblemIssuanceTv' and method 'onClick'");
        target.mMomEditingProblemIssuanceTv = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        target.onClick(
                                v);
                    }
                });
        view = finder.findRequiredView(source, R.id.mom_editing_problem_assortment_tv, "field 'mMomEditingProblemAssortmentTv' and method 'onClick'");
        target.mMomEditingProblemAssortmentTv = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v) {
                        target.onClick(
                                v);
                    }
                });
        target.mom_editing_problem_upimage = (ImageView) finder.findRequiredView(source, R.id.mom_editing_problem_upimage, "field 'mom_editing_problem_upimage'");
        // The grid field is bound to the camera_ll id, and the cast throws ClassCastException if
        // the layout puts any widget other than a GridView under that id.
        view = finder.findRequiredView(source, R.id.mom_editing_problem_camera_ll, "field 'gridView'");
        target.gridView = (GridView) view;
        view = finder.findRequiredView(source, R.id.wpos_layout, "field 'wpos_layout'");
        // Stored as a plain View with no cast, so any widget type is accepted for this id.
        target.wpos_layout = view;
    }

    /**
     * Clears each field that inject sets; the click listeners already installed on those views are
     * left in place.
     */
    public static void reset(com.peltebex.baomaquan.activity.MomEditingProblemActivity target) {
        target.mIncludeWhiteBackIv = null;
        target.mIncludeWhiteTextTv = null;
        target.mMomEditingProblemEt = null;
        target.mMomEditingProblemNumTv = null;
        target.mMomEditingProblemConsultancyTv = null;
        target.mMomEditingProblemIssuanceTv = null;
        target.mMomEditingProblemAssortmentTv = null;
        target.mom_editing_problem_upimage = null;
        target.gridView = null;
        target.wpos_layout = null;
    }
}
