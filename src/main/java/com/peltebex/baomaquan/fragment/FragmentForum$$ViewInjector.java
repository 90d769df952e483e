/*
 * Binds the forum fragment's views and click handlers from a view source. inject looks up each id
 * through the finder, casts the view into the matching field where there is one, and attaches a
 * debouncing listener that forwards to the fragment's single onClick. reset clears the view fields
 * once the view is torn down. inject must run before any bound field is read, and the description
 * string passed with each lookup names the field or method that needs that id.
 */
package com.peltebex.baomaquan.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.youth.banner.Banner;

public class FragmentForum$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final FragmentForum target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null, and uses the
    // description to report which binding needed it; the view found here is both stored and given
    // a click listener.
    view = finder.findRequiredView(source, R.id.include_main_back_iv, "field 'mIncludeBackIv' and method 'onClick'");
    target.mIncludeBackIv = (SimpleDraweeView) view;
    // The debouncing listener drops rapid repeat clicks; doClick passes the clicked view on so
    // that onClick can branch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound as a field only, with no listener attached.
    target.mIncludeTextTv = (TextView) finder.findRequiredView(source, R.id.include_main_text_tv, "field 'mIncludeTextTv'");
    view = finder.findRequiredView(source, R.id.include_letter_iv, "field 'mIncludeLetterIv' and method 'onClick'");
    target.mIncludeLetterIv = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_forum_detail_quiz_iv, "field 'fragmentForumDetailQuizIv' and method 'onClick'");
    target.fragmentForumDetailQuizIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The banner, list, placeholder layout and scroll view are stored as fields with no click
    // handling.
    target.mBanner = (Banner) finder.findRequiredView(source, R.id.fragment_forum_banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.fragment_forum_listview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.forum_default, "field 'mForumDefault'");
    target.mForumDefault = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_forum_scrollview, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
    // The ids from here to the end get listeners only: no field keeps these views, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fragment_forum_ll_hot, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_forum_ll_city, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_forum_ll_age, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_forum_ll_friend, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_forum_ll_darentie, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_forum_ll_darenbang, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The reload button routes to onClick too, where it refetches both the banner and the list.
    view = finder.findRequiredView(source, R.id.forum_bt_load, "method 'onClick'");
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
   * Nulls exactly the eight fields that inject assigns; listeners stay attached to the views
   * themselves.
   */
  public static void reset(FragmentForum target) {
    target.mIncludeBackIv = null;
    target.mIncludeTextTv = null;
    target.mIncludeLetterIv = null;
    target.fragmentForumDetailQuizIv = null;
    target.mBanner = null;
    target.mListView = null;
    target.mForumDefault = null;
    target.mScrollView = null;
  }
}
