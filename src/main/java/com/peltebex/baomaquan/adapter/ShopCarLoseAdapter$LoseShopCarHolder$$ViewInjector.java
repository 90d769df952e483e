/*
 * Binds the photo, title and size views of a ShopCarLoseAdapter.LoseShopCarHolder. inject looks up
 * each id in source through the finder, casting to ImageView or TextView, and stops with an error
 * at any id that is missing; reset nulls the three fields.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class ShopCarLoseAdapter$LoseShopCarHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopCarLoseAdapter.LoseShopCarHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_shopcar_lose_photo, "field 'iv_item_shopcar_lose_photo'");
    target.iv_item_shopcar_lose_photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_item_shopcar_lose_title, "field 'tv_item_shopcar_lose_title'");
    target.tv_item_shopcar_lose_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_shopcar_lose_size, "field 'tv_item_shopcar_lose_size'");
    target.tv_item_shopcar_lose_size = (TextView) view;
  }

  public static void reset(ShopCarLoseAdapter.LoseShopCarHolder target) {
    target.iv_item_shopcar_lose_photo = null;
    target.tv_item_shopcar_lose_title = null;
    target.tv_item_shopcar_lose_size = null;
  }
}
