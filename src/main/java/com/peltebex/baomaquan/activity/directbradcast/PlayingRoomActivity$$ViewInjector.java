/*
 * Binds the playing-room activity's view fields from its inflated layout and sends clicks on five
 * of those views to the activity's one onClick handler. inject looks up each view with
 * findRequiredView, passing a description of the field for the case where the id is missing, and
 * casts it to the field's type. Each clickable view also gets a debouncing listener, which ignores
 * rapid repeated clicks. reset clears every field that inject set.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.widget.PLVideoView;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.PeriscopeLayout;
import com.peltebex.baomaquan.view.RoomMessagesView;

public class PlayingRoomActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlayingRoomActivity target, Object source) {
    View view;
    // findRequiredView fails, using the given description, when source lacks the id, so every id
    // bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.PLVideoView, "field 'mPLVideoView'");
    target.mPLVideoView = (PLVideoView) view;
    view = finder.findRequiredView(source, R.id.playing_room_praise_iv, "field 'mPlayingRoomPraiseIv' and method 'onClick'");
    target.mPlayingRoomPraiseIv = (PeriscopeLayout) view;
    // Each debounced listener forwards to target.onClick, which switches on the clicked view's id.
    // target is final so the anonymous listeners can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Fields without a click binding are assigned straight from the lookup rather than through the
    // shared view variable.
    target.fragment_me_head_iv = (SimpleDraweeView) finder.findRequiredView(source, R.id.fragment_me_head_iv, "field 'fragment_me_head_iv'");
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
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_image, "field 'comment_image' and method 'onClick'");
    // comment_image is declared as a plain View, so it needs no cast.
    target.comment_image = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.like_image, "field 'like_image' and method 'onClick'");
    target.like_image = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.bottomBar = (RelativeLayout) finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = view;
    view = finder.findRequiredView(source, R.id.user_manager_image, "field 'userManagerView' and method 'onClick'");
    target.userManagerView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.messageView = (RoomMessagesView) finder.findRequiredView(source, R.id.hwcamera_srteaming_chat_tv, "field 'messageView'");
    view = finder.findRequiredView(source, R.id.tv_room_title, "field 'tv_room_title'");
    target.tv_room_title = (TextView) view;
  }

  /**
   * Drops each reference inject set. The listeners stay attached to the views themselves.
   */
  public static void reset(PlayingRoomActivity target) {
    target.mPLVideoView = null;
    target.mPlayingRoomPraiseIv = null;
    target.fragment_me_head_iv = null;
    target.tv_username = null;
    target.audienceNumView = null;
    target.horizontalRecyclerView = null;
    target.img_bt_close = null;
    target.comment_image = null;
    target.like_image = null;
    target.bottomBar = null;
    target.title_bar = null;
    target.userManagerView = null;
    target.messageView = null;
    target.tv_room_title = null;
  }
}
