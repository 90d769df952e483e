/*
 * Binds PersonalHomepageActivity's list: it finds the required view by id, casts it to
 * AutoListView and stores it in mAutoListView, which reset sets back to null.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class PersonalHomepageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.peltebex.baomaquan.activity.PersonalHomepageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_listview, "field 'mAutoListView'");
    target.mAutoListView = (com.peltebex.baomaquan.view.AutoListView) view;
  }

  public static void reset(com.peltebex.baomaquan.activity.PersonalHomepageActivity target) {
    target.mAutoListView = null;
  }
}
