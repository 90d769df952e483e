/*
 * Binds the live streaming screen's views to the activity's fields and sends taps on six of them
 * to its single onClick method. reset clears those same fields again. Each lookup uses a layout id
 * and the Finder passed in, so the same code works for whatever source the Finder reads views
 * from. inject must run after the layout has been set on the source, and reset clears exactly the
 * 18 fields that inject fills.
 */
package com.peltebex.baomaquan.qiniu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.PeriscopeLayout;
import com.peltebex.baomaquan.view.RoomMessagesView;

public class HWCameraStreamingActivity$$ViewInjector {
  /**
   * Each view is looked up with findRequiredView, which fails with an error naming the quoted
   * field text if the id is not found in the source. The view is then cast to the field's type, so
   * a layout widget of a different class fails here with a cast error rather than later when the
   * field is used.
   */
  public static void inject(ButterKnife.Finder finder, final HWCameraStreamingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'");
    target.mCameraPreviewSurfaceView = (CameraPreviewFrameView) view;
    view = finder.findRequiredView(source, R.id.cameraPreview_afl, "field 'mCameraPreviewAfl'");
    target.mCameraPreviewAfl = (AspectFrameLayout) view;
    view = finder.findRequiredView(source, R.id.hwcamera_srteaming_start_bt, "field 'mHwcameraSrteamingStartBt' and method 'onClick'");
    target.mHwcameraSrteamingStartBt = (ImageView) view;
    // The DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // been released. It passes the tapped view to target.onClick, where the activity's switch on
    // view id chooses the action. target is final so that this anonymous listener can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_head_iv, "field 'fragment_me_head_iv'");
    target.fragment_me_head_iv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.comment_image, "field 'comment_image' and method 'onClick'");
    // comment_image is declared as a plain View, so no cast is applied and any widget type in the
    // layout is accepted.
    target.comment_image = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.like_image, "field 'like_image' and method 'onClick'");
    target.like_image = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.hwcamera_srteaming_chat_tv, "field 'messageView'");
    target.messageView = (RoomMessagesView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (TextView) view;
    view = finder.findRequiredView(source, R.id.audience_num, "field 'audienceNumView'");
    target.audienceNumView = (TextView) view;
    view = finder.findRequiredView(source, R.id.horizontal_recycle_view, "field 'horizontalRecyclerView'");
    target.horizontalRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.img_bt_close, "field 'img_bt_close' and method 'onClick'");
    target.img_bt_close = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_manager_image, "field 'userManagerView' and method 'onClick'");
    target.userManagerView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_live_id, "field 'liveIdView'");
    target.liveIdView = (TextView) view;
    view = finder.findRequiredView(source, R.id.periscope_layout, "field 'periscopeLayout'");
    target.periscopeLayout = (PeriscopeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_room_title, "field 'tv_room_title'");
    target.tv_room_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.switch_camera_image, "field 'switch_camera_image' and method 'onClick'");
    target.switch_camera_image = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds its views. Click listeners
   * already attached to those views are not removed here.
   */
  public static void reset(HWCameraStreamingActivity target) {
    target.mCameraPreviewSurfaceView = null;
    target.mCameraPreviewAfl = null;
    target.mHwcameraSrteamingStartBt = null;
    target.fragment_me_head_iv = null;
    target.content = null;
    target.comment_image = null;
    target.like_image = null;
    target.bottomBar = null;
    target.messageView = null;
    target.tv_username = null;
    target.audienceNumView = null;
    target.horizontalRecyclerView = null;
    target.img_bt_close = null;
    target.userManagerView = null;
    target.liveIdView = null;
    target.periscopeLayout = null;
    target.tv_room_title = null;
    target.switch_camera_image = null;
  }
}
