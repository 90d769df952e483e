/*
 * Binds the single text view of a SingleBAdapter row to its holder field, and can clear it again.
 * inject looks the view up by id and fails with the quoted field name if the layout lacks it.
 * reset drops the reference.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class SingleBAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SingleBAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.singleb_content_rb, "field 'mSinglebContentRb'");
    target.mSinglebContentRb = (TextView) view;
  }

  public static void reset(SingleBAdapter.ViewHolder target) {
    target.mSinglebContentRb = null;
  }
}
