/*
 * Supplies rows for a list view from one of two lists, chosen by a mode tag. Modes 0 and 1 show
 * EatListBean items, mode 2 shows live-search results, and any other mode shows no rows. A caller
 * fills the adapter through one of the setListDatas overloads, which sets the mode, refills the
 * matching list and triggers a redraw. getCount and getView then read the list for that mode. Each
 * row view keeps its holder in its tag, and a recycled view is reused only when its holder type
 * matches the current mode.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.EatListBean;
import com.peltebex.baomaquan.bean.directbroadcast.NewLiveDetailsSearchBean;

import java.util.ArrayList;
import java.util.List;

public class EatListAdapter extends BaseAdapter {

    /**
     * Backing list for modes 0 and 1, created empty in the constructor and only ever refilled in
     * place.
     */
    private List<EatListBean.DataBean> data;

    /**
     * Backing list for mode 2, kept the same way.
     */
    private List<NewLiveDetailsSearchBean.DataBean> searchLivedata;

    /**
     * The mode is set before the refill so that the redraw from notifyDataSetChanged reads the
     * matching list. The items are copied into the adapter's own list, so later adds or removes on
     * the caller's list do not show.
     */
    public void setListDatas(List<EatListBean.DataBean> data, int tag) {
        mTag = tag;
        if (this.data != null) {
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Works like the other overload but for the live-search list. keyWord is not read.
     */
    public void setListDatas(List<NewLiveDetailsSearchBean.DataBean> data, int tag, String keyWord) {
        mTag = tag;
        if (this.searchLivedata != null) {
            this.searchLivedata.clear();
        }
        this.searchLivedata.addAll(data);
        notifyDataSetChanged();
    }

    private Context mContext;

    public EatListAdapter(Context mContext) {
        this.mContext = mContext;
        data = new ArrayList<EatListBean.DataBean>();
        searchLivedata = new ArrayList<NewLiveDetailsSearchBean.DataBean>();
    }

    @Override
    public int getCount() {
        // For example, after a mode 2 refill with 5 results this returns 5 whatever data holds. An
        // unknown tag such as 3 gives 0 rows.
        switch (mTag) {
            case 0:
            case 1:
                return data.size();

            case 2:
                return searchLivedata.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Current display mode. It starts at 0, so an adapter that has not been filled counts the
     * empty data list.
     */
    private int mTag;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        view = convertView;

        // The holder type check is needed because a row inflated in one mode can come back as
        // convertView after the mode changes. A mismatched tag forces a fresh inflate instead of a
        // failing cast.
        switch (mTag) {
            case 0:
            case 1:
                ViewHolder holder;
                if (view == null || !(view.getTag() instanceof ViewHolder)) {
                    holder = new ViewHolder();

                    view = View.inflate(mContext, R.layout.eatlist_item, null);
                    holder.img = (SimpleDraweeView) view.findViewById(R.id.eatlist_item_iv_img);
                    holder.name = (TextView) view.findViewById(R.id.eatlist_item_tv_name);
                    holder.alias = (TextView) view.findViewById(R.id.eatlist_item_tv_alias);
                    holder.yunma = (TextView) view.findViewById(R.id.eatlist_item_tv_yunma);
                    holder.yuezi = (TextView) view.findViewById(R.id.eatlist_item_tv_yuezi);
                    holder.buru = (TextView) view.findViewById(R.id.eatlist_item_tv_buru);
                    holder.yinger = (TextView) view.findViewById(R.id.eatlist_item_tv_yiner);
                    view.setTag(holder);
                } else
                    holder = (ViewHolder) view.getTag();

                EatListBean.DataBean dataBean = data.get(position);

                holder.img.setImageURI(dataBean.getImg());
                holder.name.setText(dataBean.getTitle());
                holder.alias.setText(dataBean.getContent());

                // Each of the four status views gets an icon or is hidden, according to its type
                // code; see setImage.
                setImage(holder.yunma, dataBean.getYq_type());
                setImage(holder.yuezi, dataBean.getZyz_type());
                setImage(holder.buru, dataBean.getBrq_type());
                setImage(holder.yinger, dataBean.getYe_type());

                break;
            case 2:
                ViewHolderLive holderLive;
                if (view == null || !(view.getTag() instanceof ViewHolderLive)) {
                    view = View.inflate(mContext, R.layout.item_list_searchlive, null);
                    holderLive = new ViewHolderLive(view);

                    view.setTag(holderLive);
                } else
                    holderLive = (ViewHolderLive) view.getTag();

                NewLiveDetailsSearchBean.DataBean dataBean1 = searchLivedata.get(position);

                holderLive.mItemSearchliveImg.setImageURI(dataBean1.getImage());

                holderLive.mItemSearchliveTvName.setText(dataBean1.getTitle());
                // The time line shows the start and end values joined by a dash. The host name
                // gets two leading spaces.
                holderLive.mItemSearchliveTvTime.setText(dataBean1.getCreate_time() + "-" + dataBean1.getEnd_time());
                holderLive.mItemSearchliveTvHostname.setText("  " + dataBean1.getUser().getNickname());

                break;
        }
        return view;
    }

    //设置各个安全图标状态
    private Drawable drawable;

    /**
     * Maps a code to an icon drawn at the left of tv. "1" gives eat_no, "2" gives eat_little and
     * "3" gives eat_yes. Any other string hides tv and returns early, leaving its current compound
     * drawable as it was. The shared drawable field only carries the chosen icon from the branch
     * to the bounds step.
     */
    public void setImage(TextView tv, String str) {
        if (str.equals("1")) {
            tv.setVisibility(View.VISIBLE);
            drawable = mContext.getResources().getDrawable(
                    R.mipmap.eat_no);
            // 2 少用
        } else if (str.equals("2")) {
            tv.setVisibility(View.VISIBLE);
            drawable = mContext.getResources().getDrawable(
                    R.mipmap.eat_little);
            // 3 可以
        } else if (str.equals("3")) {
            tv.setVisibility(View.VISIBLE);
            drawable = mContext.getResources().getDrawable(
                    R.mipmap.eat_yes);
        } else {
            tv.setVisibility(View.GONE);
            return;
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Holder for eat rows, filled by findViewById when the row is inflated.
     */
    class ViewHolder {
        private SimpleDraweeView img;
        private TextView name;
        private TextView alias;
        private TextView yunma;
        private TextView yuezi;
        private TextView buru;
        private TextView yinger;
    }


    /**
     * Holder for live-search rows. Its constructor binds the annotated fields from the row view
     * through ButterKnife, which fills them with
     * EatListAdapter$ViewHolderLive$$ViewInjector.inject.
     */
    class ViewHolderLive {
        @InjectView(R.id.item_searchlive_img)
        SimpleDraweeView mItemSearchliveImg;
        @InjectView(R.id.item_searchlive_tv_name)
        TextView mItemSearchliveTvName;
        @InjectView(R.id.item_searchlive_tv_time)
        TextView mItemSearchliveTvTime;
        @InjectView(R.id.item_searchlive_tv_hostname)
        TextView mItemSearchliveTvHostname;

        ViewHolderLive(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
