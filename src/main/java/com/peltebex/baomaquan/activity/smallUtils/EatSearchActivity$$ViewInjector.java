/*
 * Looks up each view the search screen needs in the given source and stores it in the matching
 * field of the activity. It also hooks the back icon and the search text to the activity's shared
 * onClick handler. inject must run after the layout is set, because every lookup is required, and
 * reset clears the same eight fields so the activity stops holding its views.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.Search_EditText;

public class EatSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EatSearchActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a layout missing any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.eat_search_back, "field 'mEatSearchBack' and method 'onClick'");
    target.mEatSearchBack = (ImageView) view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // on back or search runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Only the field is bound here; the edit text gets no listener, and the list's item listener
    // is set by the activity itself in onCreate.
    target.mEatSearchEditText = (Search_EditText) finder.findRequiredView(source, R.id.eat_search_editText, "field 'mEatSearchEditText'");
    view = finder.findRequiredView(source, R.id.eat_search_num, "field 'mEatSearchNum'");
    target.mEatSearchNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.eat_search_text, "field 'eat_search_text' and method 'onClick'");
    target.eat_search_text = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mEatSearchListview = (ListView) finder.findRequiredView(source, R.id.eat_search_listview, "field 'mEatSearchListview'");
    view = finder.findRequiredView(source, R.id.eat_search_null, "field 'mEatSearchNull'");
    target.mEatSearchNull = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.eat_search_GV, "field 'mGridView'");
    target.mGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.eat_search_isShow, "field 'mEatSearchIsShow'");
    target.mEatSearchIsShow = (RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields that inject assigned; the click listeners stay attached to the views.
   */
  public static void reset(EatSearchActivity target) {
    target.mEatSearchBack = null;
    target.mEatSearchEditText = null;
    target.mEatSearchNum = null;
    target.eat_search_text = null;
    target.mEatSearchListview = null;
    target.mEatSearchNull = null;
    target.mGridView = null;
    target.mEatSearchIsShow = null;
  }
}
