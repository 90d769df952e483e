/*
 * Shows one of ten lists, chosen by the "key" argument, in a single AutoListView with
 * pull-to-refresh and load-more. onCreateView binds the views, registers the refresh and load
 * listeners and sends the first request. getDataAQ posts the stored uid and token, the current
 * page and a type filter, then hands the response body to mHandler in a Message. handleMessage
 * parses the body with Gson, merges it into that kind's list, builds or notifies that kind's
 * adapter, toggles the empty view and, for most kinds, sets what a row click opens. One page
 * counter is shared by all requests, and the listeners change it before each call.
 */
package com.peltebex.baomaquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.QuestionsMomActivity;
import com.peltebex.baomaquan.activity.QuestionsSituationActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.activity.me.expert.ExpertAnswerActivity;
import com.peltebex.baomaquan.adapter.MeListAdapter;
import com.peltebex.baomaquan.bean.PostCardBean;
import com.peltebex.baomaquan.bean.me.CollectionPostsBean;
import com.peltebex.baomaquan.bean.me.CollectionVideoBean;
import com.peltebex.baomaquan.bean.me.MeQuestionBean;
import com.peltebex.baomaquan.bean.me.MyAnswer.MeAnswerBean;
import com.peltebex.baomaquan.bean.me.MyAnswer.MeQuestionMavinBean;
import com.peltebex.baomaquan.bean.me.MyAnswer.MeQuestionMomBean;
import com.peltebex.baomaquan.bean.me.RepliesCardBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Each list kind has its own data list and adapter field, and mKey decides which kind the
 * listeners and the first request use.
 */
public class MePostFragment extends Fragment {


    @InjectView(R.id.fragment_broadcast_listview)
    AutoListView mAutoListView;
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    private View view;
    /**
     * List kind from 0 to 9, read from the arguments. checkOnReFresh and checkLoadMore switch on
     * it to pick the endpoint, the row layout and the type value, and the same number comes back
     * as msg.what.
     */
    private int mKey;


    /**
     * Row data per kind. Each list is null until the first response assigns the parsed list
     * directly. A refresh then replaces it with an empty list, and every later response appends to
     * it.
     */
    private ArrayList<PostCardBean.DataBean> mPostCardBean;
    private ArrayList<RepliesCardBean.DataBean> mRepliesCardData;
    private ArrayList<MeQuestionBean.DataBean> mMeQuestionBeans;

    private ArrayList<MeAnswerBean.DataBean> mMeAnswerBeanDatas;

    private ArrayList<MeQuestionMavinBean.DataBean> mMeQuestionMavinBeans;
    private ArrayList<MeQuestionMomBean.DataBean> mMeQuestionMomBeans;

    private ArrayList<CollectionPostsBean.DataBean> mCollectionPostsBeans;
    private ArrayList<CollectionVideoBean.DataBean> mCollectionVideoBeans;

    /**
     * 1-based page number sent with every request. onLoad raises it before asking and onError
     * takes the raise back after a failed load-more, so 1 becomes 2 on load and returns to 1 if
     * that request fails. Refresh and onActivityResult set it back to 1.
     */
    private int page = 1;
    /**
     * One adapter per kind, each null until that kind's first successful response. Each kind uses
     * a different MeListAdapter constructor overload, told apart by parameter order and types.
     */
    private MeListAdapter mPostAdapter;
    private MeListAdapter mRepliesCardBeanAdapter;
    private MeListAdapter mWeitAdapter;
    private MeListAdapter mAlreadyAdapter;
    private MeListAdapter mOverdueAdapter;
    private MeListAdapter mAnswerAdapter;
    private MeListAdapter mMavinAdapter;
    private MeListAdapter mMomAdapter;
    private MeListAdapter mCollectionPostsAdapter;

    private boolean refresh = false;
    private MeListAdapter mCollectionVideoAdapter;

    /**
     * Empty-state view. It is hidden when the view is created and shown when a merged list is
     * empty, when a status is not handled, or when a refresh request fails.
     */
    @InjectView(R.id.Text_null)
    View Vnull;

    // msg.what selects the list, arg1 is the item layout, arg2 is 0 for refresh and 1 for load more
    private Handler mHandler = new Handler() {
        // Every case follows one pattern. Status 200 merges the page and shows it. Status -100096
        // with an adapter already present shows the empty view if the adapter has no rows, or
        // otherwise reports a zero-size result. Any other status shows the empty view. After that,
        // the list view's refresh or loading state is ended according to arg2.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    // msg.obj is the raw body string passed on by getDataAQ's onResponse.
                    // Malformed JSON makes Gson throw JsonSyntaxException here, and nothing in
                    // this method catches it.
                    String post = (String) msg.obj;
                    PostCardBean postCard = new Gson().fromJson(post, PostCardBean.class);
                    if (postCard.getStatus() == 200) {
                        // A non-null list means a refresh (checkOnReFresh left an empty list) or a
                        // load-more, so the page is appended. A null list means the first load
                        // from onCreateView, so the parsed list itself becomes the backing list.
                        if (mPostCardBean != null) {
                            // The cast relies on Gson building an ArrayList for a List field,
                            // which is its default.
                            ArrayList<PostCardBean.DataBean> list = (ArrayList<PostCardBean.DataBean>) postCard.getData();
                            mPostCardBean.addAll(list);
                            if (mPostAdapter != null) {
                                mPostAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mPostCardBean = (ArrayList<PostCardBean.DataBean>) postCard.getData();
                        }
                        // Checked on the merged list, so an empty later page does not bring back
                        // the empty view once earlier rows exist.
                        if (mPostCardBean.size() < 1) {
                            Vnull.setVisibility(View.VISIBLE);
                        }

                        // A new adapter is built on the first load and on every refresh, bound to
                        // the current list object. On load-more the existing adapter is kept and
                        // was only notified above.
                        if (mPostAdapter == null || msg.arg2 == 0) {
                            mPostAdapter = new MeListAdapter(getActivity(), mPostCardBean, msg.what, msg.arg1);
                            mAutoListView.setAdapter(mPostAdapter);
                        }
                        // Passes the row count of this page alone, not the merged total, along
                        // with the current page number.
                        mAutoListView.setResultSize(postCard.getData().size(), page);

                    } else if (mPostAdapter != null && postCard.getStatus() == -100096) {
                        if (mPostAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);
                        } else {
                            // Rows already on screen stay visible, and the list view is told the
                            // current page returned nothing.
                            mAutoListView.setResultSize(0, page);

                        }

                    } else {
                        Vnull.setVisibility(View.VISIBLE);
                    }
                    // Runs whatever the status, so the list view leaves its refreshing or loading
                    // state. An arg2 other than 0 or 1 ends neither.
                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }

                    // The listener is replaced on every response of this kind. It reads
                    // mPostCardBean when a row is clicked, so it sees the list as it stands at
                    // that moment.
                    mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // The clicked position is lowered by one to index the list, so
                            // position 1 opens the first post and position 3 opens the third.
                            intent.putExtra("id", mPostCardBean.get(i - 1).getId());
                            intent.putExtra("uid", mPostCardBean.get(i - 1).getUid());
                            intent.putExtra("tag", 1);
                            // Request code 256 opens the post. onActivityResult reloads the post
                            // list when the result code is 255, whatever the request code.
                            startActivityForResult(intent, 256);
                        }
                    });

                    break;
                case 1:
                    String replies = (String) msg.obj;
                    RepliesCardBean repliesCard = new Gson().fromJson(replies, RepliesCardBean.class);
                    if (repliesCard.getStatus() == 200) {
                        // Unlike case 0, a success hides the empty view first, so the view clears
                        // after an earlier empty or failed load.
                        Vnull.setVisibility(View.GONE);
                        if (mRepliesCardData != null) {
                            ArrayList<RepliesCardBean.DataBean> list = (ArrayList<RepliesCardBean.DataBean>) repliesCard.getData();
                            mRepliesCardData.addAll(list);
                            if (mRepliesCardBeanAdapter != null) {
                                mRepliesCardBeanAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mRepliesCardData = (ArrayList<RepliesCardBean.DataBean>) repliesCard.getData();
                        }
                        if (mRepliesCardData.size() < 1) {
                            Vnull.setVisibility(View.VISIBLE);
                        }
                        if (mRepliesCardBeanAdapter == null || msg.arg2 == 0) {
                            // The reply kind uses the overload that takes the kind before the
                            // list.
                            mRepliesCardBeanAdapter = new MeListAdapter(getActivity(), msg.what, mRepliesCardData, msg.arg1);
                            mAutoListView.setAdapter(mRepliesCardBeanAdapter);
                        }
                        switch (msg.arg2) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                        }
                        mAutoListView.setResultSize(repliesCard.getData().size(), page);
                    } else if (mRepliesCardBeanAdapter != null && repliesCard.getStatus() == -100096) {
                        if (mRepliesCardBeanAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);
                        } else {
                            mAutoListView.setResultSize(0, page);
                        }

                    } else {
                        Vnull.setVisibility(View.VISIBLE);
                    }
                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }

                    mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // Replies open by getWid rather than getId, and start through the
                            // activity, so no result comes back to this fragment.
                            intent.putExtra("id", mRepliesCardData.get(i - 1).getWid());
                            intent.putExtra("tag", 1);
                            getActivity().startActivity(intent);
                        }
                    });

                    break;
                case 2:

                    String wait = (String) msg.obj;
                    // Cases 2, 3 and 4 all parse into MeQuestionBean. They differ only in the type
                    // value that getDataAQ sent and in which list and adapter they fill.
                    MeQuestionBean meQuestionBean = new Gson().fromJson(wait, MeQuestionBean.class);
                    if (meQuestionBean.getStatus() == 200) {
                        Vnull.setVisibility(View.GONE);
                        if (mMeQuestionBeans != null) {
                            ArrayList<MeQuestionBean.DataBean> list = (ArrayList<MeQuestionBean.DataBean>) meQuestionBean.getData();
                            mMeQuestionBeans.addAll(list);
                            if (mWeitAdapter != null) {
                                mWeitAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mMeQuestionBeans = (ArrayList<MeQuestionBean.DataBean>) meQuestionBean.getData();
                        }
                        int layout = msg.arg1;
                        if (mMeQuestionBeans.size() < 1) {
                            Vnull.setVisibility(View.VISIBLE);
                            tag = -1;
                        }
                        // The public tag field ends up holding the number of waiting items loaded
                        // so far. For example, it is 10 after a first page of 10 items and 20
                        // after a second page of 10.
                        tag = mMeQuestionBeans.size();
                        if (mWeitAdapter == null || msg.arg2 == 0) {
                            // Uses the overload that takes the kind and the layout before the
                            // list.
                            mWeitAdapter = new MeListAdapter(getActivity(), msg.what, layout, mMeQuestionBeans);
                            mAutoListView.setAdapter(mWeitAdapter);
                        }
                        mAutoListView.setResultSize(meQuestionBean.getData().size(), page);
                    } else if (mWeitAdapter != null && meQuestionBean.getStatus() == -100096) {
                        if (mWeitAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);
                        } else {
                            mAutoListView.setResultSize(0, page);
                        }


                    } else {
                        Vnull.setVisibility(View.VISIBLE);
                    }
                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }

                    mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The whole row bean goes into the intent as an extra, so
                            // MeQuestionBean.DataBean must be Serializable or Parcelable for this
                            // putExtra call to compile.
                            MeQuestionBean.DataBean bean = mMeQuestionBeans.get(i - 1);
                            Intent intent = new Intent(getActivity(), ExpertAnswerActivity.class);
                            intent.putExtra("bean", bean);
                            // Request code 2 returns control to onActivityResult, which reloads
                            // this waiting list from page 1 whenever the activity returns a data
                            // intent.
                            startActivityForResult(intent, 2);

                        }
                    });
                    break;

                case 3:
                    String already = (String) msg.obj;
                    MeQuestionBean mAlready = new Gson().fromJson(already, MeQuestionBean.class);
                    if (mAlready.getStatus() == 200) {
                        Vnull.setVisibility(View.GONE);
                        // mAlreadylist is declared at the end of the class. It is filled here
                        // exactly like the other per-kind lists.
                        if (mAlreadylist != null) {
                            ArrayList<MeQuestionBean.DataBean> list = (ArrayList<MeQuestionBean.DataBean>) mAlready.getData();
                            mAlreadylist.addAll(list);
                            if (mAlreadyAdapter != null) {
                                mAlreadyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mAlreadylist = (ArrayList<MeQuestionBean.DataBean>) mAlready.getData();
                        }
                        if (mAlreadylist.size() < 1) {
                            Vnull.setVisibility(View.VISIBLE);
                        }
                        int layout = msg.arg1;
                        if (mAlreadyAdapter == null || msg.arg2 == 0) {
                            mAlreadyAdapter = new MeListAdapter(getActivity(), msg.what, layout, mAlreadylist);
                            mAutoListView.setAdapter(mAlreadyAdapter);
                        }
                        mAutoListView.setResultSize(mAlready.getData().size(), page);
                    } else if (mAlreadyAdapter != null && mAlready.getStatus() == -100096) {
                        if (mAlreadyAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);
                        } else {
                            mAutoListView.setResultSize(0, page);
                        }


                    } else {
                        Vnull.setVisibility(View.VISIBLE);
                    }

                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }

                    mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            MeQuestionBean.DataBean bean = mAlreadylist.get(i - 1);
                            // Unlike cases 2 and 4, this case passes zid, uid, forum_id and
                            // textcolour as separate string extras instead of the whole bean.
                            String zid = mAlreadylist.get(i - 1).getId();
                            String uid = mAlreadylist.get(i - 1).getUid();
                            String textcolour = mAlreadylist.get(i - 1).getTextcolour();
                            String forum_id = mAlreadylist.get(i - 1).getForum_id();
                            Intent intent = new Intent(getActivity(), QuestionsSituationActivity.class);
                            intent.putExtra("zid", zid);
                            intent.putExtra("uid", uid);
                            intent.putExtra("forum_id", forum_id);
                            intent.putExtra("textcolour", textcolour);
                            startActivity(intent);

                        }
                    });
                    break;

                case 4:
                    String overdue = (String) msg.obj;
                    // Kind 4 shares the row layout of kind 3 but fills its own list and adapter.
                    MeQuestionBean mOverdue = new Gson().fromJson(overdue, MeQuestionBean.class);
                    if (mOverdue.getStatus() == 200) {
                        Vnull.setVisibility(View.GONE);
                        if (mOverduelist != null) {
                            ArrayList<MeQuestionBean.DataBean> list = (ArrayList<MeQuestionBean.DataBean>) mOverdue.getData();
                            mOverduelist.addAll(list);
                            if (mOverdueAdapter != null) {
                                mOverdueAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mOverduelist = (ArrayList<MeQuestionBean.DataBean>) mOverdue.getData();
                        }
                        if (mOverduelist.size() < 1) {
                            Vnull.setVisibility(View.VISIBLE);
                        }
                        int layout = msg.arg1;
                        if (mOverdueAdapter == null || msg.arg2 == 0) {
                            mOverdueAdapter = new MeListAdapter(getActivity(), msg.what, layout, mOverduelist);
                            mAutoListView.setAdapter(mOverdueAdapter);
                        }
                        mAutoListView.setResultSize(mOverdue.getData().size(), page);
                    } else if (mOverdueAdapter != null && mOverdue.getStatus() == -100096) {
                        if (mOverdueAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);

                        } else {
                            mAutoListView.setResultSize(0, page);

                        }

                    } else {
                        Vnull.setVisibility(View.VISIBLE);
                    }
                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }

                    mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            MeQuestionBean.DataBean bean = mOverduelist.get(i - 1);
                            Intent intent = new Intent(getActivity(), ExpertAnswerActivity.class);
                            intent.putExtra("bean", bean);
                            // Opens ExpertAnswerActivity with no request code, so returning from
                            // it does not trigger a reload here.
                            startActivity(intent);

                        }
                    });

                    break;

                case 5:
                    String mavin = (String) msg.obj;
                    MeQuestionMavinBean meQuestionMavinBean = new Gson().fromJson(mavin, MeQuestionMavinBean.class);
                    if (meQuestionMavinBean.getStatus() == 200) {
                        Vnull.setVisibility(View.GONE);
                        if (mMeQuestionMavinBeans != null) {
                            ArrayList<MeQuestionMavinBean.DataBean> list = (ArrayList<MeQuestionMavinBean.DataBean>) meQuestionMavinBean.getData();
                            mMeQuestionMavinBeans.addAll(list);
                            if (mMavinAdapter != null) {
                                mMavinAdapter.notifyDataSetChanged();
                            }

                        } else {
                            mMeQuestionMavinBeans = (ArrayList<MeQuestionMavinBean.DataBean>) meQuestionMavinBean.getData();
                        }
                        if (mMeQuestionMavinBeans.size() < 1) {
                            Vnull.setVisibility(View.VISIBLE);
                        }
                        if (mMavinAdapter == null || msg.arg2 == 0) {
                            // Passes the literal 5 as the kind, which equals msg.what here because
                            // checkOnReFresh and checkLoadMore send 5 for this list.
                            mMavinAdapter = new MeListAdapter(getActivity(), mMeQuestionMavinBeans, 5, msg.arg1, "问专家");
                            mAutoListView.setAdapter(mMavinAdapter);
                        }
                        mAutoListView.setResultSize(meQuestionMavinBean.getData().size(), page);
                    } else if (mMavinAdapter != null && meQuestionMavinBean.getStatus() == -100096) {
                        if (mMavinAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);
                        } else {
                            mAutoListView.setResultSize(0, page);

                        }

                    } else {
                        Vnull.setVisibility(View.VISIBLE);
                    }
                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }
                    mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // Only rows whose getTextcolour is "2" respond to a click; clicks on
                            // other rows do nothing.
                            if (mMeQuestionMavinBeans.get(i - 1).getTextcolour().equals("2")) {
                                String zid = mMeQuestionMavinBeans.get(i - 1).getId();
                                String uid = mMeQuestionMavinBeans.get(i - 1).getUid();
                                String textcolour = mMeQuestionMavinBeans.get(i - 1).getTextcolour();
                                String forum_id = mMeQuestionMavinBeans.get(i - 1).getForum_id();
                                Intent intent = new Intent(getActivity(), QuestionsSituationActivity.class);
                                intent.putExtra("zid", zid);
                                intent.putExtra("uid", uid);
                                intent.putExtra("forum_id", forum_id);
                                intent.putExtra("textcolour", textcolour);
                                getActivity().startActivity(intent);
                            }
                        }
                    });

                    break;

                case 6:
                    String mom = (String) msg.obj;
                    MeQuestionMomBean meQuestionMomBean = new Gson().fromJson(mom, MeQuestionMomBean.class);
                    if (meQuestionMomBean.getStatus() == 200) {
                        Vnull.setVisibility(View.GONE);
                        if (mMeQuestionMomBeans != null) {
                            ArrayList<MeQuestionMomBean.DataBean> list = (ArrayList<MeQuestionMomBean.DataBean>) meQuestionMomBean.getData();
                            mMeQuestionMomBeans.addAll(list);
                            if (mMomAdapter != null) {
                                mMomAdapter.notifyDataSetChanged();
                            }

                        } else {
                            mMeQuestionMomBeans = (ArrayList<MeQuestionMomBean.DataBean>) meQuestionMomBean.getData();
                        }
                        if (mMeQuestionMomBeans.size() < 1) {
                            Vnull.setVisibility(View.VISIBLE);
                        }
                        if (mMomAdapter == null || msg.arg2 == 0) {
                            // Passes the literal 6 as the kind, and a trailing 0, which selects
                            // this constructor overload.
                            mMomAdapter = new MeListAdapter(getActivity(), 6, mMeQuestionMomBeans, msg.arg1, 0);
                            mAutoListView.setAdapter(mMomAdapter);
                        }
                        mAutoListView.setResultSize(meQuestionMomBean.getData().size(), page);
                        // Installed here on success and again below whatever the status. Both open
                        // QuestionsMomActivity with the row's id.
                        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent mIntent = new Intent(getActivity(), QuestionsMomActivity.class);
                                mIntent.putExtra("id", mMeQuestionMomBeans.get(i - 1).getId());
                                startActivity(mIntent);
                            }
                        });
                    } else if (mMomAdapter != null && meQuestionMomBean.getStatus() == -100096) {
                        if (mMomAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);
                        } else {
                            mAutoListView.setResultSize(0, page);

                        }

                    } else {
                        Vnull.setVisibility(View.VISIBLE);
                    }
                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }
                    // Set whatever the status, so a click works even after a -100096 or failed
                    // response, as long as mMeQuestionMomBeans holds rows.
                    mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent mIntent = new Intent(getActivity(), QuestionsMomActivity.class);
                            mIntent.putExtra("id", mMeQuestionMomBeans.get(i - 1).getId());
                            startActivity(mIntent);
                        }
                    });
                    break;
                case 7:
                    String me = (String) msg.obj;
                    MeAnswerBean meAnswerBean = new Gson().fromJson(me, MeAnswerBean.class);
                    if (meAnswerBean.getStatus() == 200) {
                        // The empty view is hidden only on this append path. On the first load the
                        // list is assigned directly and the view keeps its previous state.
                        if (mMeAnswerBeanDatas != null) {
                            Vnull.setVisibility(View.GONE);
                            ArrayList<MeAnswerBean.DataBean> list = (ArrayList<MeAnswerBean.DataBean>) meAnswerBean.getData();
                            mMeAnswerBeanDatas.addAll(list);
                            if (mAnswerAdapter != null) {
                                mAnswerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mMeAnswerBeanDatas = (ArrayList<MeAnswerBean.DataBean>) meAnswerBean.getData();
                        }
                        if (mMeAnswerBeanDatas.size() < 1) {
                            Vnull.setVisibility(View.VISIBLE);
                        }
                        if (mAnswerAdapter == null || msg.arg2 == 0) {
                            // The trailing null selects the overload that takes the layout before
                            // the list.
                            mAnswerAdapter = new MeListAdapter(getActivity(), 7, msg.arg1, mMeAnswerBeanDatas, null);
                            mAutoListView.setAdapter(mAnswerAdapter);
                        }
                        mAutoListView.setResultSize(meAnswerBean.getData().size(), page);
                    } else if (mAnswerAdapter != null && meAnswerBean.getStatus() == -100096) {
                        if (mAnswerAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);
                        } else {
                            mAutoListView.setResultSize(0, page);

                        }

                    } else {
                        Vnull.setVisibility(View.VISIBLE);
                    }

                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }

                    mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent mIntent = new Intent(getActivity(), QuestionsMomActivity.class);
                            // Answers open QuestionsMomActivity by the post the answer belongs to
                            // (getPost_id), not by the answer's own id.
                            mIntent.putExtra("id", mMeAnswerBeanDatas.get(i - 1).getPost_id());
                            startActivity(mIntent);
                        }
                    });
                    break;

                case 8:
                    String collection = (String) msg.obj;
                    CollectionPostsBean collectionPostsBean = new Gson().fromJson(collection, CollectionPostsBean.class);
                    if (collectionPostsBean.getStatus() == 200) {
                        Vnull.setVisibility(View.GONE);
                        if (mCollectionPostsBeans != null) {
                            ArrayList<CollectionPostsBean.DataBean> list = (ArrayList<CollectionPostsBean.DataBean>) collectionPostsBean.getData();
                            mCollectionPostsBeans.addAll(list);
                            if (mCollectionPostsAdapter != null) {
                                mCollectionPostsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mCollectionPostsBeans = (ArrayList<CollectionPostsBean.DataBean>) collectionPostsBean.getData();
                        }
                        if (mCollectionPostsBeans.size() < 1) {
                            Vnull.setVisibility(View.VISIBLE);
                        }
                        if (mCollectionPostsAdapter == null || msg.arg2 == 0) {
                            // The empty string before the list selects this overload for saved
                            // forum posts.
                            mCollectionPostsAdapter = new MeListAdapter(getActivity(), msg.what, msg.arg1, "", mCollectionPostsBeans);
                            mAutoListView.setAdapter(mCollectionPostsAdapter);
                        }
                        mAutoListView.setResultSize(collectionPostsBean.getData().size(), page);

                    } else if (mCollectionPostsAdapter != null && collectionPostsBean.getStatus() == -100096) {
                        if (mCollectionPostsAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);
                        } else {
                            mAutoListView.setResultSize(0, page);

                        }

                    } else {
                        Vnull.setVisibility(View.VISIBLE);
                    }

                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }
                    mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("id", mCollectionPostsBeans.get(i - 1).getId());
                            intent.putExtra("tag", 1);
                            getActivity().startActivity(intent);
                        }
                    });
                    break;

                case 9:
                    String collectionVideo = (String) msg.obj;
                    CollectionVideoBean collectionVideoBean = new Gson().fromJson(collectionVideo, CollectionVideoBean.class);
                    if (collectionVideoBean.getStatus() == 200) {
                        Vnull.setVisibility(View.GONE);
                        if (mCollectionVideoBeans != null) {
                            ArrayList<CollectionVideoBean.DataBean> list = (ArrayList<CollectionVideoBean.DataBean>) collectionVideoBean.getData();
                            mCollectionVideoBeans.addAll(list);
                            if (mCollectionVideoAdapter != null) {
                                mCollectionVideoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mCollectionVideoBeans = (ArrayList<CollectionVideoBean.DataBean>) collectionVideoBean.getData();
                        }
                        // No size check follows in this case, so a status 200 reply with no rows
                        // leaves the empty view hidden.
                        if (mCollectionVideoAdapter == null || msg.arg2 == 0) {
                            // The empty string comes first in this overload, which sets it apart
                            // from the one used for kind 8.
                            mCollectionVideoAdapter = new MeListAdapter(getActivity(), "", msg.what, msg.arg1, mCollectionVideoBeans);
                            mAutoListView.setAdapter(mCollectionVideoAdapter);
                        }
                        mAutoListView.setResultSize(collectionVideoBean.getData().size(), page);


                    } else if (mCollectionVideoAdapter != null && collectionVideoBean.getStatus() == -100096) {
                        if (mCollectionVideoAdapter.getCount() == 0) {
                            Vnull.setVisibility(View.VISIBLE);
                        } else {
                            mAutoListView.setResultSize(0, page);
                        }

                    } else {
                        // For any other status this kind also reports a zero-size result before
                        // showing the empty view.
                        mAutoListView.setResultSize(0, page);
                        Vnull.setVisibility(View.VISIBLE);
                    }

                    switch (msg.arg2) {
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }

                    break;

            }
        }
    };


    /**
     * View.inflate with a null parent ignores the layout root's XML layout params. Views must be
     * bound before onRefresh and the first request, because both use the injected list view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_direct_broadcast_recommendation, null);
        ButterKnife.inject(this, view);
        Bundle mBundle = getArguments();
        // Hidden before the first request; the handler or onError shows it again if the list turns
        // out empty or the request fails.
        Vnull.setVisibility(View.GONE);
        // A missing "key" means 0, the post list. A key outside 0 to 9 sends no request, so the
        // list view stays empty.
        mKey = mBundle.getInt("key", 0);
        // Calls the private setup method, which only registers the refresh and load listeners; it
        // does not itself trigger a refresh.
        onRefresh();
        // The first request carries arg2 0, so it is handled like a refresh. Because the data
        // lists are still null, the handler adopts the parsed list instead of appending to one.
        switch (mKey) {
            case 0:
                getDataAQ("https://api.server.example/app/MyCenter/myPost", 0, R.layout.item_me_mypost, "", 0);
                break;
            case 1:
                getDataAQ("https://api.server.example/app/MyCenter/myReply", 1, R.layout.item_me_mypost, "", 0);
                break;
            case 2:
                // Kinds 2, 3 and 4 call the same endpoint and differ only in kind, row layout and
                // the type value "2", "1" or "3".
                getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 2, R.layout.item_me_answer_weit, "2", 0);
                break;
            case 3:
                getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 3, R.layout.item_me_answer_overdue, "1", 0);
                break;
            case 4:
                getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 4, R.layout.item_me_answer_overdue, "3", 0);
                break;
            case 5:
                getDataAQ("https://api.server.example/app/MyCenter/myQuestion", 5, R.layout.item_me_aq_mavin, "", 0);
                break;
            case 6:
                getDataAQ("https://api.server.example/app/MyCenter/myMomDad", 6, R.layout.item_me_aq_mom, "", 0);
                break;
            case 7:
                getDataAQ("https://api.server.example/app/MyCenter/myAnswer", 7, R.layout.item_me_aq_mom, "", 0);
                break;
            case 8:
                getDataAQ("https://api.server.example/app/User/collectForum", 8, R.layout.item_me_mypost, "", 0);
                break;
            case 9:
                getDataAQ("https://api.server.example/app/MyCenter/myLiveCollection", 9, R.layout.item_me_collection_video, "", 0);
                break;

        }
        return view;
    }

    /**
     * Sends a form POST built from the stored uid and token (empty strings when absent), the
     * current page, the type filter and fixed from and version values. what and layout only travel
     * back through the Message, and arg2 decides how a failure is undone.
     */
    private void getDataAQ(String url, final int what, final int layout, String type, final int arg2) {
        final String token = SharedPrefsUtil.getValue(getActivity(), "token", "");
        // page is turned into a string here, when the request is built, so later changes to page
        // do not affect this request.
        OkHttpUtils.post().url(url).addParams("uid", SharedPrefsUtil.getValue(getActivity(), "user_uid", "")).addParams("page", page + "")
                .addParams("token", token).addParams("type", type).addParams("from", "2").addParams("version", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed load-more takes back the raise made in onLoad, so the next load asks
                // for the same page again. For example, a failed request for page 2 sets page back
                // to 1, and the next onLoad asks for page 2 again.
                if (arg2 == 1) {
                    page--;
                }
                // ButterKnife.reset in onDestroyView nulls the list view, so a failure that
                // arrives after the view is gone returns here. page has already been restored
                // above.
                if (mAutoListView == null) {
                    return;
                }
                if (arg2 == 1) {
                    mAutoListView.onLoadComplete();
                } else {
                    // A failed refresh shows the empty view even when rows from earlier pages are
                    // still listed.
                    mAutoListView.onRefreshComplete();
                    Vnull.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response, int i) {
                // A response that arrives after onDestroyView is dropped here, because reset has
                // nulled the list view.
                if (mAutoListView == null) {
                    return;
                }

                Message message = new Message();
                message.what = what;
                message.obj = response;
                message.arg1 = layout;
                message.arg2 = arg2;
                // Parsing and all view updates happen in handleMessage. onDestroyView removes any
                // message still queued, so it is not handled against null views.
                mHandler.sendMessage(message);


            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 comes from a click on a waiting item. A null data intent returns at once,
        // which also skips the resultCode check below.
        switch (requestCode) {
            case 2:
                if (data == null) {
                    return;
                } else {
                    page = 1;
                    // The list is replaced before the request, so the handler appends page 1 to an
                    // empty list and, with arg2 0, builds a new adapter.
                    mMeQuestionBeans = new ArrayList<>();

                    getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 2, R.layout.item_me_answer_weit, "2", 0);

                }
                break;

        }
        // Checked for every request code, not only 256. A result code of 255 clears the post list
        // in place and reloads posts from page 1.
        switch (resultCode) {
            case 255:
                page = 1;
                mPostCardBean.clear();
                getDataAQ("https://api.server.example/app/MyCenter/myPost", 0, R.layout.item_me_mypost, "", 0);
        }

    }


    /**
     * Uses the same endpoint, layout and type table as onCreateView but passes the caller's arg2
     * and leaves the lists alone, so the handler appends the next page to the rows already shown.
     */
    private void checkLoadMore(int arg2) {
        switch (mKey) {
            case 0:
                getDataAQ("https://api.server.example/app/MyCenter/myPost", 0, R.layout.item_me_mypost, "", arg2);
                break;
            case 1:
                getDataAQ("https://api.server.example/app/MyCenter/myReply", 1, R.layout.item_me_mypost, "", arg2);
                break;
            case 2:
                getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 2, R.layout.item_me_answer_weit, "2", arg2);
                break;
            case 3:
                getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 3, R.layout.item_me_answer_overdue, "1", arg2);
                break;
            case 4:
                getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 4, R.layout.item_me_answer_overdue, "3", arg2);
                break;
            case 5:
                getDataAQ("https://api.server.example/app/MyCenter/myQuestion", 5, R.layout.item_me_aq_mavin, "", arg2);
                break;
            case 6:
                getDataAQ("https://api.server.example/app/MyCenter/myMomDad", 6, R.layout.item_me_aq_mom, "", arg2);
                break;
            case 7:
                getDataAQ("https://api.server.example/app/MyCenter/myAnswer", 7, R.layout.item_me_aq_mom, "", arg2);
                break;
            case 8:
                getDataAQ("https://api.server.example/app/User/collectForum", 8, R.layout.item_me_mypost, "", arg2);
                break;
            case 9:
                getDataAQ("https://api.server.example/app/MyCenter/myLiveCollection", 9, R.layout.item_me_collection_video, "", arg2);
                break;

        }
    }

    /**
     * Replaces only the current kind's list with an empty one before requesting, so the handler's
     * append path fills it from page 1. The lists of other kinds keep their contents.
     */
    private void checkOnReFresh(int arg2) {
        switch (mKey) {
            case 0:
                mPostCardBean = new ArrayList<>();
                getDataAQ("https://api.server.example/app/MyCenter/myPost", 0, R.layout.item_me_mypost, "", arg2);
                break;
            case 1:
                mRepliesCardData = new ArrayList<>();
                getDataAQ("https://api.server.example/app/MyCenter/myReply", 1, R.layout.item_me_mypost, "", arg2);
                break;
            case 2:
                mMeQuestionBeans = new ArrayList<>();
                getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 2, R.layout.item_me_answer_weit, "2", arg2);
                break;
            case 3:
                mAlreadylist = new ArrayList<>();
                getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 3, R.layout.item_me_answer_overdue, "1", arg2);
                break;
            case 4:
                mOverduelist = new ArrayList<>();
                getDataAQ("https://api.server.example/app/MyCenter/iAnswered", 4, R.layout.item_me_answer_overdue, "3", arg2);
                break;
            case 5:
                mMeQuestionMavinBeans = new ArrayList<>();
                getDataAQ("https://api.server.example/app/MyCenter/myQuestion", 5, R.layout.item_me_aq_mavin, "", arg2);
                break;
            case 6:
                mMeQuestionMomBeans = new ArrayList<>();
                getDataAQ("https://api.server.example/app/MyCenter/myMomDad", 6, R.layout.item_me_aq_mom, "", arg2);
                break;
            case 7:
                mMeAnswerBeanDatas = new ArrayList<>();
                getDataAQ("https://api.server.example/app/MyCenter/myAnswer", 7, R.layout.item_me_aq_mom, "", arg2);
                break;
            case 8:
                mCollectionPostsBeans = new ArrayList<>();
                getDataAQ("https://api.server.example/app/User/collectForum", 8, R.layout.item_me_mypost, "", arg2);
                break;
            case 9:
                mCollectionVideoBeans = new ArrayList<>();
                getDataAQ("https://api.server.example/app/MyCenter/myLiveCollection", 9, R.layout.item_me_collection_video, "", arg2);
                break;
        }
    }

    /**
     * Must run after the views are bound. page is reset to 1 before a refresh and raised before a
     * load-more, so the request built in getDataAQ already carries the new value.
     */
    private void onRefresh() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;

                checkOnReFresh(0);
            }
        });

        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;

                checkLoadMore(1);
            }
        });
    }

    /**
     * Public field that starts at -1; case 2 of the handler overwrites it with the size of the
     * waiting list.
     */
    public int tag = -1;

    /**
     * reset nulls both injected views, and the null checks in getDataAQ's callbacks depend on
     * that. removeCallbacksAndMessages with a null token drops every pending message, so
     * handleMessage never runs against the nulled views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    private MeQuestionBean.DataBean getBean = null;
    /**
     * Backing lists for kinds 3 and 4. The handler fills them and checkOnReFresh replaces them,
     * just like the per-kind lists above.
     */
    private ArrayList<MeQuestionBean.DataBean> mAlreadylist, mOverduelist;

}
