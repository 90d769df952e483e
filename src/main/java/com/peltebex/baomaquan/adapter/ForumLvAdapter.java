/*
 * Feeds a forum ListView with one row per post held in list. Each row shows the author's avatar,
 * name, title and time, a post title with hot or essence badges, then either the text, one large
 * image or an image grid, and a footer with a topic icon, counters and a follow icon. The tag
 * field decides which collection getCount reads and, in setIntent, how the post's web view is
 * started. A follow click flips the post's isfollow flag at once, refreshes, and passes the row
 * position and mHandler to Utils.whetherfollow. mHandler may later flip the same flag again,
 * depending on the status it parses.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.activity.TopicDetailActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.bean.ForumHotBean;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.forum.GetStickBean;
import com.peltebex.baomaquan.utils.ScreenUtil;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ForumLvAdapter extends BaseAdapter {
    /**
     * 论坛Listview的适配器
     */
    private Context mContext;
    /**
     * Holds the rows for tags 1, 3 and 4; getView reads its row from here whatever the tag.
     */
    private List<GetStickBean.DataBean> list;
    /**
     * Starts at 0, which makes getCount return 0 until setHomeAdapterData sets a tag. The second
     * constructor sets 2, and 3 or 4 change how setIntent starts the web view.
     */
    private int tag = 0;
    private List<ForumHotBean.DataBean> mDataBeanList;

    /**
     * Leaves tag at 0, so no rows show before setHomeAdapterData supplies data and a tag.
     */
    public ForumLvAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference and sets tag 2; list itself is not created here.
     */
    public ForumLvAdapter(List<ForumHotBean.DataBean> dataBeanList, Context context) {
        mContext = context;
        mDataBeanList = dataBeanList;
        tag = 2;
    }

    //清空集合
    public void clearList() {
        // Swaps in a new empty list without calling notifyDataSetChanged, so the ListView keeps
        // showing the old rows until the next refresh.
        list = new ArrayList<>();
    }

    /**
     * A null newList is ignored: the old rows and the old tag both stay. Otherwise the
     * contents are replaced rather than appended, and the list refreshes.
     */
    public void setHomeAdapterData(List<GetStickBean.DataBean> newList, int tag) {
        if (newList != null) {
            this.tag = tag;
            if (list != null) {
                list.clear();
            }
            list.addAll(newList);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike clearList, this empties the same list object and refreshes the view at once.
     */
    public void clearData() {
        /**
         * 清空List集合数据
         */
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // Tags 1, 3 and 4 count list, and tag 2 counts mDataBeanList. Any other tag, including the
        // initial 0, gives an empty list view.
        switch (tag) {
            case 1:
                count = list.size();
                break;
            case 3:
                count = list.size();
                break;
            case 4:
                count = list.size();
                break;
            case 2:
                count = mDataBeanList.size();
                break;
        }
        return count;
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
        // A row view is inflated only when none is recycled. Its holder and the screen width are
        // stored on it as the tag, so reused rows skip the view lookups and the display query.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_forum_3, null);
            holder = new ViewHolder(convertView);
            holder.resolution = getWindowWidth(mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GetStickBean.DataBean dataBean = list.get(position);

        // When fetchContent is null, nothing on the holder is set, so a recycled view keeps what
        // it showed for its earlier row.
        if (dataBean.getFetchContent() != null) {
            GetStickBean.DataBean.FetchContentBean fetchContent = dataBean.getFetchContent();
            GetStickBean.DataBean.UserBean user = dataBean.getUser();
            //头像,姓名,等级,时间，的设置
            setHeadNameTimeGradeContent(holder, fetchContent, user);
            //判断是否为热门，精品
            isHotBoutique(fetchContent, holder.mTitle, holder.resolution);
            setImageViewNum(holder, fetchContent, holder.mGV, holder.mbig);
            String userUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
            // Visibility is set in both branches because a recycled view may still carry the other
            // state from a previous row.
            if (fetchContent.getUid().equals(userUid)) {//自己帖子隐藏
                holder.mFavor.setVisibility(View.GONE);
            } else {//他人帖子显示
                holder.mFavor.setVisibility(View.VISIBLE);
            }
            //底部的设置
            setFootData(fetchContent, holder.mTeg, holder.mEye, holder.mAppreciate, holder.mMessage, holder.mFavor, position);
            //GridView的点击事件
            holder.mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //跳转到webview
                    setIntent(fetchContent);
                }
            });
            // The crown shows only when recommend is exactly the string "1"; a null value hides
            // it.
            if (user.getRecommend() != null && user.getRecommend().equals("1")) {
                holder.iem_tiezi_crown.setVisibility(View.VISIBLE);//显示皇冠
            } else {
                holder.iem_tiezi_crown.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Opens the post in WebViewActivity with these extras: the first image's big URL when images
     * exist, title, description, id, uid and a tag of 1. Adapter tag 3 casts the context to
     * PersonalHomepageActivity and uses request code 255, tag 4 casts it to TopicDetailActivity
     * with code 1558, and any other tag uses a plain startActivity. Under tag 3 or 4, a context of
     * another type fails the cast with ClassCastException.
     */
    public void setIntent(GetStickBean.DataBean.FetchContentBean fetchContent) {
        List<GetStickBean.DataBean.FetchContentBean.ImageBean> img = fetchContent.getImage();
        Intent intent = new Intent(mContext, WebViewActivity.class);
        if (img.size() > 0) {
            intent.putExtra("picurl", img.get(0).getBig());
        }
        intent.putExtra("title", fetchContent.getTitle());
        // The description is cut to its first 20 characters. A 50-character content yields
        // characters 0 to 19, while content of 20 or fewer characters passes whole.
        if (fetchContent.getContent().length() > 20) {
            intent.putExtra("description", fetchContent.getContent().substring(0, 20));
        } else {
            intent.putExtra("description", fetchContent.getContent());
        }
        intent.putExtra("id", fetchContent.getId());
        intent.putExtra("uid", fetchContent.getUid());
        intent.putExtra("tag", 1);
        if (tag == 3) {
            ((PersonalHomepageActivity) mContext).startActivityForResult(intent, 255);
        } else if (tag == 4) {
            ((TopicDetailActivity) mContext).startActivityForResult(intent, 1558);
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Fills the header: the avatar URI, an avatar click that opens PersonalHomepageActivity with
     * the author's uid, the nickname, the getTioning_state value in the time view, and the user's
     * title in the grade view.
     */
    private void setHeadNameTimeGradeContent(ViewHolder holder, GetStickBean.DataBean.FetchContentBean fetchContent, final GetStickBean.DataBean.UserBean user) {
        /**
         * 头像，姓名，时间，等级的设置
         */
        holder.mHeadFresco.setImageURI(user.getAvatar64());
        holder.mHeadFresco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PersonalHomepageActivity.class).putExtra("uid", user.getUid()));
            }
        });
        holder.mName.setText(user.getNickname());
        holder.mDataTime.setText(fetchContent.getTioning_state());
        //等级的设置
        holder.mGrade.setText(user.getTitle());

    }

    /**
     * Chooses the body by image count: 0 shows the text only, 1 shows the single big image, and 2
     * or more show a grid backed by a new QuestionsMavinGvAdapter on each bind. Every branch sets
     * all three visibilities so a recycled row shows no body part from its earlier post. The
     * content text is written only in the no-image case.
     */
    private void setImageViewNum(ViewHolder holder, GetStickBean.DataBean.FetchContentBean fetchContent, GridView gv, SimpleDraweeView big) {
        List<GetStickBean.DataBean.FetchContentBean.ImageBean> image = fetchContent.getImage();//集合大小判断条目数
        switch (image.size()) {
            case 0:
                holder.mContent.setVisibility(View.VISIBLE);
                holder.mContent.setText(fetchContent.getContent());
                big.setVisibility(View.GONE);
                gv.setVisibility(View.GONE);
                break;
            case 1:
                holder.mContent.setVisibility(View.GONE);
                big.setVisibility(View.VISIBLE);
                gv.setVisibility(View.GONE);
                big.setImageURI(Uri.parse(image.get(0).getBig()));//大图显示
                break;
            default:
                holder.mContent.setVisibility(View.GONE);
                gv.setVisibility(View.VISIBLE);
                big.setVisibility(View.GONE);
                gv.setAdapter(new QuestionsMavinGvAdapter(mContext, image, 0));
                break;

        }

    }

    /**
     * Parses the is_hot and is_essence strings as integers, so a non-numeric value throws
     * NumberFormatException. Both 1 gives the combined badge, both 0 gives plain text, and hot 1
     * gives the hot badge. Every remaining pair gets the essence badge; for example, hot "0" with
     * essence "1" ends in the last branch.
     */
    public void isHotBoutique(GetStickBean.DataBean.FetchContentBean fetchContent, TextView tv, int resolution) {
        String text = fetchContent.getTitle();
        int hot = Integer.valueOf(fetchContent.getIs_hot());
        int essence = Integer.valueOf(fetchContent.getIs_essence());
        if (hot == 1 && essence == 1) {
            tv.setText(ScreenUtil.ScreenTextImageTwo(mContext, resolution, R.mipmap.essence_hot, text));
        } else if (hot == 0 && essence == 0) {
            tv.setText(text);
        } else if (hot == 1) {
            tv.setText(ScreenUtil.ScreenTextImage(mContext, resolution, R.drawable.hot, text));
        } else {
            tv.setText(ScreenUtil.ScreenTextImage(mContext, resolution, R.mipmap.essence, text));
        }
    }

    /**
     * Binds the footer. The topic icon is loaded with Glide without animation, and a click on it
     * opens TopicDetailActivity with the topic_id. Each of the three counters is prefixed with a
     * space, and the follow icon gets its image and click handler.
     */
    private void setFootData(final GetStickBean.DataBean.FetchContentBean fetchContent, ImageView teg, TextView eye, TextView appreciate, TextView message, final ImageView favor, final int position) {
        Glide.with(mContext).load(fetchContent.getTopic_name_url()).dontAnimate().into(teg);//标签头像
        teg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String topic_id = fetchContent.getTopic_id();
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("topic_id", topic_id);
                mContext.startActivity(intent);
            }
        });
        eye.setText(" " + fetchContent.getView_count());
        appreciate.setText(" " + fetchContent.getSupport_count());
        message.setText(" " + fetchContent.getComment_count());
        // Read once per bind: 0 shows the unfollow image, and any other value shows the follow
        // image. The click handler switches on this captured value, so a value other than 0 or 1
        // makes clicks do nothing.
        final int followState = Integer.parseInt(fetchContent.getIsfollow());
        if (followState == 0) {
            favor.setImageResource(R.mipmap.unfollow);
        } else {
            favor.setImageResource(R.mipmap.follow);
        }
        //关注按钮的点击事件
        favor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing login_state counts as logged out, which opens LoginActivity without
                // touching the follow state.
                Boolean loginState = SharedPrefsUtil.getValue(mContext, "login_state", false);
                switch (followState) {
                    case 0:
                        if (loginState) {//登录状态
                            // The flag is changed and the list refreshed before the request is
                            // made. The uid, the row position and mHandler are then passed to
                            // Utils.whetherfollow.
                            fetchContent.setIsfollow("1");
                            notifyDataSetChanged();
                            Utils.whetherfollow(mContext, "http://api.app.example/app/friends/follow", fetchContent.getUid(), position, 1, mHandler);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 1:
                        if (loginState) {
                            fetchContent.setIsfollow("0");
                            notifyDataSetChanged();
                            Utils.whetherfollow(mContext, "http://api.app.example/app/friends/unfollow", fetchContent.getUid(), position, 1, mHandler);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                }
            }
        });
    }


    /**
     * 关注
     */
    private Handler mHandler = new Handler() {
        // Acts only on what 1. arg1 is taken as the row position, and obj as a JSON string that
        // Gson parses into PraiseStateBean.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int position = msg.arg1;
                    String jsonStr = (String) msg.obj;
                    Gson gson = new Gson();
                    PraiseStateBean praiseStateBean = gson.fromJson(jsonStr, PraiseStateBean.class);
                    String mMessage = praiseStateBean.getMessage();
                    // Status -1 opens LoginActivity, and 500012 and 500013 leave the row
                    // unchanged. Any other status flips isfollow between "0" and "1" on the row at
                    // that position and refreshes. The server message is toasted in every case.
                    switch (praiseStateBean.getStatus()) {
                        case -1://未登录的情况下跳转到登录页面
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            break;
                        case 500012:
                            break;
                        case 500013:
                            break;
                        default:
                            // The position indexes the current list, so it assumes the rows have
                            // not been replaced since the click.
                            GetStickBean.DataBean dataBean = list.get(position);
                            GetStickBean.DataBean.FetchContentBean fetchContent = dataBean.getFetchContent();
                            int followState = Integer.parseInt(fetchContent.getIsfollow());
                            switch (followState) {
                                case 0:
                                    fetchContent.setIsfollow("1");
                                    break;
                                case 1:
                                    fetchContent.setIsfollow("0");
                                    break;
                            }
                            notifyDataSetChanged();
                            break;
                    }
                    Utils.showToast(mContext, mMessage);
                    break;
            }
        }
    };

    /**
     * Returns the default display's width in pixels. getView calls it once per inflated row and
     * keeps the result in the holder.
     */
    public int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        return mScreenWidth;
    }

    /**
     * ButterKnife.inject in the constructor fills every annotated field from the row view.
     * resolution is not injected; getView sets it afterwards.
     */
    static class ViewHolder {
        @InjectView(R.id.head_forum_Fresco)
        SimpleDraweeView mHeadFresco;
        @InjectView(R.id.name_forum)
        TextView mName;
        @InjectView(R.id.data_forum)
        TextView mDataTime;
        @InjectView(R.id.grade_forum)
        TextView mGrade;
        @InjectView(R.id.title_forum)
        TextView mTitle;
        @InjectView(R.id.forum_favor_item_iv)
        ImageView mFavor;
        @InjectView(R.id.forum_content)
        TextView mContent;
        @InjectView(R.id.forum_Teg_0)
        ImageView mTeg;
        @InjectView(R.id.forum_eye_0)
        TextView mEye;
        @InjectView(R.id.forum_appreciate_0)
        TextView mAppreciate;
        @InjectView(R.id.forum_message_0)
        TextView mMessage;
        @InjectView(R.id.item_forum_GV)
        GridView mGV;
        @InjectView(R.id.item_forum_GV_big)
        SimpleDraweeView mbig;
        @InjectView(R.id.babyM_ListViewLine_onitem)
        View onItem;
        @InjectView(R.id.iem_tiezi_crown)
        ImageView iem_tiezi_crown;
        int resolution;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
