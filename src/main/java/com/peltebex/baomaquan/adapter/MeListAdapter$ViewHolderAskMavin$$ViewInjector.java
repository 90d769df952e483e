/*
 * Fills the four view fields of a MeListAdapter.ViewHolderAskMavin from a row view, and clears
 * them again. inject runs when the holder's constructor calls ButterKnife.inject, and reset undoes
 * it by dropping every reference.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class MeListAdapter$ViewHolderAskMavin$$ViewInjector
{
  public MeListAdapter$ViewHolderAskMavin$$ViewInjector() {}
  
  public static void inject(ButterKnife.Finder finder, MeListAdapter.ViewHolderAskMavin target, Object source)
  {
    // If an id is missing, findRequiredView throws and cites the quoted field text. Each cast
    // assumes the layout declares that widget type.
    View view = finder.findRequiredView(source, R.id.askMavin_name, "field 'mName'");
    target.mName = ((TextView)view);
    view = finder.findRequiredView(source, R.id.askMavin_title, "field 'mTitle'");
    target.mTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.askMavin_time, "field 'mTime'");
    target.mTime = ((TextView)view);
    view = finder.findRequiredView(source, R.id.iv_answer, "field 'iv_answer'");
    target.iv_answer = ((ImageView)view);
  }
  
  public static void reset(MeListAdapter.ViewHolderAskMavin target)
  {
    target.mName = null;
    target.mTitle = null;
    target.mTime = null;
    target.iv_answer = null;
  }
}
