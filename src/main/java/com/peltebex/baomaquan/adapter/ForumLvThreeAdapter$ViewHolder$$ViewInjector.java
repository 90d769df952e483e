/*
 * Binds the six view fields of ForumLvThreeAdapter.ViewHolder to the children of source with the
 * matching resource ids, casting each view to its declared type. reset nulls the same six fields.
 * A missing id stops inject with an error that quotes the field description.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class ForumLvThreeAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ForumLvThreeAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.forum_iv_1, "field 'mHeadPortrait'");
        target.mHeadPortrait = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.forum_name_tv_1, "field 'mName'");
        target.mName = (TextView) view;
        view = finder.findRequiredView(source, R.id.forum_evel_tv_1, "field 'mEvel'");
        target.mEvel = (TextView) view;
        view = finder.findRequiredView(source, R.id.forum_introduce_tv_1, "field 'mIntroduce'");
        target.mIntroduce = (TextView) view;
        view = finder.findRequiredView(source, R.id.forum_favor_tv_1, "field 'mFavorOld'");
        target.mFavorOld = (TextView) view;
        view = finder.findRequiredView(source, R.id.forum_favor_iv_1, "field 'mFavorNow'");
        target.mFavorNow = (ImageView) view;
    }

    /**
     * Leaves the holder with no view references; inject must run again before its fields are used.
     */
    public static void reset(ForumLvThreeAdapter.ViewHolder target) {
        target.mHeadPortrait = null;
        target.mName = null;
        target.mEvel = null;
        target.mIntroduce = null;
        target.mFavorOld = null;
        target.mFavorNow = null;
    }
}
