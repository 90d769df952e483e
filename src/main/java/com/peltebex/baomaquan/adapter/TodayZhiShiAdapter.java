/*
 * Feeds an expandable list in which each group is one TodayData entry and its children are that
 * entry's paper list items. notifyAndRefresh loads the data and a display flag. getGroupView and
 * getChildView then bind rows, reusing recycled views through the GroupHolder and ChildHolder kept
 * in each view's tag. A group with children shows one layout block and a group without children
 * shows another, while the flag decides whether the date row appears. Images load through Glide
 * with a default placeholder, and that same resource is set directly when the image URL is empty.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.TodayZhiShiBean;

import java.util.ArrayList;
import java.util.List;

public class TodayZhiShiAdapter extends BaseExpandableListAdapter {

    /**
     * Used both to inflate row layouts and as the Glide request context.
     */
    private Context mContext;
    /**
     * Owned by the adapter and created empty, so getGroup and getChildView can index it without a
     * null check.
     */
    private ArrayList<TodayZhiShiBean.TodayData> mList;

    public TodayZhiShiAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Shared by every group row: any non-zero value shows rl_item_today_date_gone, and 0 hides it.
     */
    private int flag = 0  ;

    /**
     * A non-empty list replaces the current items. An empty list skips the clear and adds nothing,
     * so the old items stay while the flag still changes and the view is refreshed.
     */
    public void notifyAndRefresh(List<TodayZhiShiBean.TodayData> list, int flag) {
        if (list != null && list.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the list view only reflects this
     * after a later notify, for example through notifyAndRefresh.
     */
    public void clearData() {
        mList.clear();
    }

    @Override
    public int getGroupCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when groupPosition is beyond the list or the group's paperlist is null or
        // empty. For example, a group with a 3-item paperlist gives 3.
        return mList != null && mList.size() > 0 && groupPosition < mList.size() && mList.get(groupPosition).getPaperlist() != null && mList.get(groupPosition).getPaperlist().size() > 0 ?
                mList.get(groupPosition).getPaperlist().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getPaperlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A new row is inflated and tagged with its holder once; a recycled convertView gets its
        // holder back from the tag instead of looking up views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_today_group, null);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // A group with at least one paper shows rl_item_today and hides ll_item_today_only; a null
        // or empty paperlist shows the reverse. Both branches set both views because recycled rows
        // keep their last visibility.
        if (mList.get(groupPosition).getPaperlist() != null && mList.get(groupPosition).getPaperlist().size() > 0) {
            groupHolder.ll_item_today_only.setVisibility(View.GONE);
            groupHolder.rl_item_today.setVisibility(View.VISIBLE);
        } else {
            groupHolder.ll_item_today_only.setVisibility(View.VISIBLE);
            groupHolder.rl_item_today.setVisibility(View.GONE);
        }
        if (flag != 0) {
            groupHolder.rl_item_today_date_gone.setVisibility(View.VISIBLE);
        } else {
            groupHolder.rl_item_today_date_gone.setVisibility(View.GONE);
        }
        // Joins time and days with one space, so values "3" and "5" give "3 5".
        groupHolder.tv_item_today_date.setText(mList.get(groupPosition).getTime() + " " + mList.get(groupPosition).getDays());
        groupHolder.tv_item_toady_content.setText(mList.get(groupPosition).getContent());
        groupHolder.tv_item_today_only_title.setText(mList.get(groupPosition).getTitle());
        // The title fills both the only-title text and the child-content text, so whichever block
        // is visible shows it.
        groupHolder.tv_item_today_child_content.setText(mList.get(groupPosition).getTitle());

        if (!TextUtils.isEmpty(mList.get(groupPosition).getImage())) {
            // The same URL is loaded into both image views, since only one of the two blocks is
            // visible for a given group.
            Glide.with(mContext).load(mList.get(groupPosition).getImage()).placeholder(R.mipmap.shop_default).into(groupHolder.iv_item_today_photo);
            Glide.with(mContext).load(mList.get(groupPosition).getImage()).placeholder(R.mipmap.shop_default).into(groupHolder.iv_item_today_only_photo);
        } else {
            // Set directly when the URL is empty, so a recycled row does not keep the previous
            // group's image.
            groupHolder.iv_item_today_photo.setImageResource(R.mipmap.shop_default);
            groupHolder.iv_item_today_only_photo.setImageResource(R.mipmap.shop_default);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_today_child, null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Assumes the group has a non-null paperlist; getChildrenCount returns 0 otherwise, so no
        // child rows are requested for it.
        List<TodayZhiShiBean.PaPerListData> childList = mList.get(groupPosition).getPaperlist();

        childHolder.tv_item_today_child_title.setText(childList.get(childPosition).getTitle());

        if (!TextUtils.isEmpty(childList.get(childPosition).getImage())) {
            Glide.with(mContext).load(mList.get(groupPosition).getPaperlist().get(childPosition).getImage()).placeholder(R.mipmap.shop_default).into(childHolder.iv_item_today_child_photo);
        } else {
            childHolder.iv_item_today_child_photo.setImageResource(R.mipmap.shop_default);
        }
        // Hides the divider under the last child only. With 3 children, position 2 hides it and
        // positions 0 and 1 show it.
        if (childPosition == childList.size()-1){
            childHolder.iv_item_today_child_line.setVisibility(View.GONE);
        }else {
            childHolder.iv_item_today_child_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected and clicked.
        return true;
    }


    /**
     * Keeps the group row's views so a recycled row skips the id lookups; ButterKnife fills the
     * fields from the annotations in the constructor.
     */
    class GroupHolder {
        @InjectView(R.id.tv_item_today_date)
        TextView tv_item_today_date;
        @InjectView(R.id.iv_item_today_photo)
        ImageView iv_item_today_photo;
        @InjectView(R.id.tv_item_toady_content)
        TextView tv_item_toady_content;

        @InjectView(R.id.tv_item_today_only_title)
        TextView tv_item_today_only_title;
        @InjectView(R.id.iv_item_today_only_photo)
        ImageView iv_item_today_only_photo;
        @InjectView(R.id.ll_item_today_only)
        View ll_item_today_only;
        @InjectView(R.id.rl_item_today)
        View rl_item_today;
        @InjectView(R.id.tv_item_today_child_content)
        TextView tv_item_today_child_content;
        @InjectView(R.id.rl_item_today_date_gone)
        View rl_item_today_date_gone;

        GroupHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Same pattern for child rows: title, photo and the divider view toggled for the last child.
     */
    class ChildHolder {
        @InjectView(R.id.tv_item_today_child_title)
        TextView tv_item_today_child_title;
        @InjectView(R.id.iv_item_today_child_photo)
        ImageView iv_item_today_child_photo;
        @InjectView(R.id.iv_item_today_child_line)
        View iv_item_today_child_line;
        ChildHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
