/*
 * Binds SignActivity's view fields to the views found under the given source by resource id, and
 * clears them again. inject has to run after the layout exists, as SignActivity does right after
 * setContentView. reset nulls the same ten fields so the activity no longer holds references to
 * its views.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.view.GridViewForSign;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;

public class SignActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose description string names the field being
   * bound. The result is then cast to the field's declared type. parentview is declared as a plain
   * View, so it needs no cast.
   */
  public static void inject(ButterKnife.Finder finder, final SignActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mIncludeBackIv'");
    target.mIncludeBackIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mIncludeTextTv'");
    target.mIncludeTextTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign_gv, "field 'sign_gv'");
    target.sign_gv = (GridViewForSign) view;
    view = finder.findRequiredView(source, R.id.tv_sign_money, "field 'tv_sign_money'");
    target.tv_sign_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sign_day, "field 'tv_sign_day'");
    target.tv_sign_day = (TextView) view;
    view = finder.findRequiredView(source, R.id.parentview, "field 'parentview'");
    target.parentview = view;
    target.mCoinListview = (MyQuestionsSituationLv) finder.findRequiredView(source, R.id.coin_listview, "field 'mCoinListview'");
    view = finder.findRequiredView(source, R.id.tv_sign_ZaiZhuan, "field 'tv_sign_ZaiZhuan'");
    target.tv_sign_ZaiZhuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sign_YiZhuan, "field 'tv_sign_YiZhuan'");
    target.tv_sign_YiZhuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sign_rule, "field 'tv_sign_rule'");
    target.tv_sign_rule = (TextView) view;
  }

  /**
   * Sets back to null every field that inject assigned.
   */
  public static void reset(SignActivity target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.sign_gv = null;
    target.tv_sign_money = null;
    target.tv_sign_day = null;
    target.parentview = null;
    target.mCoinListview = null;
    target.tv_sign_ZaiZhuan = null;
    target.tv_sign_YiZhuan = null;
    target.tv_sign_rule = null;
  }
}
