/*
 * Shows the mothers' Q&A board: a strip of forum categories, three list-type tabs and a paged,
 * pull-to-refresh list of questions. On activity creation it posts for the category list, and a
 * success builds the category chips and requests page 1 of the question list. Network callbacks
 * send their results as Messages to mHandler, which parses JSON and updates the list. The field
 * page is shared by refresh, load-more, tab and category clicks. forumType and listType hold the
 * current filter, which is resent on every refresh or load. A failure shows the default layout
 * with its reload button.
 */
package com.peltebex.baomaquan.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.ExpertListActivity;
import com.peltebex.baomaquan.activity.MomEditingProblemActivity;
import com.peltebex.baomaquan.activity.QuestionsMomActivity;
import com.peltebex.baomaquan.adapter.HomeDataSelectedAdapter;
import com.peltebex.baomaquan.adapter.QuestionsNewAdapter;
import com.peltebex.baomaquan.bean.PopBean;
import com.peltebex.baomaquan.bean.QuestionsMomListBean;
import com.peltebex.baomaquan.bean.QuestionsTypeBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Urls;
import com.peltebex.baomaquan.view.AutoListView;
import com.peltebex.baomaquan.view.Hlistview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 宝妈问答
 */
public class FragmentQuestions extends Fragment {

    /**
     * These view fields are filled by the view injector in onCreateView and nulled again in
     * onDestroyView. Network callbacks that may arrive later therefore null-check them or look
     * them up again from parentView.
     */
    @InjectView(R.id.fragment_question_title_iv)
    ImageButton mFragmentQuestionTitleIv;
    @InjectView(R.id.fragment_questions_new_tv)
    RadioButton mFragmentQuestionsNewTv;
    @InjectView(R.id.fragment_questions_choice_tv)
    RadioButton mFragmentQuestionsChoiceTv;
    @InjectView(R.id.fragment_questions_age_tv)
    RadioButton mFragmentQuestionsAgeTv;
    @InjectView(R.id.fragment_question_new)
    RelativeLayout mNew;
    @InjectView(R.id.fragment_question_choice)
    RelativeLayout mChoice;
    @InjectView(R.id.fragment_question_age)
    RelativeLayout mAge;
    @InjectView(R.id.questions_autolistview)
    AutoListView mListView;
    @InjectView(R.id.questions_default)
    RelativeLayout mRelativeLayout;
    @InjectView(R.id.fragment_questions_new_questions1)
    ImageView mQuestions1;
    @InjectView(R.id.fragment_questions_new_questions2)
    ImageView mQuestions2;
    @InjectView(R.id.fragment_questions_new_questions3)
    ImageView mQuestions3;
    @InjectView(R.id.fragment_questions_myhlv)
    Hlistview mHlistview;

    private boolean isShow;
    private FragmentManager mMFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private PopupWindow mPopupWindow;
    /**
     * Category chips shared by the horizontal strip adapter and the popup grid adapter. Click
     * handlers keep exactly one of them selected.
     */
    private ArrayList<com.peltebex.baomaquan.bean.PopBean> mJiashuju;
    private HomeDataSelectedAdapter mHlistviewAdapter;
    private HomeDataSelectedAdapter mGvAdapter;
    private ArrayList<Fragment> mFragmentList;
    private QuestionsNewAdapter mNewAdapter;
    /**
     * Rows accumulated across pages. It is cleared before a refresh and appended on each
     * load-more.
     */
    private List<QuestionsMomListBean.DataBean> mDataBean;
    /**
     * Set in mHandler to the same list object as mDataBean. It stays null until the first
     * successful parse, and the item click reads it.
     */
    private List<QuestionsMomListBean.DataBean> mDataBeanList;
    /**
     * The selected category id as a string. It stays empty until a chip is clicked, and the first
     * list request also sends an empty forum_id.
     */
    private String forumType = "";
    /**
     * List type 1, 2 or 3 from the tabs. It is resent as "type" on pull-to-refresh, load-more and
     * category clicks.
     */
    private int listType = 1;
    /**
     * One-based page number. Load-more increments it before requesting, and a failed load-more
     * rolls it back.
     */
    private int page = 1;
    private View parentView;

    private boolean mLoad = false;
    private boolean mRefresh = false;

    /**
     * The parent fragment, used only to dismiss its loading dialog. It is null when the
     * no-argument constructor was used.
     */
    private FragmentCommunity fragmentCommunity;

    public FragmentQuestions() {
    }

    /**
     * Takes the parent so the loading dialog can be closed. If Android recreates this fragment
     * through the empty constructor, the reference is lost and dismissDiglogFromParent does
     * nothing.
     */
    @SuppressLint("ValidFragment")
    public FragmentQuestions(FragmentCommunity fragmentCommunity) {
        this.fragmentCommunity = fragmentCommunity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        parentView = View.inflate(getActivity(), R.layout.fragment_questions, null);
        //初始化注解框架，给成员变量赋值
        ButterKnife.inject(this, parentView);

        // The button that opens the category popup is hidden, so the popup cannot be reached from
        // the title.
        mFragmentQuestionTitleIv.setVisibility(View.GONE);
        return parentView;
    }

    /**
     * The order matters. initView must create mDataBean before getDatas clears it, and the
     * listeners are attached after the first request has been started.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化控件
        initView();
        //网络请求数据
        getDatas();
        //刷新数据
        refreshData();
        //给listview设置点击事件传入详情页面的数据
        list();
    }

    private void initView() {
        mDataBean = new ArrayList<>();
        //初始化适配器
        mNewAdapter = new QuestionsNewAdapter(getActivity());
        mListView.setAdapter(mNewAdapter);
    }

    /**
     * Refresh resets to page 1 and requests with what 0. Load-more advances page and requests with
     * what 1. Both reuse the current forumType and listType.
     */
    private void refreshData() {
        //对listview设置刷新事件监听，加载数据
        mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mDataBean.clear();
                page = 1;
                // What 0 marks a refresh, so mHandler replaces the rows and completes the refresh
                // rather than the load.
                getDats(forumType, listType + "", 0);
            }
        });

        mListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page += 1;
                getDats(forumType, listType + "", 1);
            }
        });

    }

    /**
     * Fetches the categories first. Their success handler then requests page 1 of the list, so
     * this also serves as the full reload behind the retry button.
     */
    public void getDatas() {
        //网络请求数据
        getjson();
        //清空集合中的数据
        mDataBean.clear();
        //page初始值为1
        page = 1;
    }

    /**
     * Posts a list request built from the current page field and the profile stored in shared
     * preferences. what selects refresh (0) or load-more (1) handling in both callbacks. For
     * example, the second tab with category 5 on a load-more after page 1 sends forum_id "5", type
     * "2", page "2". A missing user_state is sent as "-1", and missing strings are sent as empty
     * values.
     */
    private void getDats(final String forumType, String type, final int what) {
        String user_babybirthday = SharedPrefsUtil.getValue(getActivity(), "user_babybirthday", "");
        String user_yuchanqi = SharedPrefsUtil.getValue(getActivity(), "user_yuchanqi", "");
        String uid = SharedPrefsUtil.getValue(getActivity(), "user_uid", "");
        int user_state = SharedPrefsUtil.getValue(getActivity(), "user_state", -1);
        //type为列表类型，对应最新、精选、年龄三个标签（1、2、3）
        Log.e("forum+ty+b+pre+pre2", forumType + "---" + type + "---" + user_babybirthday + "---" + user_yuchanqi + "---" + user_state);
        OkHttpUtils
                .post()
                .url("https://api.baby-app.example/app/answers/lists/")
                .addParams("token", Urls.TOKEN)
                .addParams("forum_id", forumType)
                .addParams("type", type)
                .addParams("birthday", user_babybirthday)
                .addParams("pre_production_date", user_yuchanqi)
                .addParams("pregnant", user_state + "")
                .addParams("page", String.valueOf(page))
                .addParams("from", "2")
                .addParams("uid", uid)
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed load-more undoes its page increment, so the next load asks for
                        // the same page again. For example, page goes 3 to 2 so that 3 is retried.
                        if (what == 1) {
                            page -= 1;
                        }
                        // The fragment is detached, so there is no activity to run UI work on.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //加载失败隐藏等待动画
                                dismissDiglogFromParent();
                                // The list may already have been reset by onDestroyView. The
                                // matching complete call stops whichever spinner the request
                                // started.
                                if (mListView != null) {
                                    if (what == 0) {
                                        mListView.onRefreshComplete();
                                    } else {
                                        mListView.onLoadComplete();
                                    }
                                }
                                //显示默认加载图片和按钮
                                if (mRelativeLayout == null) {
                                    mRelativeLayout = (RelativeLayout) parentView.findViewById(R.id.questions_default);
                                }
                                // Shows the default layout with the reload button. The lookup
                                // above recovers the view when the field was cleared by reset.
                                if (mRelativeLayout != null) {
                                    mRelativeLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body and the refresh/load flag go to mHandler, so parsing and
                        // view updates run on the thread that created the fragment rather than
                        // inside this callback.
                        Message message = new Message();
                        message.what = what;
                        message.obj = response;
                        Log.e("s",response);
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * 给listview设置点击事件传入详情页面的数据
     */
    private void list() {
        // position is reduced by one, so the first question maps to list position 1. The id of
        // that question is passed to the detail screen.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getActivity(), QuestionsMomActivity.class);
                mIntent.putExtra("id", mDataBeanList.get(position - 1).getId());
                startActivity(mIntent);
            }
        });
    }

    /**
     * 横向分类数据
     */
    private void hlsGetDatas() {
        // Builds one chip per category, with the first chip selected. Integer.parseInt throws if a
        // category id is not numeric. For example, ids "3" and "7" yield PopBean(3, …, true) and
        // PopBean(7, …, false). forumType is not set here, so the first list request still uses an
        // empty forum id.
        mJiashuju = new ArrayList<>();

        for (int i = 0; i < typeBeanData.size(); i++) {
            String title = typeBeanData.get(i).getTitle();
            String id = typeBeanData.get(i).getId();
            int typeId = Integer.parseInt(id);
            if (i == 0) {
                mJiashuju.add(new PopBean(typeId, title, true));
            } else {
                mJiashuju.add(new PopBean(typeId, title, false));
            }
        }

        mHlistviewAdapter = new HomeDataSelectedAdapter(getActivity(), mJiashuju, R.layout.item_hlv);
        // The strip is looked up again if reset has already cleared the field.
        if (mHlistview == null) {
            mHlistview = (Hlistview) parentView.findViewById(R.id.fragment_questions_myhlv);
        }
        mHlistview.setAdapter(mHlistviewAdapter);
        // Selecting a chip deselects the others, makes its id the filter, and reloads page 1 as a
        // refresh with the current list type.
        mHlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mJiashuju.size(); i++) {
                    if (i == position) {
                        mJiashuju.get(position).setSelected(true);
                        forumType = mJiashuju.get(position).getId() + "";
                        mDataBean.clear();
                        page = 1;
                        getDats(forumType, listType + "", 0);
                    } else {
                        mJiashuju.get(i).setSelected(false);
                    }
                }
                mHlistviewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 请求json数据
     */
    private void getjson() {

        // Requests the category list. A parsed result is sent to mHandler as what 2, and a failure
        // shows the default layout.
        OkHttpUtils
                .post()
                .url("https://api.baby-app.example/app/answers/classification/")
                .addParams("token", Urls.TOKEN)
                .addParams("type", "1")
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //加载失败隐藏等待动画
                                dismissDiglogFromParent();
                                //显示默认加载图片和按钮
                                if (mRelativeLayout == null) {
                                    mRelativeLayout = (RelativeLayout) parentView.findViewById(R.id.questions_default);
                                }
                                if (mRelativeLayout != null) {
                                    mRelativeLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析json数据，给表头设置数据
                        QuestionsTypeBean typeBean = new Gson().fromJson(response, QuestionsTypeBean.class);
                        if (typeBean != null) {
                            List<QuestionsTypeBean.DataBean> typeBeanData = typeBean.getData();
                            Message message = new Message();
                            message.what = 2;
                            message.obj = typeBeanData;
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * what 0 and 1 carry a list-page JSON string for refresh and load-more. what 2 carries the
     * parsed category list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                case 1:
                    dismissDiglogFromParent();
                    if (mListView == null) {
                        break;
                    }
                    String str = (String) msg.obj;
                    QuestionsMomListBean questionsMomListBean = new Gson().fromJson(str, QuestionsMomListBean.class);
                    if (questionsMomListBean != null) {
                        // A refresh result replaces the rows even if a load-more result was
                        // appended after the caller cleared them.
                        if (msg.what == 0) mDataBean.clear();
                        mDataBean.addAll(questionsMomListBean.getData());
                        mDataBeanList = mDataBean;
                        switch (msg.what) {
                            case 0:
                                mListView.onRefreshComplete();
                                break;
                            case 1:
                                mListView.onLoadComplete();
                                break;
                        }
                        // Reports how many rows this page returned along with the current page to
                        // the list view.
                        mListView.setResultSize(questionsMomListBean.getData().size(), page);
                        mNewAdapter.setList(mDataBeanList);
                        if (msg.what == 0) {
                            // Refresh results scroll back to the top. Load-more keeps the current
                            // position.
                            mListView.setSelection(0);
                        }
                    } else {
                        // An unparseable body still ends the spinner and reports zero rows for
                        // this page.
                        switch (msg.what) {
                            case 0:
                                mListView.onRefreshComplete();
                                break;
                            case 1:
                                mListView.onLoadComplete();
                                break;
                        }
                        mListView.setResultSize(0, page);
                    }
                    break;
                case 2:
                    // Stored in the field so hlsGetDatas can read it.
                    typeBeanData = (List<QuestionsTypeBean.DataBean>) msg.obj;
                    if (typeBeanData != null && typeBeanData.size() > 0) {
                        if (mRelativeLayout == null) {
                            mRelativeLayout = (RelativeLayout) parentView.findViewById(R.id.questions_default);
                        }
                        if (mRelativeLayout != null) {
                            mRelativeLayout = (RelativeLayout) parentView.findViewById(R.id.questions_default);
                            mRelativeLayout.setVisibility(View.GONE);
                        }
                        // The chips must be built before the first list request. That request uses
                        // type "1", which matches the initial listType.
                        hlsGetDatas();
                        getDats("", "1", 0);
                    } else {
                        // With no categories, only the parent's dialog is closed. No list request
                        // is made and the default layout is not shown.
                        dismissDiglogFromParent();
                    }
                    break;
            }
        }
    };

    /**
     * Categories from the last successful classification response. It is written in mHandler case
     * 2 and read by hlsGetDatas.
     */
    List<QuestionsTypeBean.DataBean> typeBeanData;

    /**
     * pop弹窗，默认隐藏
     */
    private void initPopWindow() {
        View parentView = this.parentView;
        View view = View.inflate(getActivity(), R.layout.fragmentquestions_pop, null);
        GridView popGv = (GridView) view.findViewById(R.id.fragment_question_pop_gv);
        mGvAdapter = new HomeDataSelectedAdapter(getActivity(), mJiashuju, R.layout.item_pop_gv);
        popGv.setAdapter(mGvAdapter);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置空间点击，弹窗消失
        mPopupWindow.setOutsideTouchable(true);
        //获取焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        mPopupWindow.getBackground().setAlpha(0);
        View view_pop = view.findViewById(R.id.view_pop);
        view_pop.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        view_pop.getBackground().setAlpha(77);
        // The popup's own title button closes it.
        view.findViewById(R.id.fragment_question_title_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHide();
            }
        });
        // Grid selection updates the shared chips and the filter, refreshes both adapters, then
        // closes the popup. Unlike a strip click, it does not reset page.
        popGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mJiashuju.size(); i++) {
                    if (i == position) {
                        mJiashuju.get(position).setSelected(true);
                        forumType = mJiashuju.get(position).getId() + "";
                        mDataBean.clear();
                        getDats(forumType, listType + "", 0);
                    } else {
                        mJiashuju.get(i).setSelected(false);
                    }
                }
                mGvAdapter.notifyDataSetChanged();
                mHlistviewAdapter.notifyDataSetChanged();
                popHide();
            }
        });

    }

    /**
     * Dismisses only when the popup exists and is showing.
     */
    private void popHide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields. This is why the network callbacks null-check them.
        ButterKnife.reset(this);
    }

    /**
     * Every bound clickable view shares this handler, and it dispatches on the view id.
     */
    @OnClick({R.id.questions_bt_load, R.id.fragment_question_title_iv, R.id.fragment_questions_new_tv, R.id.fragment_questions_choice_tv, R.id.fragment_questions_age_tv, R.id.fragment_questions_new_questions1, R.id.fragment_questions_new_questions2, R.id.fragment_questions_new_questions3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.questions_bt_load:
                // The retry button restarts from the category request.
                getDatas();
                break;
            case R.id.fragment_question_title_iv:

                // Both branches show the popup at gravity 0 and offset (0, 0), in the window that
                // holds mHlistview.
                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    mPopupWindow.showAtLocation(mHlistview, 0, 0, 0);

                } else {
                    mPopupWindow.showAtLocation(mHlistview, 0, 0, 0);
                }

                break;
            case R.id.fragment_questions_new_tv:
                // Each tab clears the rows, restarts at page 1 and refreshes with its own type.
                // listType is updated afterwards so later refreshes and loads keep that tab.
                mDataBean.clear();
                page = 1;
                getDats(forumType, "1", 0);
                listType = 1;
                break;
            case R.id.fragment_questions_choice_tv:
                mDataBean.clear();
                page = 1;
                getDats(forumType, "2", 0);
                listType = 2;
                break;
            case R.id.fragment_questions_age_tv:
                mDataBean.clear();
                page = 1;
                getDats(forumType, "3", 0);
                listType = 3;
                break;
            case R.id.fragment_questions_new_questions1:
                //去专家回答问题，跳页面
                startActivity(new Intent(getActivity(), ExpertListActivity.class));
                break;
            case R.id.fragment_questions_new_questions2:
                //转页面
                startActivity(new Intent(getActivity(), MomEditingProblemActivity.class));
                break;
            case R.id.fragment_questions_new_questions3:
                //转页面
                startActivity(new Intent(getActivity(), MomEditingProblemActivity.class));
                break;
        }
    }

    /**
     * 加载card隐藏，加载滚动条消失
     */
    private void dismissDiglogFromParent() {
        if (fragmentCommunity != null) {
            fragmentCommunity.dissmissDialog();
        }
    }

}
