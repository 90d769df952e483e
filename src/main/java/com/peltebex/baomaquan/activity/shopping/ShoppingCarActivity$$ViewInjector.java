/*
 * Binds each view of the cart screen's layout into the matching field of ShoppingCarActivity and
 * sends clicks on six of those views to the activity's single onClick handler. inject looks up
 * every view by id through the ButterKnife Finder, and each lookup is required, so a missing id
 * stops injection with the quoted field description. reset sets the same seventeen fields back to
 * null, so the activity no longer refers to its views.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;

public class ShoppingCarActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in the activity passes the activity as both target and source. The
   * shared local view lets one lookup be cast into a field and also receive a listener, with no
   * second search.
   */
  public static void inject(final ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.ShoppingCarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_shopcar_select, "field 'iv_shopcar_select' and method 'onClick'");
    target.iv_shopcar_select = (ImageView) view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on the select icon reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Display-only field: it is found and cast but gets no listener.
    target.tv_shopcar_money = (TextView) finder.findRequiredView(source, R.id.tv_shopcar_money, "field 'tv_shopcar_money'");
    view = finder.findRequiredView(source, R.id.tv_shoppcar_pay, "field 'tv_shoppcar_pay' and method 'onClick'");
    target.tv_shoppcar_pay = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_back_iv, "field 'include_back_iv' and method 'onClick'");
    target.include_back_iv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.include_text_tv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both lists are cast to the project's list view class, so a layout view of another class
    // fails here with a ClassCastException.
    target.listview_shopcar = (MyQuestionsSituationLv) finder.findRequiredView(source, R.id.listview_shopcar, "field 'listview_shopcar'");
    target.listview_lose_shopcar = (MyQuestionsSituationLv) finder.findRequiredView(source, R.id.listview_lose_shopcar, "field 'listview_lose_shopcar'");
    // Layout containers are kept as plain View fields, so these lookups need no cast.
    target.rl_layout = finder.findRequiredView(source, R.id.rl_layout, "field 'rl_layout'");
    target.rl_botom_gone = finder.findRequiredView(source, R.id.rl_botom_gone, "field 'rl_botom_gone'");
    target.search_null = finder.findRequiredView(source, R.id.search_null, "field 'search_null'");
    // The edit toggle shares the same onClick entry point, where the switch on the view id tells
    // it apart from the pay and select buttons.
    view = finder.findRequiredView(source, R.id.tv_shopcar_edit, "field 'tv_shopcar_edit' and method 'onClick'");
    target.tv_shopcar_edit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.scroll_shopcar = (ScrollView) finder.findRequiredView(source, R.id.scroll_shopcar, "field 'scroll_shopcar'");
    target.rl_lose_title = finder.findRequiredView(source, R.id.rl_lose_title, "field 'rl_lose_title'");
    target.rl_title = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_bottom = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.tv_shopcar_clear_lose, "field 'tv_shopcar_clear_lose' and method 'onClick'");
    target.tv_shopcar_clear_lose = (TextView) view;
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
   * Nulls exactly the fields that inject sets, in the same order. Listeners already attached stay
   * on the views; only the activity's references to them are dropped.
   */
  public static void reset(com.peltebex.baomaquan.activity.shopping.ShoppingCarActivity target) {
    target.iv_shopcar_select = null;
    target.tv_shopcar_money = null;
    target.tv_shoppcar_pay = null;
    target.include_back_iv = null;
    target.include_text_tv = null;
    target.tv_all = null;
    target.listview_shopcar = null;
    target.listview_lose_shopcar = null;
    target.rl_layout = null;
    target.rl_botom_gone = null;
    target.search_null = null;
    target.tv_shopcar_edit = null;
    target.scroll_shopcar = null;
    target.rl_lose_title = null;
    target.rl_title = null;
    target.rl_bottom = null;
    target.tv_shopcar_clear_lose = null;
  }
}
