/*
 * Binds YiMiaoActivity's back icon and list view to its fields by resource id; findRequiredView
 * fails when either id is absent, and reset nulls both.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class YiMiaoActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final YiMiaoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yimiao_back_iv, "field 'mYimiaoBackIv'");
    target.mYimiaoBackIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.yimiao_listview, "field 'mYimiaoListview'");
    target.mYimiaoListview = (ListView) view;
  }

  public static void reset(YiMiaoActivity target) {
    target.mYimiaoBackIv = null;
    target.mYimiaoListview = null;
  }
}
