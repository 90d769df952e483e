/*
 * Fills a list of forum posts and wires the taps on each row. setHomeAdapterData replaces the
 * backing list, and the overridden notifyDataSetChanged copies the list size into the count that
 * getCount reports. getView reuses a ViewHolder and hands the header, title badges, images and
 * footer to helper methods. Tapping follow flips the post's flag locally and sends a request
 * through Utils.whetherfollow, passing the row position and mHandler. The handler later parses the
 * JSON reply, adjusts the flag of the row at that position and refreshes the list again.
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
import com.peltebex.baomaquan.utils.ScreenUtil;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainBottomListAdapter extends BaseAdapter {


    /**
     * Backing data for the rows; getView and mHandler read only this list.
     */
    private List<ForumHotBean.DataBean> list;
    /**
     * Cached row count. It changes only in notifyDataSetChanged, so any change to list stays
     * invisible to getCount until that method runs.
     */
    private int size;
    private Context mContext;
    private List<ForumHotBean.DataBean> mDataBeanList;

    public MainBottomListAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    /**
     * This constructor leaves list null, so size stays 0 and no rows show until setHomeAdapterData
     * creates the list.
     */
    public MainBottomListAdapter(List<ForumHotBean.DataBean> dataBeanList, Context context) {
        mContext = context;
        mDataBeanList = dataBeanList;
        tag = 2;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            size = list.size();

        } else {
            size = 0;
        }
    }

    /**
     * Refills the existing list in place, or creates it when the second constructor left it null.
     * The refresh at the end makes the new size take effect.
     */
    public void setHomeAdapterData(List<ForumHotBean.DataBean> dataBeans, int tag) {
        this.tag = tag;
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(dataBeans);
        notifyDataSetChanged();

    }


    /**
     * Only empties list; getCount keeps the old size until notifyDataSetChanged is called.
     */
    public void clearData() {
        list.clear();
    }

    @Override
    public int getCount() {
        return size;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_main_bottom_list, null);
            holder = new ViewHolder(convertView);
            // The screen width in pixels is measured once per inflated row. isHotBoutique passes
            // it on to ScreenUtil to build the title with its icon.
            holder.resolution = getWindowWidth(mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards against a stale count: if the list is empty, the recycled or new view is returned
        // without binding.
        if (list == null || list.size() == 0) {
            return convertView;
        }
        ForumHotBean.DataBean dataBean = list.get(position);
        // Only posts that carry fetch content are bound; for other rows the view is returned as it
        // is.
        if (dataBean.getFetchContent() != null) {
            final ForumHotBean.DataBean.FetchContentBean fetchContent = dataBean.getFetchContent();
            final ForumHotBean.DataBean.UserBean user = dataBean.getUser();

            setHeadNameTimeGradeContent(holder, fetchContent, user);
            isHotBoutique(fetchContent, holder.mTitle, holder.resolution);
            setImageViewNum(holder, fetchContent, holder.mGV,
                    holder.mbig, holder.small1, holder.small2,
                    holder.small3, holder.ll_four_image);
            // Compares the post's author uid with the uid kept in shared preferences, to hide the
            // follow button on the current user's own posts.
            String user_uid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
            if(fetchContent.getUid().equals(user_uid)){
                holder.mFavor.setVisibility(View.GONE);
            }else{
                holder.mFavor.setVisibility(View.VISIBLE);
            }
            setFootData(fetchContent, holder.mTeg, holder.mEye, holder.mAppreciate, holder.mMessage,
                    holder.mFavor, position);

            // Listeners are set again on every bind so they capture this row's fetchContent rather
            // than that of the row the view last showed.
            holder.onItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    setIntent(fetchContent);
                }
            });
            holder.mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setIntent(fetchContent);
                }
            });
            if (user.getRecommend() != null) {//根据  recommend 的值来判断是否推荐  如果 为  1  那么推
                if (user.getRecommend().equals("1")) {
                    holder.item_iv_crown.setVisibility(View.VISIBLE);
                } else {
                    holder.item_iv_crown.setVisibility(View.GONE);
                }
            } else {//没有这个字段的话 就隐藏 皇冠
                holder.item_iv_crown.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Opens the web page for a post with its title, content, id and uid, plus tag 1. The first
     * image's big URL is added only when the post has at least one image.
     */
    private void setIntent(ForumHotBean.DataBean.FetchContentBean fetchcontent) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        String id = fetchcontent.getId();
        String uid = fetchcontent.getUid();
        intent.putExtra("title", fetchcontent.getTitle());
        intent.putExtra("description", fetchcontent.getContent());
        if (fetchcontent.getImage().size() > 0) {
            intent.putExtra("picurl", fetchcontent.getImage().get(0).getBig());
        }

        intent.putExtra("id", "" + id);
        intent.putExtra("uid", uid);
        intent.putExtra("tag", 1);
        mContext.startActivity(intent);
    }


    /**
     * resolution is set by getView, not by injection. The annotated fields are filled in the
     * constructor through the generated injector.
     */
    static class ViewHolder {
        int resolution;
        @InjectView(R.id.babyM_ListViewLine_onitem)
        View onItem;
        @InjectView(R.id.forum_favor_item_iv)
        ImageView mFavor;
        @InjectView(R.id.head_forum_Fresco)
        SimpleDraweeView mHeadFresco;
        @InjectView(R.id.name_forum)
        TextView mName;
        @InjectView(R.id.data_forum)
        TextView mDataTime;
        @InjectView(R.id.grade_forum)
        TextView mGrade;
        @InjectView(R.id.forum_content)
        TextView mContent;
        @InjectView(R.id.ll_four_image)
        View ll_four_image;
        @InjectView(R.id.forum_Teg_0)
        ImageView mTeg;
        @InjectView(R.id.forum_eye_0)
        TextView mEye;
        @InjectView(R.id.forum_appreciate_0)
        TextView mAppreciate;
        @InjectView(R.id.forum_message_0)
        TextView mMessage;
        @InjectView(R.id.title_forum)
        TextView mTitle;
        @InjectView(R.id.item_forum_GV)
        GridView mGV;
        @InjectView(R.id.item_forum_GV_big)
        SimpleDraweeView mbig;
        @InjectView(R.id.item_forum_GV1)
        SimpleDraweeView small1;
        @InjectView(R.id.item_forum_GV2)
        SimpleDraweeView small2;
        @InjectView(R.id.item_forum_GV3)
        SimpleDraweeView small3;
        @InjectView(R.id.item_iv_crown)
        ImageView item_iv_crown;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    //头部信息
    private void setHeadNameTimeGradeContent(ViewHolder holder,
                                             final ForumHotBean.DataBean.FetchContentBean fetchContent,
                                             final ForumHotBean.DataBean.UserBean user) {
        // Tapping the avatar opens the poster's personal homepage with their uid.
        holder.mHeadFresco.setImageURI(user.getAvatar64());
        holder.mHeadFresco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, PersonalHomepageActivity.class).putExtra("uid", user.getUid()));
            }
        });
        holder.mName.setText(user.getNickname());
        holder.mDataTime.setText(fetchContent.getTioning_state());
        holder.mGrade.setText(user.getTitle());


    }

    //图片个数处理
    private void setImageViewNum(ViewHolder holder,
                                 final ForumHotBean.DataBean.FetchContentBean fetchContent,
                                 GridView gv, SimpleDraweeView big, final SimpleDraweeView small1,
                                 final SimpleDraweeView small2, final SimpleDraweeView small3,
                                 View ll_four_image) {

        // The layout depends on the image count. With 0 images the text is shown; with 1 image the
        // big view is shown; with 2 or more images the three-slot row is shown.
        List<ForumHotBean.DataBean.FetchContentBean.ImageBean> image = fetchContent.getImage();
        switch (image.size()) {
            case 0:
                holder.mContent.setVisibility(View.VISIBLE);
                holder.mContent.setText(fetchContent.getContent());
                big.setVisibility(View.GONE);
                gv.setVisibility(View.GONE);
                ll_four_image.setVisibility(View.GONE);
                break;
            case 1:

                holder.mContent.setVisibility(View.GONE);
                big.setVisibility(View.VISIBLE);
                gv.setVisibility(View.GONE);
                ll_four_image.setVisibility(View.GONE);
                big.setImageURI(Uri.parse(image.get(0).getBig()));

                break;
            // Trace for 2 images: at i=0, small1 gets the image and small2 and small3 become
            // invisible; at i=1, small2 is filled and shown, and small3 stays invisible. For 3 or
            // more images all three slots are filled, and images past the third are skipped.
            default:
                holder.mContent.setVisibility(View.GONE);
                gv.setVisibility(View.GONE);
                big.setVisibility(View.GONE);
                gv.setVisibility(View.GONE);
                ll_four_image.setVisibility(View.VISIBLE);
                for (int i = 0; i < image.size(); i++) {
                    if (i == 0) {
                        small1.setImageURI(Uri.parse(image.get(i).getBig()));
                        small2.setVisibility(View.INVISIBLE);
                        small3.setVisibility(View.INVISIBLE);
                    } else if (i == 1) {
                        small2.setImageURI(Uri.parse(image.get(i).getBig()));
                        small2.setVisibility(View.VISIBLE);
                        small3.setVisibility(View.INVISIBLE);
                    } else if (i == 2) {
                        small3.setImageURI(Uri.parse(image.get(i).getBig()));
                        small3.setVisibility(View.VISIBLE);
                    }

                }
                break;
        }

    }

    //校验精华 和 热门并给出图标
    public void isHotBoutique(ForumHotBean.DataBean.FetchContentBean fetchContent, TextView tv, int resolution) {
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
     * Written by the second constructor and by setHomeAdapterData; no other code shown here reads
     * it.
     */
    private int tag = 0;

    //底部信息
    private void setFootData(final ForumHotBean.DataBean.FetchContentBean fetchContent,
                             final ImageView teg, TextView eye, TextView appreciate,
                             TextView message, final ImageView favor, final int position) {

        // Loads the topic icon without Glide's fade animation. Tapping it opens
        // TopicDetailActivity for the post's topic_id.
        Glide.with(mContext).load(fetchContent.getTopic_name_url()).dontAnimate().into(teg);


        teg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String topic_id = fetchContent.getTopic_id();
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("topic_id", topic_id);
                mContext.startActivity(intent);

            }
        });
        eye.setText(" " + fetchContent.getView_count());
        appreciate.setText(" " + fetchContent.getSupport_count());
        message.setText(" " + fetchContent.getComment_count());
        // The follow flag is parsed once when the row is bound. The click listener uses this
        // captured value, not the flag as it stands at click time.
        final int isFollow = Integer.parseInt(fetchContent.getIsfollow());
        if (isFollow == 0) {
            favor.setImageResource(R.mipmap.unfollow);
        } else {
            favor.setImageResource(R.mipmap.follow);
        }
        favor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to LoginActivity. A flag other than 0 or 1 matches
                // neither case, so the click does nothing.
                Boolean Login_state = (Boolean) SharedPrefsUtil.getValue(mContext, "login_state", false);
                switch (isFollow) {
                    case 0:
                        if (Login_state) {
                            // The flag is flipped before the request is sent, and the refresh
                            // rebinds the row so the new icon shows at once. The follow and
                            // unfollow calls both pass position and message code 1, which mHandler
                            // reads back as arg1 and what.
                            fetchContent.setIsfollow("1");
                            notifyDataSetChanged();
                            String friend_url = "https://api.bmqapp.com/app/friends/follow";
                            Utils.whetherfollow(mContext, friend_url, fetchContent.getUid(), position, 1, mHandler);

                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 1:
                        if (Login_state) {
                            fetchContent.setIsfollow("0");
                            notifyDataSetChanged();
                            String url = "https://api.bmqapp.com/app/friends/unfollow";
                            Utils.whetherfollow(mContext, url, fetchContent.getUid(), position, 1, mHandler);

                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Created with the default Handler constructor, so it runs on the looper of the thread that
     * builds the adapter. It only handles messages whose what is 1, with the row position in arg1
     * and the reply JSON in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int position = msg.arg1;
                    String json = (String) msg.obj;
                    Gson gson = new Gson();
                    PraiseStateBean praiseStateBean = gson.fromJson(json, PraiseStateBean.class);
                    String mMessage = praiseStateBean.getMessage();
                    int status = praiseStateBean.getStatus();

                    switch (status) {
                        // Status -1 clears the stored preferences and opens the login screen.
                        case -1://登录失效状态值

                            SharedPrefsUtil.setClean(mContext);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));

                            break;
                        // Statuses 500012 and 500013 leave the local follow flag as it is.
                        case 500012:
                        case 500013:
                            break;
                        default:
                            // The list may have been replaced or shrunk while the request was in
                            // flight, so a position that is now out of range is skipped.
                            if (position >= list.size()) {
                                break;
                            }
                            ForumHotBean.DataBean dataBean = list.get(position);
                            ForumHotBean.DataBean.FetchContentBean fetchContent = dataBean.getFetchContent();

                            int follow = Integer.parseInt(fetchContent.getIsfollow());
                            // Toggles the stored flag of the row at that position between 0 and 1
                            // and refreshes. A value other than 0 or 1 is left unchanged.
                            switch (follow) {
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
                    // The server's message is shown for every status, including -1 and the ones
                    // that are skipped.
                    Utils.showToast(mContext, mMessage);
                    break;

            }
        }
    };

    /**
     * Returns the width in pixels of the default display's metrics at call time.
     */
    public int getWindowWidth(Context context) {
        WindowManager wm = null;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        return mScreenWidth;
    }


}
