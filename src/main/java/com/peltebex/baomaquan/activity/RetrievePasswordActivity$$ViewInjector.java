/*
 * Binds each view of the password-recovery screen to its field on RetrievePasswordActivity and
 * sends clicks on the back icon, the code button and the submit button to the activity's single
 * onClick. inject looks up each id in source, casts the view to the field's type and stores it.
 * reset nulls the same seven fields. inject has to run after the layout is set, because every
 * lookup is required and fails when the id is absent.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class RetrievePasswordActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final RetrievePasswordActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source; the description string names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    // The DebouncingOnClickListener forwards to doClick, which passes the clicked view on so
    // onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    target.mIncludeTextTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_new_pass_ret, "field 'mEtPassRet'");
    target.mEtPassRet = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_VCode_ret, "field 'mEtVCodeRet'");
    target.mEtVCodeRet = (EditText) view;
    view = finder.findRequiredView(source, R.id.but_VCode_ret, "field 'mButVCodeRet' and method 'onClick'");
    target.mButVCodeRet = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit_ret, "field 'mTvSubmitRet' and method 'onClick'");
    target.mTvSubmitRet = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'mPhoneNum'");
    target.mPhoneNum = (EditText) view;
  }

  /**
   * Clears every field that inject assigned, so the activity keeps no references to its views
   * afterwards.
   */
  public static void reset(RetrievePasswordActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mEtPassRet = null;
    target.mEtVCodeRet = null;
    target.mButVCodeRet = null;
    target.mTvSubmitRet = null;
    target.mPhoneNum = null;
  }
}
