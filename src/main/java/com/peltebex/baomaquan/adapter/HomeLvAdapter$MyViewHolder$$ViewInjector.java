/*
 * Binds the four views of a HomeLvAdapter row holder to its fields, and clears them again, for the
 * @InjectView annotations on HomeLvAdapter.MyViewHolder. inject looks up each id in the source
 * through the finder, which fails when a required view is missing, and casts the result to the
 * field's type. reset sets all four fields back to null.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class HomeLvAdapter$MyViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final HomeLvAdapter.MyViewHolder target, Object source)
    {
        View view;
        
        // The description string names the field in the error raised when the id is absent from
        // the row.
        view = finder.findRequiredView(source, R.id.home_include2_item_title, "field 'mTitle'");
        target.mTitle = (TextView) (view);
        
        view = finder.findRequiredView(source, R.id.home_include2_item_body, "field 'mBody'");
        target.mBody = (TextView) (view);
        
        view = finder.findRequiredView(source, R.id.home_include2_item_head, "field 'mHead'");
        target.mHead = (SimpleDraweeView) (view);
        
        view = finder.findRequiredView(source, R.id.todayclick, "field 'mclick'");
        target.mclick = view;
    }
    
    public static void reset(HomeLvAdapter.MyViewHolder target)
    {
        target.mTitle = null;
        target.mBody = null;
        target.mHead = null;
        target.mclick = null;
    }
}
