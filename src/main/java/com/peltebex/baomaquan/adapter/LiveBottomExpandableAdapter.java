/*
 * Drives an expandable list whose groups are categories from the response bean, each group having
 * at most one child: a grid of that category's items. getChildrenCount decides whether a group has
 * that child. getChildView gives the grid a copy of the group's list plus a click listener that
 * opens LiveDetailsActivity with the clicked item's class id and id. Group views only show the
 * title.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.bean.directbroadcast.NewDirectBroadcastListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播推荐页下方按分类分组的列表：每组的标题是分类名（点击由页面处理），
 * 组下只有一个子项，是该分类直播的格子（用 LiveBottomGVadapter），点格子进入直播详情。
 */
public class LiveBottomExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<NewDirectBroadcastListBean.DataBean> mGroups;

    public LiveBottomExpandableAdapter(Context context, NewDirectBroadcastListBean data) {
        this.mContext = context;
        // A missing response and a missing data list both fall back to an empty list, so
        // getGroupCount returns 0 instead of failing.
        this.mGroups = data != null && data.getData() != null
                ? data.getData() : new ArrayList<NewDirectBroadcastListBean.DataBean>();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    /**
     * 有直播的组有一个子项（整组的格子），没有的组没有子项。
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<NewDirectBroadcastListBean.DataBean.ListBean> list = mGroups.get(groupPosition).getList();
        // For example, a group with 5 items reports 1 child. A group whose list is empty or null
        // reports 0, so it expands to nothing.
        return list != null && list.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is the group's whole item list, matching the single grid child.
        // childPosition is ignored.
        return mGroups.get(groupPosition).getList();
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(mContext, R.layout.item_live_group, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_live_group_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.title.setText(mGroups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = View.inflate(mContext, R.layout.item_live_child, null);
            holder.grid = (GridView) convertView.findViewById(R.id.gv_item_live_child);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // 复制一份给格子的适配器，它刷新时会清空自己持有的列表
        final List<NewDirectBroadcastListBean.DataBean.ListBean> list = new ArrayList<>();
        if (mGroups.get(groupPosition).getList() != null) {
            list.addAll(mGroups.get(groupPosition).getList());
        }
        // A new grid adapter is set on every bind, recycled child views included, so the grid
        // always shows the current group's items.
        holder.grid.setAdapter(new LiveBottomGVadapter(mContext, list));
        holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list captured for this group when the view was bound.
                NewDirectBroadcastListBean.DataBean.ListBean listBean = list.get(position);
                Intent intent = new Intent(mContext, LiveDetailsActivity.class);
                // The keys forum_id and sowing_id carry the item's class id and id. Renaming
                // either key here needs the same change wherever LiveDetailsActivity reads them.
                intent.putExtra("forum_id", listBean.getClass_id());
                intent.putExtra("sowing_id", listBean.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView title;
    }

    class ChildHolder {
        GridView grid;
    }
}
