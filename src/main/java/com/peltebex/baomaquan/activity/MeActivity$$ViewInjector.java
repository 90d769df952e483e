/*
 * Binds the views of MeActivity's layout to its fields and wires their clicks, for
 * ButterKnife.inject and ButterKnife.reset to call. inject looks each id up in source through the
 * Finder, casts the view to the field's type and stores it on target. Twenty of the views get a
 * debounced listener that forwards every click to the single target.onClick, which tells them
 * apart by view id. reset later nulls the same eighteen fields that inject fills, while the
 * listeners stay attached to the views.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class MeActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws if the id is absent from source, and the quoted text names
   * the field or method that needed it. A layout change that drops any of these ids therefore
   * fails here, when inject runs, rather than later as a null field.
   */
  public static void inject(ButterKnife.Finder finder, final MeActivity target, Object source) {
    View view;
    // mMessages, mExpertsOwned and ll_layou are plain View fields, so no cast is made and any view
    // type under these ids is accepted.
    view = finder.findRequiredView(source, R.id.news_info, "field 'mMessages'");
    target.mMessages = view;
    view = finder.findRequiredView(source, R.id.me_ExpertsOwned, "field 'mExpertsOwned'");
    target.mExpertsOwned = view;
    // The cast throws ClassCastException if the layout's view under this id is not a TextView;
    // every cast below holds the same rule against its own field's type.
    view = finder.findRequiredView(source, R.id.fragment_me_setting_iv, "field 'mSetting' and method 'onClick'");
    target.mSetting = (TextView) view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // debounced, so a quick double tap is handled once; doClick is where an accepted click lands.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the clicked view itself so onClick can switch on its id; all twenty listeners
          // call this same method.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_message_iv, "field 'mMessage' and method 'onClick'");
    target.mMessage = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_homepage_tv, "field 'mUserHome' and method 'onClick'");
    target.mUserHome = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_head_iv, "field 'mHead' and method 'onClick'");
    // mHead is a Fresco SimpleDraweeView, so the activity sets its picture by giving it an image
    // URI.
    target.mHead = (SimpleDraweeView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_name_tv, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_me_leve_tv, "field 'mLeve'");
    target.mLeve = (TextView) view;
    // The id fragment_me_body goes into the field mState while the id state goes into the field
    // state; they are two separate TextViews.
    view = finder.findRequiredView(source, R.id.fragment_me_body, "field 'mState'");
    target.mState = (TextView) view;
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextView) view;
    view = finder.findRequiredView(source, R.id.autograph, "field 'mAutograph'");
    target.mAutograph = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_me_praise, "field 'mPraise' and method 'onClick'");
    target.mPraise = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_interest, "field 'mFollow' and method 'onClick'");
    target.mFollow = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_follower, "field 'mFans' and method 'onClick'");
    target.mFans = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_money_tv, "field 'mRMB'");
    target.mRMB = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_me_mavin_answer_tv, "field 'mMavinAnswer' and method 'onClick'");
    target.mMavinAnswer = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_share, "field 'mShare' and method 'onClick'");
    target.mShare = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // ll_layou is stored but gets no listener; the activity only hands it to the share helper.
    view = finder.findRequiredView(source, R.id.ll_layou, "field 'll_layou'");
    target.ll_layou = view;
    // From here on only listeners are attached: these views have no field, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.me_login, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_templates, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_recharge_iv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_mavin_answer_datum_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_consumption_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_card_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_answer_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_coin_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_live_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_collection_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_online_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field inject assigned so the activity no longer holds the views; the listeners set
   * by inject are left on the views.
   */
  public static void reset(MeActivity target) {
    target.mMessages = null;
    target.mExpertsOwned = null;
    target.mSetting = null;
    target.mMessage = null;
    target.mUserHome = null;
    target.mHead = null;
    target.mName = null;
    target.mLeve = null;
    target.mState = null;
    target.state = null;
    target.mAutograph = null;
    target.mPraise = null;
    target.mFollow = null;
    target.mFans = null;
    target.mRMB = null;
    target.mMavinAnswer = null;
    target.mShare = null;
    target.ll_layou = null;
  }
}
