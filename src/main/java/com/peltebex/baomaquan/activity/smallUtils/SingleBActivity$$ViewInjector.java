/*
 * Puts the views of SingleBActivity's layout into the activity's fields and connects two of them
 * to its onClicked handler. For each id, inject looks the view up under source through finder,
 * casts it to the field's type and stores it; reset sets the same nine fields back to null. The
 * activity runs inject after setContentView, because the lookups search the content that is
 * already set.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;

public class SingleBActivity$$ViewInjector {
  /**
   * The third argument of each findRequiredView call is the field or method description used when
   * the required view is not found; the binding stops at that point instead of leaving the field
   * null.
   */
  public static void inject(ButterKnife.Finder finder, final SingleBActivity target, Object source) {
    View view;
    // The back image both fills a field and receives clicks, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'includeBackIv' and method 'onClicked'");
    target.includeBackIv = (ImageView) view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so one tap runs
    // target.onClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClicked(p0);
        }
      });
    target.single_b_scrollview = (ScrollView) finder.findRequiredView(source, R.id.single_b_scrollview, "field 'single_b_scrollview'");
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'includeTextTv'");
    target.includeTextTv = (TextView) view;
    // The week title is the second click target; onClicked tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.single_b_title_week_tv, "field 'singleBTitleWeekTv' and method 'onClicked'");
    target.singleBTitleWeekTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClicked(p0);
        }
      });
    target.singleBTitleWeekIv = (ImageView) finder.findRequiredView(source, R.id.single_b_title_week_iv, "field 'singleBTitleWeekIv'");
    // This view is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.single_b_view, "field 'singleBView'");
    target.singleBView = view;
    target.singleBThisweekLv = (MyQuestionsSituationLv) finder.findRequiredView(source, R.id.single_b_thisweek_lv, "field 'singleBThisweekLv'");
    view = finder.findRequiredView(source, R.id.single_b_benzhou_rl, "field 'singleBBenzhouRl'");
    target.singleBBenzhouRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.single_b_details_gv, "field 'singleBDetailsGv'");
    target.singleBDetailsGv = (GridView) view;
  }

  /**
   * Nulls exactly the fields that inject filled, so the activity no longer holds the views after
   * unbinding.
   */
  public static void reset(SingleBActivity target) {
    target.includeBackIv = null;
    target.single_b_scrollview = null;
    target.includeTextTv = null;
    target.singleBTitleWeekTv = null;
    target.singleBTitleWeekIv = null;
    target.singleBView = null;
    target.singleBThisweekLv = null;
    target.singleBBenzhouRl = null;
    target.singleBDetailsGv = null;
  }
}
