/*
 * Binds the title, tag image and time of a MeListAdapter.ViewHolderPost row, and reset nulls all
 * three.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class MeListAdapter$ViewHolderPost$$ViewInjector
{
  public MeListAdapter$ViewHolderPost$$ViewInjector() {}
  
  public static void inject(ButterKnife.Finder finder, MeListAdapter.ViewHolderPost target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.me_post_card_title, "field 'mTitle'");
    target.mTitle = ((TextView)view);
    // mTag must be an ImageView because getView loads the topic image into it with Glide. A
    // missing id throws and names the field.
    view = finder.findRequiredView(source, R.id.me_post_card_tag, "field 'mTag'");
    target.mTag = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.me_post_card_time, "field 'mTime'");
    target.mTime = ((TextView)view);
  }
  
  public static void reset(MeListAdapter.ViewHolderPost target)
  {
    target.mTitle = null;
    target.mTag = null;
    target.mTime = null;
  }
}
