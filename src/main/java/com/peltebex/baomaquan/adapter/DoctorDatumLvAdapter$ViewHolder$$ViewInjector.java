/*
 * Copies the nine child views of one list row into the fields of DoctorDatumLvAdapter.ViewHolder,
 * and can later set those fields back to null. inject runs when the holder's constructor calls
 * ButterKnife.inject on an inflated row. reset clears the same nine fields, so the holder no
 * longer refers to that row's views.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class DoctorDatumLvAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so the row layout must contain all nine ids. The
   * quoted field name is the text that appears in the failure if an id is absent. Each cast
   * assumes the id points to the matching widget type; for example, the head id must be a
   * SimpleDraweeView.
   */
  public static void inject(ButterKnife.Finder finder, final DoctorDatumLvAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctor_datum_item_questions_tv, "field 'mDoctorDatumItemQuestionsTv'");
    target.mDoctorDatumItemQuestionsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_datum_item_head_iv, "field 'mDoctorDatumItemHeadIv'");
    target.mDoctorDatumItemHeadIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.doctor_datum_item_mavin_speech_tv, "field 'mDoctorDatumItemMavinSpeechTv'");
    target.mDoctorDatumItemMavinSpeechTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_datum_item_mavin_speech_time_tv, "field 'mDoctorDatumItemMavinSpeechTimeTv'");
    target.mDoctorDatumItemMavinSpeechTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_datum_item_money_tv, "field 'mDoctorDatumItemMoneyTv'");
    target.mDoctorDatumItemMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_datum_item_allure_tv, "field 'mDoctorDatumItemAllureTv'");
    target.mDoctorDatumItemAllureTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_datum_item_praise_tv, "field 'mDoctorDatumItemPraiseTv'");
    target.mDoctorDatumItemPraiseTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_datum_item_time_tv, "field 'mDoctorDatumItemTimeTv'");
    target.mDoctorDatumItemTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.doctor_datum_item_mavin_speech_voice_iv, "field 'mDoctorDatumItemMavinSpeechVoiceIv'");
    target.mDoctorDatumItemMavinSpeechVoiceIv = (ImageView) view;
  }

  /**
   * Clears the same nine fields that inject fills, in the same order. The holder has to be
   * injected again before its fields are usable.
   */
  public static void reset(DoctorDatumLvAdapter.ViewHolder target) {
    target.mDoctorDatumItemQuestionsTv = null;
    target.mDoctorDatumItemHeadIv = null;
    target.mDoctorDatumItemMavinSpeechTv = null;
    target.mDoctorDatumItemMavinSpeechTimeTv = null;
    target.mDoctorDatumItemMoneyTv = null;
    target.mDoctorDatumItemAllureTv = null;
    target.mDoctorDatumItemPraiseTv = null;
    target.mDoctorDatumItemTimeTv = null;
    target.mDoctorDatumItemMavinSpeechVoiceIv = null;
  }
}
