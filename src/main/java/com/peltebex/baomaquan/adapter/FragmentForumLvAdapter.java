/*
 * Fills a ListView where each row shows a group title above a nested ListView of that group's
 * topics, supplied by ForumLvItemlvAdapter. Rows are recycled through a ViewHolder stored in the
 * convertView tag. Tapping a nested topic opens TopicDetailActivity with the group title as "name"
 * and the topic's id as "topic_id".
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.TopicDetailActivity;
import com.peltebex.baomaquan.bean.forum.PushTopicBean;

import java.util.List;

/**
 * 论坛页面ListView的适配器
 *
 */
public class FragmentForumLvAdapter extends BaseAdapter {

    private static final String TAG = "FragmentForumLvAdapter";
    private Context mContext;
    private List<PushTopicBean.DataBean> mData;

    public FragmentForumLvAdapter(Context mContext, List<PushTopicBean.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // One row per data entry, so the list passed in must not be null.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when there is no recycled view. Otherwise the cached holder
        // saves the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.fragmentforum_lv_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.forum_lv_item_title);
            holder.mListView = (ListView) convertView.findViewById(R.id.forum_lv_item_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is read again on every bind and captured by the click listener below, so taps use
        // the row's current topics.
        final List<PushTopicBean.DataBean.TopicBean> topicBeen = mData.get(position).getTopic();

        holder.title.setText(mData.get(position).getTitle());
        // The nested adapter is set only when the topic list is non-empty. A recycled row whose
        // new topic list is empty has its previous adapter cleared.
        if (topicBeen != null && topicBeen.size() > 0) {
            // A new nested adapter is made on every bind, including when a row is recycled.
            ForumLvItemlvAdapter adapter = new ForumLvItemlvAdapter(mContext, topicBeen);
            holder.mListView.setAdapter(adapter);
        } else {
            holder.mListView.setAdapter(null);
        }
        // The listener is replaced on every bind, so a recycled row opens topics from its new
        // position. po indexes topicBeen; with no topics there is no nested adapter, so there are
        // no items to tap.
        holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int po, long id) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("name",mData.get(position).getTitle());
                intent.putExtra("topic_id",topicBeen.get(po).getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the two child views of a row so a recycled row can be bound again without looking them
     * up.
     */
    class ViewHolder {
        private TextView title;
        private ListView mListView;
    }


}
