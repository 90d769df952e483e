/*
 * Fills the view fields of a cart row holder from the row layout and clears them again. inject
 * looks up each view id with the finder's findRequiredView, passing a field description for the
 * case where the view is absent. It then casts the view and stores it in the matching holder
 * field. reset nulls the same sixteen fields.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class ShopCarAdapter$ShopCarHolder$$ViewInjector {
  /**
   * The holder's constructor calls ButterKnife.inject with the row view, which reaches this method
   * with that view as source. The order of lookups does not matter because each view is found by
   * its own id.
   */
  public static void inject(ButterKnife.Finder finder, final ShopCarAdapter.ShopCarHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_shopcar_select, "field 'iv_item_shopcar_select'");
    target.iv_item_shopcar_select = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_item_shopcar_photo, "field 'iv_item_shopcar_photo'");
    target.iv_item_shopcar_photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_item_shopcar_title, "field 'tv_item_shopcar_title'");
    target.tv_item_shopcar_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_shopcar_size, "field 'tv_item_shopcar_size'");
    target.tv_item_shopcar_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_shopcar_money, "field 'tv_item_shopcar_money'");
    target.tv_item_shopcar_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_item_shopcar_delete, "field 'iv_item_shopcar_delete'");
    target.iv_item_shopcar_delete = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_shopcar_count, "field 'tv_item_shopcar_count'");
    target.tv_item_shopcar_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_shopcar_reduce, "field 'tv_item_shopcar_reduce'");
    target.tv_item_shopcar_reduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_shopcar_add, "field 'tv_item_shopcar_add'");
    target.tv_item_shopcar_add = (TextView) view;
    // ll_layout, ll_delete_gone and ll_pay_gone are stored as plain View without a cast, so the
    // layout may use any view type for these ids.
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
    target.ll_layout = view;
    view = finder.findRequiredView(source, R.id.ll_delete_gone, "field 'll_delete_gone'");
    target.ll_delete_gone = view;
    view = finder.findRequiredView(source, R.id.tv_item_delete_reduce, "field 'tv_item_delete_reduce'");
    target.tv_item_delete_reduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_delete_count, "field 'tv_item_delete_count'");
    target.tv_item_delete_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_delete_add, "field 'tv_item_delete_add'");
    target.tv_item_delete_add = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shopcar_delete_size, "field 'tv_shopcar_delete_size'");
    target.tv_shopcar_delete_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_pay_gone, "field 'll_pay_gone'");
    target.ll_pay_gone = view;
  }

  /**
   * Only drops the holder's references. The views stay attached to their parent, and inject must
   * run again before the holder is used.
   */
  public static void reset(ShopCarAdapter.ShopCarHolder target) {
    target.iv_item_shopcar_select = null;
    target.iv_item_shopcar_photo = null;
    target.tv_item_shopcar_title = null;
    target.tv_item_shopcar_size = null;
    target.tv_item_shopcar_money = null;
    target.iv_item_shopcar_delete = null;
    target.tv_item_shopcar_count = null;
    target.tv_item_shopcar_reduce = null;
    target.tv_item_shopcar_add = null;
    target.ll_layout = null;
    target.ll_delete_gone = null;
    target.tv_item_delete_reduce = null;
    target.tv_item_delete_count = null;
    target.tv_item_delete_add = null;
    target.tv_shopcar_delete_size = null;
    target.ll_pay_gone = null;
  }
}
