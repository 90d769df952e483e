/*
 * Fills the five view fields of the nickname popup's holder from its inflated content view, and
 * nulls them in reset. No clicks are bound here; showPopName adds the back, save and clear
 * listeners itself.
 */
package com.peltebex.baomaquan.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class PersonalDataActivity$ViewHolderUpdate$$ViewInjector {
  /**
   * Each view is required and is cast to its field's type. A missing id or a view of the wrong
   * class fails here, when the holder is constructed.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.PersonalDataActivity.ViewHolderUpdate target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_back, "field 'mMessageBack'");
    target.mMessageBack = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.include_main_text_tv, "field 'mMessageText'");
    target.mMessageText = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_keep, "field 'mMessageKeep'");
    target.mMessageKeep = (TextView) view;
    view = finder.findRequiredView(source, R.id.update_Message, "field 'mUpdateMessage'");
    target.mUpdateMessage = (EditText) view;
    view = finder.findRequiredView(source, R.id.message_clean, "field 'mMessageClean'");
    target.mMessageClean = (ImageView) view;
  }

  /**
   * Clears the same five fields that inject set.
   */
  public static void reset(com.peltebex.baomaquan.activity.me.PersonalDataActivity.ViewHolderUpdate target) {
    target.mMessageBack = null;
    target.mMessageText = null;
    target.mMessageKeep = null;
    target.mUpdateMessage = null;
    target.mMessageClean = null;
  }
}
