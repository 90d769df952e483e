/*
 * Binds and unbinds the four views of a SearchAdapter.ViewHolderMavin. inject finds each required
 * view by id in source through the finder and casts it into the matching holder field, and reset
 * sets those same fields back to null.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class SearchAdapter$ViewHolderMavin$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchAdapter.ViewHolderMavin target, Object source) {
    View view;
    // The quoted text names the field in the error findRequiredView raises when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.search_item_mavin_content, "field 'mMavinContent'");
    target.mMavinContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_Head, "field 'mHead'");
    target.mHead = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.search_item_message, "field 'mMessage'");
    target.mMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_item_mavin_statistics, "field 'mMavinStatistics'");
    target.mMavinStatistics = (TextView) view;
  }

  public static void reset(SearchAdapter.ViewHolderMavin target) {
    target.mMavinContent = null;
    target.mHead = null;
    target.mMessage = null;
    target.mMavinStatistics = null;
  }
}
