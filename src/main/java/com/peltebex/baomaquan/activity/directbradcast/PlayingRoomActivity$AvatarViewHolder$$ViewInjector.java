/*
 * Binds a member-row holder's avatar image from the row view and clears it on reset. A row layout
 * without the avatar id makes findRequiredView fail.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class PlayingRoomActivity$AvatarViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlayingRoomActivity.AvatarViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'Avatar'");
    target.Avatar = (ImageView) view;
  }

  public static void reset(PlayingRoomActivity.AvatarViewHolder target) {
    target.Avatar = null;
  }
}
