/*
 * Looks up the avatar image inside one list row view and stores it in the holder's Avatar field;
 * reset clears that field again.
 */
package com.peltebex.baomaquan.qiniu;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class HWCameraStreamingActivity$AvatarViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HWCameraStreamingActivity.AvatarViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'Avatar'");
    target.Avatar = (ImageView) view;
  }

  public static void reset(HWCameraStreamingActivity.AvatarViewHolder target) {
    target.Avatar = null;
  }
}
