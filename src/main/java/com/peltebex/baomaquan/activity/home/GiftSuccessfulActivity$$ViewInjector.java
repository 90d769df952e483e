/*
 * Binds GiftSuccessfulActivity's close button for ButterKnife. inject looks up the required view,
 * stores it in the activity's field and wires a debounced click to onViewClicked; reset clears the
 * field again.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

public class GiftSuccessfulActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GiftSuccessfulActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.gift_successful_close, "field 'giftSuccessfulClose' and method 'onViewClicked'");
    target.giftSuccessfulClose = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(GiftSuccessfulActivity target) {
    target.giftSuccessfulClose = null;
  }
}
