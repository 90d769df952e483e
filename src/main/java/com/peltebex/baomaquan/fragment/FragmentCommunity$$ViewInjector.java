/*
 * Binds FragmentCommunity's two arrows, two tab titles, two tab containers, search icon and avatar
 * from the inflated layout, casting each to its field type, and clears them in reset. The search
 * icon and the avatar also get a click listener that forwards to target.onClick, where the view id
 * decides the action. findRequiredView fails with the quoted description when an id is missing.
 */
package com.peltebex.baomaquan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class FragmentCommunity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentCommunity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_community_arrow1, "field 'mCommunityArrow1'");
    target.mCommunityArrow1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_community_arrow2, "field 'mCommunityArrow2'");
    target.mCommunityArrow2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title_1, "field 'title_1'");
    target.title_1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title_2, "field 'title_2'");
    target.title_2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_community_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = (android.widget.ImageView) view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // handled the previous one, so a quick double tap starts the activity once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_mom, "field 'mom'");
    target.mom = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_mavin, "field 'mavin'");
    target.mavin = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_community_info_iv, "field 'mMeinfo' and method 'onClick'");
    target.mMeinfo = (com.facebook.drawee.view.SimpleDraweeView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each bound field so the fragment keeps no references to its destroyed view.
   */
  public static void reset(FragmentCommunity target) {
    target.mCommunityArrow1 = null;
    target.mCommunityArrow2 = null;
    target.title_1 = null;
    target.title_2 = null;
    target.mSearch = null;
    target.mom = null;
    target.mavin = null;
    target.mMeinfo = null;
  }
}
