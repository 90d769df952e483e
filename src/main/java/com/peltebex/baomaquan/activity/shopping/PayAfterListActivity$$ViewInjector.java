/*
 * Binds the three views of PayAfterListActivity's layout to its fields with ButterKnife. inject
 * looks up each view by resource id in the given source and casts it to the field's type. reset
 * clears the same three fields to null.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class PayAfterListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.PayAfterListActivity target, Object source) {
    View view;
    // The description string passed to findRequiredView names the field to report when no view
    // with this id is found.
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'include_back_iv'");
    target.include_back_iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    target.include_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_after_pay, "field 'list_after_pay'");
    target.list_after_pay = (ListView) view;
  }

  /**
   * Only the field references are cleared here; the click listener that the activity set on
   * include_back_iv stays on that view.
   */
  public static void reset(com.peltebex.baomaquan.activity.shopping.PayAfterListActivity target) {
    target.include_back_iv = null;
    target.include_text_tv = null;
    target.list_after_pay = null;
  }
}
