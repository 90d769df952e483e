/*
 * Binds CoinActivity's count text, coin list and scroll view through ButterKnife, and wires the
 * back icon to onClick without storing the icon in a field.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;

public class CoinActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CoinActivity target, Object source) {
    View view;
    // The quoted text names the target field in the error findRequiredView raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.coin_tv_aaaaaa, "field 'mCoinTvNum'");
    target.mCoinTvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.coin_listview, "field 'mCoinListview'");
    target.mCoinListview = (MyQuestionsSituationLv) view;
    view = finder.findRequiredView(source, R.id.coin_scrollview, "field 'mScroll'");
    target.mScroll = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.coin_back_iv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the three stored fields are cleared; the back icon was never assigned to one.
   */
  public static void reset(CoinActivity target) {
    target.mCoinTvNum = null;
    target.mCoinListview = null;
    target.mScroll = null;
  }
}
