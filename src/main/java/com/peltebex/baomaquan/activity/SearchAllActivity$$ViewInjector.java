/*
 * Binds the search screen's layout views to the activity's fields and wires its two tappable views
 * to the activity's click handler. inject looks up each view by resource id in the given source,
 * casts it to the field's type and assigns it. It also attaches debounced click listeners to the
 * back icon and the search text. reset clears the same twelve fields. inject has to run after the
 * layout is set, or the lookups fail.
 */
package com.peltebex.baomaquan.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.view.Search_EditText;

public class SearchAllActivity$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent from the source, and its error message uses the
   * description string. A view whose type differs from the field's fails at the cast with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final SearchAllActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'onClick'");
    target.mSearchBack = (ImageView) view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mSeachEdit = (Search_EditText) finder.findRequiredView(source, R.id.editText, "field 'mSeachEdit'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'mSearchGo' and method 'onClick'");
    target.mSearchGo = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mSearchTab = (TabLayout) finder.findRequiredView(source, R.id.search_Tablayout, "field 'mSearchTab'");
    view = finder.findRequiredView(source, R.id.search_viewpager, "field 'mSearchVp'");
    target.mSearchVp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.searcg_fragment, "field 'mSearchFragment'");
    target.mSearchFragment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_GV, "field 'mSearchGV'");
    target.mSearchGV = (GridView) view;
    view = finder.findRequiredView(source, R.id.search_isShow, "field 'mSearchIsShow'");
    target.mSearchIsShow = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_forum_search_lv, "field 'mFragmentForumSearchLv'");
    target.mFragmentForumSearchLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.fragment_forum_search, "field 'mFragmentForumSearch'");
    target.mFragmentForumSearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.view7, "field 'mView7'");
    target.mView7 = view;
  }

  /**
   * Nulls every field that inject sets, so the activity holds no references to the views of a
   * discarded layout.
   */
  public static void reset(SearchAllActivity target) {
    target.mSearchBack = null;
    target.mSeachEdit = null;
    target.mSearchGo = null;
    target.mSearchTab = null;
    target.mSearchVp = null;
    target.mSearchFragment = null;
    target.mSearchGV = null;
    target.mSearchIsShow = null;
    target.mFragmentForumSearchLv = null;
    target.mFragmentForumSearch = null;
    target.mView = null;
    target.mView7 = null;
  }
}
