/*
 * Looks up each of WuLiuDetailActivity's ten annotated views by resource id and assigns it to the
 * matching field, casting to the field's type. reset nulls the same fields. inject must run after
 * the content view is set, since every lookup is required.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.activity.R;

public class WuLiuDetailActivity$$ViewInjector
{
    /**
     * findRequiredView fails with the quoted field description when an id is absent, so a layout
     * missing any of these ids stops the activity at inject.
     */
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.shopping.WuLiuDetailActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'include_back_iv'");
        target.include_back_iv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'include_text_tv'");
        target.include_text_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_wuliu_detail_photo, "field 'iv_wuliu_detail_photo'");
        target.iv_wuliu_detail_photo = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_wuliu_detail_company, "field 'tv_wuliu_detail_company'");
        target.tv_wuliu_detail_company = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_wuliu_detail_phone, "field 'tv_wuliu_detail_phone'");
        target.tv_wuliu_detail_phone = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_wuliu_detail_ordernum, "field 'tv_wuliu_detail_ordernum'");
        target.tv_wuliu_detail_ordernum = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_order_detail_copy, "field 'tv_order_detail_copy'");
        target.tv_order_detail_copy = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.list_wuliu_detail, "field 'list_wuliu_detail'");
        // The list is cast to the project's MyQuestionsSituationLv, so the layout must declare
        // that type under this id.
        target.list_wuliu_detail = (com.peltebex.baomaquan.view.MyQuestionsSituationLv) view;
        view = finder.findRequiredView(source, R.id.scroll_wuliu_detail, "field 'scroll_wuliu_detail'");
        target.scroll_wuliu_detail = (android.widget.ScrollView) view;
        view = finder.findRequiredView(source, R.id.ll_wuliu_detail_gone, "field 'll_wuliu_detail_gone'");
        // This field is typed as a plain View, so no cast is needed.
        target.ll_wuliu_detail_gone = view;
    }
    /**
     * Clears every reference inject set, leaving the activity holding none of its views.
     */
    public static void reset(com.peltebex.baomaquan.activity.shopping.WuLiuDetailActivity target)
    {
        target.include_back_iv = null;
        target.include_text_tv = null;
        target.iv_wuliu_detail_photo = null;
        target.tv_wuliu_detail_company = null;
        target.tv_wuliu_detail_phone = null;
        target.tv_wuliu_detail_ordernum = null;
        target.tv_order_detail_copy = null;
        target.list_wuliu_detail = null;
        target.scroll_wuliu_detail = null;
        target.ll_wuliu_detail_gone = null;
    }
}
