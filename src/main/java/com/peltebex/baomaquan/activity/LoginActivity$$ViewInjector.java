/*
 * Binds LoginActivity's layout views to its fields and sends their clicks to the activity. inject
 * looks up each view by id through the ButterKnife Finder and casts it into the matching field.
 * For the seven clickable views it also attaches a DebouncingOnClickListener that forwards to
 * target.onClick. reset nulls the same eleven fields. inject must run after the layout is set,
 * because findRequiredView throws when an id is absent from source.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class LoginActivity$$ViewInjector {
  /**
   * source is the object the Finder searches; LoginActivity passes itself through
   * ButterKnife.inject(this). The quoted description is used in the exception message when a
   * required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (ImageView) view;
    // The debouncing listener ignores further debounced clicks until a reset posted to the main
    // thread runs, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          // Every listener calls the same onClick, and the activity tells the views apart by
          // view.getId().
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    target.mIncludeTextTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.login_register, "field 'mRegister' and method 'onClick'");
    target.mRegister = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.login_Forget_Password, "field 'mForgetPassword' and method 'onClick'");
    target.mForgetPassword = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.imB_wechatLogin, "field 'mWechatLogin' and method 'onClick'");
    target.mWechatLogin = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.imB_qqLogin, "field 'mQQLogin' and method 'onClick'");
    target.mQQLogin = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.imB_sinaLogin, "field 'mSinaLogin' and method 'onClick'");
    target.mSinaLogin = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // The cast throws ClassCastException if the view in the layout under this id is not a
    // TextView.
    view = finder.findRequiredView(source, R.id.split_line, "field 'mSplitLine'");
    target.mSplitLine = (TextView) view;
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  public static void reset(LoginActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mForgetPassword = null;
    target.mWechatLogin = null;
    target.mQQLogin = null;
    target.mSinaLogin = null;
    target.mSplitLine = null;
  }
}
