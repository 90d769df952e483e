/*
 * Binds the five views of a MeListAdapter.ViewHolderVideo row: image, title, play count, time and
 * the clickable container. inject runs from the holder's constructor through ButterKnife.inject,
 * and reset drops the references so the holder no longer points at the row's views.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class MeListAdapter$ViewHolderVideo$$ViewInjector
{
  public MeListAdapter$ViewHolderVideo$$ViewInjector() {}
  
  public static void inject(ButterKnife.Finder finder, MeListAdapter.ViewHolderVideo target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.video_View, "field 'mVideoView'");
    target.mVideoView = ((SimpleDraweeView)view);
    view = finder.findRequiredView(source, R.id.Video_titles, "field 'mVideoTitle'");
    target.mVideoTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.Video_play, "field 'mVideoPlay'");
    target.mVideoPlay = ((TextView)view);
    view = finder.findRequiredView(source, R.id.Video_Time, "field 'mVideoTime'");
    target.mVideoTime = ((TextView)view);
    // The container is cast to RelativeLayout, so this id must be a RelativeLayout in the layout.
    // getView attaches its click listener to this view.
    view = finder.findRequiredView(source, R.id.item_me_collection_video_rl, "field 'mItemMeCollectionVideoRl'");
    target.mItemMeCollectionVideoRl = ((RelativeLayout)view);
  }
  
  public static void reset(MeListAdapter.ViewHolderVideo target)
  {
    target.mVideoView = null;
    target.mVideoTitle = null;
    target.mVideoPlay = null;
    target.mVideoTime = null;
    target.mItemMeCollectionVideoRl = null;
  }
}
