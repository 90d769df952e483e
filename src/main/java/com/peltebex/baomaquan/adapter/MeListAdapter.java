/*
 * Feeds a list view with one of several record types, chosen by which constructor filled which
 * list. Two ints drive it. tapys picks the backing list for getCount and for the getView branches
 * whose layout serves several lists. mLayout picks the row layout and holder type in getView.
 * getView inflates a row once, keeps its holder in the view's tag and rebinds that holder on
 * reuse. Only the consumption list can change after construction, through clearData and
 * refreshAndNotify; refreshAndNotify also sets the sign rule for amounts.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.bean.PostCardBean;
import com.peltebex.baomaquan.bean.me.CollectionPostsBean;
import com.peltebex.baomaquan.bean.me.CollectionVideoBean;
import com.peltebex.baomaquan.bean.me.ConsumptionBean;
import com.peltebex.baomaquan.bean.me.MeQuestionBean;
import com.peltebex.baomaquan.bean.me.MyAnswer.MeAnswerBean;
import com.peltebex.baomaquan.bean.me.MyAnswer.MeQuestionMavinBean;
import com.peltebex.baomaquan.bean.me.MyAnswer.MeQuestionMomBean;
import com.peltebex.baomaquan.bean.me.RepliesCardBean;
import com.peltebex.baomaquan.bean.me.WatchRecordBean;

import java.util.ArrayList;

public class MeListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to give Glide its context and to start the detail activity from a
     * video row.
     */
    private Context mContext;
    /**
     * Selects the backing list. In getCount, 0 maps to post, 1 to repliesCardData, 2 to 4 to
     * mMeQuestionBeans, 5 to mMeQuestionMavinBeans, 6 to mAQMomBeans, 7 to mMeAnswerBeanDatas, 8
     * to mCollectionPostsBeans, 9 to mCollectionVideoBeans, 11 to mConsumptions and 12 to
     * mWatchRecordBean. Any other value gives a count of 0.
     */
    private int tapys;
    /**
     * A layout resource id that getView switches on. If it matches none of the seven cases there,
     * getView returns convertView exactly as passed in.
     */
    private int mLayout;
    /**
     * Starts as an empty list rather than null, unlike the other lists, so refreshAndNotify can
     * append even after a different constructor. The consumption constructor replaces it with the
     * caller's list, and later appends go into that same list object.
     */
    private ArrayList<ConsumptionBean.DataBean> mConsumptions = new ArrayList<>();
    private ArrayList<WatchRecordBean.DataBean> mWatchRecordBean;
    private ArrayList<MeQuestionBean.DataBean> mMeQuestionBeans;
    private ArrayList<MeQuestionMavinBean.DataBean> mMeQuestionMavinBeans;
    private ArrayList<MeQuestionMomBean.DataBean> mAQMomBeans;
    private ArrayList<MeAnswerBean.DataBean> mMeAnswerBeanDatas;
    private ArrayList<CollectionPostsBean.DataBean> mCollectionPostsBeans;
    private ArrayList<RepliesCardBean.DataBean> repliesCardData;
    private ArrayList<CollectionVideoBean.DataBean> mCollectionVideoBeans;
    private ArrayList<PostCardBean.DataBean> post;
    /**
     * Tag stored by refreshAndNotify. A value of 5 shows every record amount with a plus sign. Any
     * other value, including the default 0, takes the sign from the bean's action.
     */
    private int consumptions;

    /**
     * Each constructor stores the context, tapys, the layout and exactly one list. The overloads
     * differ only in argument order and types, so a caller picks the list type by matching a
     * signature. The Mavin argument is not kept.
     */
    public MeListAdapter(Context context, int tapy, int Layout, String Mavin, ArrayList<CollectionPostsBean.DataBean> mCollectionPostsBeans) {
        this.mContext = context;
        this.mCollectionPostsBeans = mCollectionPostsBeans;
        this.tapys = tapy;
        this.mLayout = Layout;
    }

    /**
     * The consumption overload replaces the empty default list with the caller's list, so later
     * refreshAndNotify calls append into the caller's object.
     */
    public MeListAdapter(Context context, int tapy, int Layout, int Mavin, ArrayList<ConsumptionBean.DataBean> mConsumptions) {
        this.mContext = context;
        this.mConsumptions = mConsumptions;
        this.tapys = tapy;
        this.mLayout = Layout;
    }

    public MeListAdapter(Context context, int tapy, int Layout, ArrayList<MeQuestionBean.DataBean> mMeQuestionBean) {
        this.mContext = context;
        this.mMeQuestionBeans = mMeQuestionBean;
        this.tapys = tapy;
        this.mLayout = Layout;
    }

    public MeListAdapter(Context context, int tapy, int Layout, ArrayList<MeAnswerBean.DataBean> mMeAnswerBeanData, String Mavin) {
        this.mContext = context;
        this.mMeAnswerBeanDatas = mMeAnswerBeanData;
        this.tapys = tapy;
        this.mLayout = Layout;
    }

    public MeListAdapter(Context context, int tapy, String Mavin, int Layout, ArrayList<WatchRecordBean.DataBean> mWatchRecordBean) {
        this.mContext = context;
        this.mWatchRecordBean = mWatchRecordBean;
        this.tapys = tapy;
        this.mLayout = Layout;
    }

    public MeListAdapter(Context context, int tapys, ArrayList<RepliesCardBean.DataBean> repliesCard, int Layout) {
        this.mContext = context;
        this.tapys = tapys;
        this.repliesCardData = repliesCard;
        this.mLayout = Layout;
    }

    public MeListAdapter(Context context, int tapy, ArrayList<MeQuestionMomBean.DataBean> mMeQuestionMomBean, int Layout, int Mavin) {
        this.mContext = context;
        this.mAQMomBeans = mMeQuestionMomBean;
        this.tapys = tapy;
        this.mLayout = Layout;
    }

    public MeListAdapter(Context context, String Mavin, int tapy, int Layout, ArrayList<CollectionVideoBean.DataBean> mCollectionVideoBeans) {
        this.mContext = context;
        this.mCollectionVideoBeans = mCollectionVideoBeans;
        this.tapys = tapy;
        this.mLayout = Layout;
    }

    public MeListAdapter(Context context, ArrayList<PostCardBean.DataBean> post, int tapy, int Layout) {
        this.mContext = context;
        this.post = post;
        this.tapys = tapy;
        this.mLayout = Layout;
    }

    public MeListAdapter(Context context, ArrayList<MeQuestionMavinBean.DataBean> mMeQuestionMavinBean, int tapy, int Layout, String Mavin) {
        this.mContext = context;
        this.mMeQuestionMavinBeans = mMeQuestionMavinBean;
        this.tapys = tapy;
        this.mLayout = Layout;
    }

    /**
     * Returns size() of the list named by tapys, so the constructor must have set the list for
     * that value. Values 2, 3 and 4 all count mMeQuestionBeans. Unlisted values leave i at 0.
     */
    @Override
    public int getCount() {
        int i = 0;
        switch (tapys) {
            case 0:
                i = post.size();
                break;
            case 1:
                i = repliesCardData.size();
                break;
            case 2:
                i = mMeQuestionBeans.size();
                break;
            case 3:
                i = mMeQuestionBeans.size();
                break;
            case 4:
                i = mMeQuestionBeans.size();
                break;
            case 5:
                i = mMeQuestionMavinBeans.size();
                break;
            case 6:
                i = mAQMomBeans.size();
                break;
            case 7:
                i = mMeAnswerBeanDatas.size();
                break;
            case 8:
                i = mCollectionPostsBeans.size();
                break;
            case 9:
                i = mCollectionVideoBeans.size();
                break;
            case 11:
                i = mConsumptions.size();
                break;
            case 12:
                i = mWatchRecordBean.size();
                break;
        }
        return i;
    }

    /**
     * Rows are not exposed as objects; every position yields null.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Branches on mLayout, not on tapys. Every branch uses the same holder pattern: a null
     * convertView is inflated from mLayout and gets a new holder in its tag, while a recycled view
     * hands back its tag. One adapter has a single mLayout, so every recycled view carries the
     * same holder type and the cast holds. The fields are then rewritten from the bean at
     * position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (mLayout) {
            case R.layout.item_me_answer_weit://未回答
                ViewHolderWeit holderWeit;
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    holderWeit = new ViewHolderWeit(convertView);
                    convertView.setTag(holderWeit);
                } else {
                    holderWeit = (ViewHolderWeit) convertView.getTag();
                }
                // The weit and overdue layouts both read mMeQuestionBeans, so this instance must
                // have been built with the MeQuestionBean list.
                MeQuestionBean.DataBean mWeitBean = mMeQuestionBeans.get(position);
                MeQuestionBean.DataBean.ExpertBean mWeitExpertBean = mWeitBean.getExpert();
                holderWeit.mHead.setImageURI(Uri.parse(mWeitExpertBean.getAvatar32()));
                holderWeit.mName.setText(mWeitExpertBean.getNickname());
                // The price gets a leading space and a fixed suffix; for example, price 20 shows
                // as " 20" followed by the suffix text.
                holderWeit.mRMB.setText(" " + mWeitBean.getPrice() + "宝妈币");
                holderWeit.mTitle.setText(mWeitBean.getProblem());
                holderWeit.mTime.setText(mWeitBean.getCreate_time());
                break;
            case R.layout.item_me_answer_overdue://已过期
                ViewHolderOverdue holderOverdue;
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    holderOverdue = new ViewHolderOverdue(convertView);
                    convertView.setTag(holderOverdue);
                } else {
                    holderOverdue = (ViewHolderOverdue) convertView.getTag();
                }
                MeQuestionBean.DataBean mOverdueBean = mMeQuestionBeans.get(position);
                MeQuestionBean.DataBean.ExpertBean mWeitOverduetBean = mOverdueBean.getExpert();
                holderOverdue.mHead.setImageURI(Uri.parse(mWeitOverduetBean.getAvatar32()));
                holderOverdue.mName.setText(mWeitOverduetBean.getNickname());
                holderOverdue.mTitle.setText(mOverdueBean.getProblem());
                holderOverdue.mTime.setText(mOverdueBean.getCreate_time());
                // The answer value is parsed to an int. Values 1 and 3 each set their own status
                // text; any other value sets nothing.
                switch (Integer.valueOf(mOverdueBean.getAnswer())) {
                    case 1:
                        holderOverdue.mOld.setText("已回答");
                        break;
                    case 3:
                        holderOverdue.mOld.setText("已过期");
                        break;
                }
                break;
            case R.layout.item_me_mypost:
                ViewHolderPost holderPost;
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    holderPost = new ViewHolderPost(convertView);
                    convertView.setTag(holderPost);
                } else {
                    holderPost = (ViewHolderPost) convertView.getTag();
                }
                // This layout serves three lists, so tapys picks the source: 0 reads post, 1 reads
                // repliesCardData and 8 reads mCollectionPostsBeans. The "" + prefix turns each
                // value into text, so a null value prints as "null".
                switch (tapys) {
                    case 0:
                        holderPost.mTitle.setText("" + post.get(position).getTitle());
                        // Glide loads the topic image URL into the tag view. dontAnimate skips the
                        // fade, so a recycled row swaps images without a transition.
                        Glide.with(mContext).load(post.get(position).getTopic_name_url()).dontAnimate().into(holderPost.mTag);
                        holderPost.mTime.setText("" + post.get(position).getCreate_time());
                        break;
                    case 1:
                        holderPost.mTitle.setText("" + repliesCardData.get(position).getTitle());
                        Glide.with(mContext).load(repliesCardData.get(position).getTopic_name_url()).dontAnimate().into(holderPost.mTag);
                        holderPost.mTime.setText("" + repliesCardData.get(position).getCreate_time());
                        break;
                    case 8:
                        CollectionPostsBean.DataBean collection = mCollectionPostsBeans.get(position);
                        holderPost.mTitle.setText("" + collection.getTitle());
                        Glide.with(mContext).load(mCollectionPostsBeans.get(position).getTopic_name_url()).dontAnimate().into(holderPost.mTag);
                        holderPost.mTime.setText("" + collection.getCreate_time());
                        break;
                }
                break;
            case R.layout.item_me_aq_mom:
                //我的提问（闷）
                ViewHolderAskMom holderAskMom;
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    holderAskMom = new ViewHolderAskMom(convertView);
                    convertView.setTag(holderAskMom);
                } else {
                    holderAskMom = (ViewHolderAskMom) convertView.getTag();
                }
                // Value 6 reads mAQMomBeans and value 7 reads mMeAnswerBeanDatas. For 6, the time
                // line is two spaces, the reply count, a fixed label, two spaces and then the
                // time, so 3 replies at time T read "  3", the label, "  T".
                switch (tapys) {
                    case 6:
                        MeQuestionMomBean.DataBean momBean = mAQMomBeans.get(position);
                        holderAskMom.mTitle.setText("" + momBean.getContent());
                        holderAskMom.mTime.setText("  " + momBean.getReply_count() + "个回答  " + momBean.getCreate_time());
                        break;
                    case 7:
                        MeAnswerBean.DataBean answerBean = mMeAnswerBeanDatas.get(position);
                        holderAskMom.mTitle.setText("" + answerBean.getContent());
                        // Removes any compound drawables from the time view, so rows from the
                        // answer list show the time text alone.
                        holderAskMom.mTime.setCompoundDrawables(null, null, null, null);
                        holderAskMom.mTime.setText(answerBean.getCreate_time());
                        break;
                }
                break;
            case R.layout.item_me_aq_mavin:
                //我的提问（明）
                ViewHolderAskMavin holderAskMavin;
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    holderAskMavin = new ViewHolderAskMavin(convertView);
                    convertView.setTag(holderAskMavin);
                } else {
                    holderAskMavin = (ViewHolderAskMavin) convertView.getTag();
                }
                MeQuestionMavinBean.DataBean mavinBean = mMeQuestionMavinBeans.get(position);
                // Visibility is reset on every bind, so the icon shows whatever the row held
                // before. A textcolour of "1" or "2" picks its own image, and any other value
                // picks the third.
                holderAskMavin.iv_answer.setVisibility(View.VISIBLE);
                if (mavinBean.getTextcolour().equals("1")) {
                    holderAskMavin.iv_answer.setImageResource(R.mipmap.myanswer_noanswer);
                } else if (mavinBean.getTextcolour().equals("2")) {
                    holderAskMavin.iv_answer.setImageResource(R.mipmap.myanswer_answer);

                } else {
                    holderAskMavin.iv_answer.setImageResource(R.mipmap.myanswer_expired);
                }
                // The nickname is wrapped in fixed text, with a leading space before the first
                // character.
                holderAskMavin.mName.setText(" 向" + mavinBean.getNickname() + "提问");
                holderAskMavin.mTitle.setText(mavinBean.getProblem());
                holderAskMavin.mTime.setText(mavinBean.getCreate_time());
                break;
            case R.layout.item_me_collection_video:
                //收藏视频
                ViewHolderVideo holderVideo;
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    holderVideo = new ViewHolderVideo(convertView);
                    convertView.setTag(holderVideo);
                } else {
                    holderVideo = (ViewHolderVideo) convertView.getTag();
                }
                // Value 9 reads mCollectionVideoBeans and value 12 reads mWatchRecordBean. Both
                // take element 0 of getExpert_id(), so that list must not be empty. The time comes
                // from the outer bean for 9 but from the inner bean for 12.
                switch (tapys) {
                    case 9:
                        CollectionVideoBean.DataBean dataBean = mCollectionVideoBeans.get(position);
                        final CollectionVideoBean.DataBean.ExpertIdBean been = dataBean.getExpert_id().get(0);
                        holderVideo.mVideoView.setImageURI(Uri.parse(been.getImage()));
                        holderVideo.mVideoTitle.setText(been.getTitle());
                        holderVideo.mVideoTime.setText(dataBean.getCreate_time());
                        holderVideo.mVideoPlay.setText("播放:" + been.getView_count());
                        // A new listener is set on every bind and replaces the one from the row's
                        // previous position, so a tap opens the item now shown. been is final so
                        // the anonymous listener can capture it.
                        holderVideo.mItemMeCollectionVideoRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, LiveDetailsActivity.class);
                                // The detail activity receives the item's forum id and its own id
                                // under the keys forum_id and sowing_id.
                                intent.putExtra("forum_id", been.getForum_id());
                                intent.putExtra("sowing_id", been.getId());
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case 12:
                        WatchRecordBean.DataBean recordBean = mWatchRecordBean.get(position);
                        final WatchRecordBean.DataBean.ExpertIdBean bean1 = recordBean.getExpert_id().get(0);
                        holderVideo.mVideoView.setImageURI(Uri.parse(bean1.getImage()));
                        holderVideo.mVideoTitle.setText(bean1.getTitle());
                        holderVideo.mVideoTime.setText(bean1.getCreate_time());
                        holderVideo.mVideoPlay.setText("播放:" + bean1.getView_count());
                        holderVideo.mItemMeCollectionVideoRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, LiveDetailsActivity.class);
                                intent.putExtra("forum_id", bean1.getForum_id());
                                intent.putExtra("sowing_id", bean1.getId());
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                }
                break;
            case R.layout.item_me_money_list:
                //宝妈币列表
                ViewHolderRecord holderRecord;
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    holderRecord = new ViewHolderRecord(convertView);
                    convertView.setTag(holderRecord);
                } else {
                    holderRecord = (ViewHolderRecord) convertView.getTag();
                }
                // Reads mConsumptions, so this layout needs either the consumption constructor or
                // a refreshAndNotify call that filled the default list.
                ConsumptionBean.DataBean bean = mConsumptions.get(position);
                holderRecord.mDetailed.setText("" + bean.getModel());
                // Sign rule: tag 5 shows every value with a plus. Otherwise an action of "inc"
                // gives a plus and anything else a minus. For example, value 50 with action "dec"
                // under tag 2 shows "-50" followed by the suffix text.
                if (consumptions == 5) {
                    holderRecord.mMatch.setText("+" + bean.getValue() + "宝妈币");
                } else {
                    if (bean.getAction().equals("inc")) {
                        holderRecord.mMatch.setText("+" + bean.getValue() + "宝妈币");
                    } else {
                        holderRecord.mMatch.setText("-" + bean.getValue() + "宝妈币");
                    }
                }
                holderRecord.mTime.setText("" + bean.getCreate_time());
                break;
        }
        // Returns the reused or newly inflated row that holds the data just bound.
        return convertView;
    }

    /**
     * Swaps in a new empty list and stops touching the list given to the constructor. It notifies
     * at once, so the list shows no rows until new ones are appended.
     */
    public void clearData() {
        mConsumptions = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, and only for a non-empty list; a null or empty list changes
     * nothing, not even the tag. The tag is stored before notifying, so the rebound rows use it.
     * The tag applies to all rows, so a later batch with another tag also changes the sign shown
     * on earlier rows.
     */
    public void refreshAndNotify(ArrayList<ConsumptionBean.DataBean> list, int mtag) {
        if (list != null && list.size() > 0) {
            consumptions = mtag;
            mConsumptions.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for the weit layout. Its fields must not be private, so its injector can write them
     * when the constructor runs.
     */
    class ViewHolderWeit {
        @InjectView(R.id.me_weit_Head)
        SimpleDraweeView mHead;
        @InjectView(R.id.me_weit_Name)
        TextView mName;
        @InjectView(R.id.me_weit_RMB)
        TextView mRMB;
        @InjectView(R.id.me_weit_Title)
        TextView mTitle;
        @InjectView(R.id.me_weit_Record)
        TextView mRecord;
        @InjectView(R.id.me_weit_Time)
        TextView mTime;

        /**
         * ButterKnife.inject finds the matching $$ViewInjector class and runs its inject with this
         * holder as target and the row view as source.
         */
        ViewHolderWeit(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for the overdue layout; mOld receives the status text chosen from the answer value.
     */
    class ViewHolderOverdue {
        @InjectView(R.id.me_overdue_Head)
        SimpleDraweeView mHead;
        @InjectView(R.id.me_overdue_Name)
        TextView mName;
        @InjectView(R.id.me_overdue_Old)
        TextView mOld;
        @InjectView(R.id.me_overdue_Title)
        TextView mTitle;
        @InjectView(R.id.me_overdue_Count)
        TextView mCount;
        @InjectView(R.id.me_overdue_Time)
        TextView mTime;

        ViewHolderOverdue(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder shared by tapys 0, 1 and 8. mTag is an ImageView because Glide loads the topic image
     * into it.
     */
    class ViewHolderPost {
        @InjectView(R.id.me_post_card_title)
        TextView mTitle;
        @InjectView(R.id.me_post_card_tag)
        ImageView mTag;
        @InjectView(R.id.me_post_card_time)
        TextView mTime;

        ViewHolderPost(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder shared by tapys 6 and 7; only the title and time are bound.
     */
    class ViewHolderAskMom {
        @InjectView(R.id.askMOM_title)
        TextView mTitle;
        @InjectView(R.id.askMOM_time)
        TextView mTime;

        ViewHolderAskMom(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for the item_me_aq_mavin layout; iv_answer shows one of three status images.
     */
    class ViewHolderAskMavin {
        @InjectView(R.id.askMavin_name)
        TextView mName;
        @InjectView(R.id.askMavin_title)
        TextView mTitle;
        @InjectView(R.id.askMavin_time)
        TextView mTime;
        @InjectView(R.id.iv_answer)
        ImageView iv_answer;

        ViewHolderAskMavin(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for tapys 9 and 12. mItemMeCollectionVideoRl is the view whose click opens the detail
     * activity.
     */
    class ViewHolderVideo {
        @InjectView(R.id.video_View)
        SimpleDraweeView mVideoView;
        @InjectView(R.id.Video_titles)
        TextView mVideoTitle;
        @InjectView(R.id.Video_play)
        TextView mVideoPlay;
        @InjectView(R.id.Video_Time)
        TextView mVideoTime;
        @InjectView(R.id.item_me_collection_video_rl)
        RelativeLayout mItemMeCollectionVideoRl;

        ViewHolderVideo(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for the consumption list rows: the model text, the signed amount and the time.
     */
    class ViewHolderRecord {
        @InjectView(R.id.me_money_Record_detailed)
        TextView mDetailed;
        @InjectView(R.id.me_money_Record_match)
        TextView mMatch;
        @InjectView(R.id.me_money_Record_Time)
        TextView mTime;

        ViewHolderRecord(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
