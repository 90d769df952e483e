/*
 * Binds the four views of an expert row into an ExpertAdapter.ViewHolder and clears them again.
 * inject looks up each id in source through the finder and casts it to the field's type.
 * findRequiredView throws when an id is absent. reset nulls the same four fields so the holder no
 * longer refers to the row's views.
 */
package com.peltebex.baomaquan.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class ExpertAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ExpertAdapter.ViewHolder target, Object source)
  {
    target.mFragmentMavinLvItemMavinHeadIv = ((SimpleDraweeView)finder.findRequiredView(source, R.id.expter_name_head_iv, "field 'mFragmentMavinLvItemMavinHeadIv'"));
    target.mMesage = ((TextView)finder.findRequiredView(source, R.id.expter_message, "field 'mMesage'"));
    target.mName = ((TextView)finder.findRequiredView(source, R.id.expter_name, "field 'mName'"));
    target.mAsk = ((TextView)finder.findRequiredView(source, R.id.expter_ask, "field 'mAsk'"));
  }

  public static void reset(ExpertAdapter.ViewHolder target)
  {
    target.mFragmentMavinLvItemMavinHeadIv = null;
    target.mMesage = null;
    target.mName = null;
    target.mAsk = null;
  }
}
