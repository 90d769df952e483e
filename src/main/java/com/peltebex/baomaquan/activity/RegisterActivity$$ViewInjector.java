/*
 * Injects RegisterActivity's views into its fields and routes their clicks to its onClick. The
 * inject method runs after the activity's layout is set. It looks up each required view in source,
 * casts it into the matching field on target and, for six of the eleven views, attaches a
 * debouncing click listener. The reset method later nulls every field that inject filled.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewInjector {
    /**
     * The finder lookup is done against source, here the activity itself. Each description string
     * names the field, and any bound method, for the library's error if the view id is absent from
     * the layout.
     */
    public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
        target.mIncludeBackIv = (ImageView) view;
        // DebouncingOnClickListener coalesces rapid repeated taps, and each one forwards the
        // clicked view to the single target.onClick, which branches on the view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The title text only gets a field and no listener, so the result is cast straight into
        // the field without going through the shared view variable.
        target.mIncludeTextTv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
        view = finder.findRequiredView(source, R.id.et_name_reg, "field 'mEtNameReg'");
        target.mEtNameReg = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_phone_reg, "field 'mEtPhoneReg'");
        target.mEtPhoneReg = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_password_reg, "field 'mEtPasswordReg'");
        target.mEtPasswordReg = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_VCode_reg, "field 'mEtVCodeReg'");
        target.mEtVCodeReg = (EditText) view;
        // The verification-code trigger is a TextView used as a button; TimeCount later toggles
        // its clickable flag and text.
        view = finder.findRequiredView(source, R.id.but_VCode_reg, "field 'mButVCodeReg' and method 'onClick'");
        target.mButVCodeReg = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_Login, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The agreement checkbox image and the terms text below both dispatch to the same onClick
        // as the buttons.
        view = finder.findRequiredView(source, R.id.iv_nike, "field 'iv_nike' and method 'onClick'");
        target.iv_nike = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text' and method 'onClick'");
        target.tv_text = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears exactly the eleven fields set in inject, so the activity stops holding view
     * references.
     */
    public static void reset(RegisterActivity target) {
        target.mIncludeBackIv = null;
        target.mIncludeTextTv = null;
        target.mEtNameReg = null;
        target.mEtPhoneReg = null;
        target.mEtPasswordReg = null;
        target.mEtVCodeReg = null;
        target.mButVCodeReg = null;
        target.mTvRegister = null;
        target.mTvLogin = null;
        target.iv_nike = null;
        target.tv_text = null;
    }
}
