/*
 * Binds the content and statistics text views of a SearchAdapter.ViewHolderMom by id through the
 * finder, and reset nulls both fields so the holder no longer refers to the row's views.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class SearchAdapter$ViewHolderMom$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchAdapter.ViewHolderMom target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_item_mom_content, "field 'mMomContent'");
    target.mMomContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_item_mom_statistics, "field 'mMomStatistics'");
    target.mMomStatistics = (TextView) view;
  }

  public static void reset(SearchAdapter.ViewHolderMom target) {
    target.mMomContent = null;
    target.mMomStatistics = null;
  }
}
