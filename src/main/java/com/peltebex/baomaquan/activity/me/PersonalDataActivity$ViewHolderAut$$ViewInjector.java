/*
 * Fills the five view fields of the signature popup's holder from its inflated content view, and
 * clears them in reset. No click bindings are made here; the activity sets those listeners itself
 * after building the holder.
 */
package com.peltebex.baomaquan.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class PersonalDataActivity$ViewHolderAut$$ViewInjector {
  /**
   * Every lookup is required, so a popup layout without one of these ids makes inject throw before
   * the holder is usable.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.PersonalDataActivity.ViewHolderAut target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_back, "field 'mMessageBack'");
    target.mMessageBack = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.include_main_text_tv, "field 'mIncludeMainTextTv'");
    target.mIncludeMainTextTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_keep, "field 'mMessageKeep'");
    target.mMessageKeep = (TextView) view;
    view = finder.findRequiredView(source, R.id.update_Aut, "field 'mUpdateAut'");
    target.mUpdateAut = (EditText) view;
    view = finder.findRequiredView(source, R.id.update_size, "field 'mUpdateSize'");
    target.mUpdateSize = (TextView) view;
  }

  /**
   * Nulls the same five fields that inject set.
   */
  public static void reset(com.peltebex.baomaquan.activity.me.PersonalDataActivity.ViewHolderAut target) {
    target.mMessageBack = null;
    target.mIncludeMainTextTv = null;
    target.mMessageKeep = null;
    target.mUpdateAut = null;
    target.mUpdateSize = null;
  }
}
