/*
 * Binds the four views of a live-search list row to the fields of a ViewHolderLive, and clears
 * them again. inject looks up each view by id inside source through the finder, casts it to the
 * field's type and assigns it. reset sets the same four fields to null.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class EatListAdapter$ViewHolderLive$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EatListAdapter.ViewHolderLive target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null, and the text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.item_searchlive_img, "field 'mItemSearchliveImg'");
    target.mItemSearchliveImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.item_searchlive_tv_name, "field 'mItemSearchliveTvName'");
    target.mItemSearchliveTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_searchlive_tv_time, "field 'mItemSearchliveTvTime'");
    target.mItemSearchliveTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_searchlive_tv_hostname, "field 'mItemSearchliveTvHostname'");
    target.mItemSearchliveTvHostname = (TextView) view;
  }

  public static void reset(EatListAdapter.ViewHolderLive target) {
    target.mItemSearchliveImg = null;
    target.mItemSearchliveTvName = null;
    target.mItemSearchliveTvTime = null;
    target.mItemSearchliveTvHostname = null;
  }
}
