/*
 * Binds the profile-header views of PersonalHomepageActivity.ViewHolder. For each of eleven ids it
 * finds the required view inside source, casts it to the field's declared type and stores it in
 * the holder, and reset nulls the same eleven fields. The holder's constructor reaches this
 * through ButterKnife.inject(this, view), so source is the inflated head layout rather than the
 * activity.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class PersonalHomepageActivity$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails with the quoted field description if the head layout has no view with that
   * id, and a view of another class fails at the cast, so layout and field types must change
   * together. One view variable is reused for every lookup. No listeners are attached here; the
   * activity sets up click handling itself in setDataHead.
   */
  public static void inject(ButterKnife.Finder finder, com.peltebex.baomaquan.activity.PersonalHomepageActivity.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_homepage_back_iv, "field 'mIncludeBackIv'");
    target.mIncludeBackIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_text_tv, "field 'mPersonalHomepageTextTv'");
    target.mPersonalHomepageTextTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_head_iv, "field 'mPersonalHomepageHeadIv'");
    target.mPersonalHomepageHeadIv = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_follower_iv, "field 'mPersonalHomepageFollowerIv'");
    target.mPersonalHomepageFollowerIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_evel_tv, "field 'mPersonalHomepageEvelTv'");
    target.mPersonalHomepageEvelTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_status_tv, "field 'mPersonalHomepageStatusTv'");
    target.mPersonalHomepageStatusTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_sign_tv, "field 'mPersonalHomepageSignTv'");
    target.mPersonalHomepageSignTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_praise, "field 'mPersonalHomepagePraise'");
    target.mPersonalHomepagePraise = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_interest, "field 'mPersonalHomepageInterest'");
    target.mPersonalHomepageInterest = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_follower, "field 'mPersonalHomepageFollower'");
    target.mPersonalHomepageFollower = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_homepage_iv_crown, "field 'mPersonalHomepageIvCrown'");
    target.mPersonalHomepageIvCrown = (android.widget.ImageView) view;
  }

  /**
   * Dropping the references stops the holder from keeping the head views reachable.
   */
  public static void reset(com.peltebex.baomaquan.activity.PersonalHomepageActivity.ViewHolder target) {
    target.mIncludeBackIv = null;
    target.mPersonalHomepageTextTv = null;
    target.mPersonalHomepageHeadIv = null;
    target.mPersonalHomepageFollowerIv = null;
    target.mPersonalHomepageEvelTv = null;
    target.mPersonalHomepageStatusTv = null;
    target.mPersonalHomepageSignTv = null;
    target.mPersonalHomepagePraise = null;
    target.mPersonalHomepageInterest = null;
    target.mPersonalHomepageFollower = null;
    target.mPersonalHomepageIvCrown = null;
  }
}
