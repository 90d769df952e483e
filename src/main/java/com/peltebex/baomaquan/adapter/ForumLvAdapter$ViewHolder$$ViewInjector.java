/*
 * Binds every view field of ForumLvAdapter.ViewHolder to the child view in source with the
 * matching resource id, casting each view to the field's declared type, and clears the fields
 * again. inject must run before a holder's fields are read. After reset, the holder keeps no view
 * references until it is injected again.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class ForumLvAdapter$ViewHolder$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, so a layout lacking any of these ids stops the
     * binding with an error that quotes the field description given as the third argument. Fields
     * assigned before that point keep their values.
     */
    public static void inject(ButterKnife.Finder finder, final ForumLvAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_forum_Fresco, "field 'mHeadFresco'");
        target.mHeadFresco = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.name_forum, "field 'mName'");
        target.mName = (TextView) view;
        view = finder.findRequiredView(source, R.id.data_forum, "field 'mDataTime'");
        target.mDataTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.grade_forum, "field 'mGrade'");
        target.mGrade = (TextView) view;
        view = finder.findRequiredView(source, R.id.title_forum, "field 'mTitle'");
        target.mTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.forum_favor_item_iv, "field 'mFavor'");
        target.mFavor = (ImageView) view;
        view = finder.findRequiredView(source, R.id.forum_content, "field 'mContent'");
        target.mContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.forum_Teg_0, "field 'mTeg'");
        target.mTeg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.forum_eye_0, "field 'mEye'");
        target.mEye = (TextView) view;
        view = finder.findRequiredView(source, R.id.forum_appreciate_0, "field 'mAppreciate'");
        target.mAppreciate = (TextView) view;
        view = finder.findRequiredView(source, R.id.forum_message_0, "field 'mMessage'");
        target.mMessage = (TextView) view;
        view = finder.findRequiredView(source, R.id.item_forum_GV, "field 'mGV'");
        target.mGV = (GridView) view;
        view = finder.findRequiredView(source, R.id.item_forum_GV_big, "field 'mbig'");
        target.mbig = (SimpleDraweeView) view;
        // onItem is declared as a plain View, so no cast is applied and any view type under that
        // id is accepted.
        view = finder.findRequiredView(source, R.id.babyM_ListViewLine_onitem, "field 'onItem'");
        target.onItem = view;
        target.iem_tiezi_crown = (ImageView) finder.findRequiredView(source, R.id.iem_tiezi_crown, "field 'iem_tiezi_crown'");
    }

    /**
     * Sets the same fifteen fields back to null so the holder no longer keeps the row's views
     * reachable.
     */
    public static void reset(ForumLvAdapter.ViewHolder target) {
        target.mHeadFresco = null;
        target.mName = null;
        target.mDataTime = null;
        target.mGrade = null;
        target.mTitle = null;
        target.mFavor = null;
        target.mContent = null;
        target.mTeg = null;
        target.mEye = null;
        target.mAppreciate = null;
        target.mMessage = null;
        target.mGV = null;
        target.mbig = null;
        target.onItem = null;
        target.iem_tiezi_crown = null;
    }
}
