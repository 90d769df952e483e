/*
 * Binds the nine views of a ShoppingAdapterLv.ViewHolder. inject looks up each id in source
 * through the finder and casts it to SimpleDraweeView, TextView, RelativeLayout or ImageView as
 * the field requires. reset sets the same nine fields to null so the holder lets go of the row.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class ShoppingAdapterLv$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShoppingAdapterLv.ViewHolder target, Object source) {
    View view;
    // Each description string names the field in the error findRequiredView raises when its id is
    // absent from source, so one missing view stops the binding.
    view = finder.findRequiredView(source, R.id.shopping_item_iv, "field 'shoppingItemIv'");
    target.shoppingItemIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.shopping_item_type_tv, "field 'shoppingItemTypeTv'");
    target.shoppingItemTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopping_item_presentation_tv, "field 'shoppingItemPresentationTv'");
    target.shoppingItemPresentationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopping_item_head_iv, "field 'shoppingItemHeadIv'");
    target.shoppingItemHeadIv = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.shopping_item_nikename_tv, "field 'shoppingItemNikenameTv'");
    target.shoppingItemNikenameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopping_item_user_presentation_tv, "field 'shoppingItemUserPresentationTv'");
    target.shoppingItemUserPresentationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopping_item_buy_tv, "field 'shoppingItemBuyTv'");
    target.shoppingItemBuyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopping_item_rl, "field 'shoppingItemRl'");
    target.shoppingItemRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.shopping_item_crown, "field 'shopping_item_crown'");
    target.shopping_item_crown = (ImageView) view;
  }

  /**
   * Clears the fields in the order inject set them; a holder reset this way must be injected again
   * before its views are used.
   */
  public static void reset(ShoppingAdapterLv.ViewHolder target) {
    target.shoppingItemIv = null;
    target.shoppingItemTypeTv = null;
    target.shoppingItemPresentationTv = null;
    target.shoppingItemHeadIv = null;
    target.shoppingItemNikenameTv = null;
    target.shoppingItemUserPresentationTv = null;
    target.shoppingItemBuyTv = null;
    target.shoppingItemRl = null;
    target.shopping_item_crown = null;
  }
}
