/*
 * Wires and unwires the thirteen views of a content row held in ExpertAdapter.ViewHolder2. inject
 * runs when ViewHolder2's constructor calls ButterKnife.inject on a newly inflated row. reset
 * clears every field that inject sets, so both methods must stay in step with the @InjectView
 * fields of ViewHolder2.
 */
package com.peltebex.baomaquan.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class ExpertAdapter$ViewHolder2$$ViewInjector
{
  /**
   * Each lookup goes through findRequiredView with the field name as its description. A layout
   * lacking any of these ids stops the whole bind with an exception naming that field. The casts
   * also require each id to be a GridView, an ImageView, a SimpleDraweeView or a TextView as
   * declared.
   */
  public static void inject(ButterKnife.Finder finder, ExpertAdapter.ViewHolder2 target, Object source)
  {
    target.mGridView = ((GridView)finder.findRequiredView(source, R.id.daren_find_gv, "field 'mGridView'"));
    target.mNickname = ((TextView)finder.findRequiredView(source, R.id.daren_find_tv_nickname, "field 'mNickname'"));
    target.mDaren_find_img = ((SimpleDraweeView)finder.findRequiredView(source, R.id.daren_find_fb_image, "field 'mDaren_find_img'"));
    target.mImgUser = ((SimpleDraweeView)finder.findRequiredView(source, R.id.daren_find_fb_avatar64, "field 'mImgUser'"));
    target.mDarenFindGrade = ((TextView)finder.findRequiredView(source, R.id.daren_find_tv_grade, "field 'mDarenFindGrade'"));
    target.mDarenFindTitle = ((TextView)finder.findRequiredView(source, R.id.daren_find_tv_title, "field 'mDarenFindTitle'"));
    target.mDarenFindTitle2 = ((TextView)finder.findRequiredView(source, R.id.daren_find_tv_title2, "field 'mDarenFindTitle2'"));
    target.mDarenFindViewCount = ((TextView)finder.findRequiredView(source, R.id.daren_find_tv_view_count, "field 'mDarenFindViewCount'"));
    target.mDarenFindSupportCount = ((TextView)finder.findRequiredView(source, R.id.daren_find_tv_support_count, "field 'mDarenFindSupportCount'"));
    target.mDarenFindConmentCount = ((TextView)finder.findRequiredView(source, R.id.daren_find_tv_comment_count, "field 'mDarenFindConmentCount'"));
    target.mItemDarenTextBeiyunjiaoliu = ((TextView)finder.findRequiredView(source, R.id.daren_item_text_beiyunjiaoliu, "field 'mItemDarenTextBeiyunjiaoliu'"));
    target.mDarenFindGuanzhu = ((ImageView)finder.findRequiredView(source, R.id.daren_find_img_guanzhu, "field 'mDarenFindGuanzhu'"));
    target.mDarenFindSignature = ((TextView)finder.findRequiredView(source, R.id.daren_find_tv_signature, "field 'mDarenFindSignature'"));
  }

  /**
   * Sets the same thirteen fields to null, so the holder keeps no references to the row's views.
   */
  public static void reset(ExpertAdapter.ViewHolder2 target)
  {
    target.mGridView = null;
    target.mNickname = null;
    target.mDaren_find_img = null;
    target.mImgUser = null;
    target.mDarenFindGrade = null;
    target.mDarenFindTitle = null;
    target.mDarenFindTitle2 = null;
    target.mDarenFindViewCount = null;
    target.mDarenFindSupportCount = null;
    target.mDarenFindConmentCount = null;
    target.mItemDarenTextBeiyunjiaoliu = null;
    target.mDarenFindGuanzhu = null;
    target.mDarenFindSignature = null;
  }
}
