/*
 * Shows a paged list of expert answers filtered by a category bar, loading both from HTTP
 * endpoints through OkHttpUtils and parsing them with Gson. A classification request runs first,
 * and its reply reaches mHandler as message 2, which builds the horizontal category list and then
 * requests the first page of answers. Each answers request carries a message code (3 for the first
 * load, 0 for refresh, 1 for load more) that mHandler uses to decide whether to replace or append
 * rows and which AutoListView completion to signal. The page counter and mavinListBeanData are
 * shared by the pull-to-refresh, load-more and category-click handlers, and each of them resets or
 * advances page before it sends a request. Clicking a row opens a detail activity for a result,
 * and a matching result code marks that row.
 */
package com.peltebex.baomaquan.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.ExpertListActivity;
import com.peltebex.baomaquan.activity.QuestionsSituationActivity;
import com.peltebex.baomaquan.adapter.FragmentMavinLvAdapter;
import com.peltebex.baomaquan.adapter.HomeDataSelectedAdapter;
import com.peltebex.baomaquan.bean.Mavin;
import com.peltebex.baomaquan.bean.PopBean;
import com.peltebex.baomaquan.bean.QuestionsMavinListBean;
import com.peltebex.baomaquan.bean.QuestionsTypeBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.peltebex.baomaquan.view.Hlistview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentMavin extends Fragment {

    /**
     * Filled only by jiashuju.
     */
    private ArrayList<Mavin.DataBean> data;
    @InjectView(R.id.fragment_questions_myhlv)
    Hlistview mHlistview;
    private HomeDataSelectedAdapter mHlistviewAdapter;
    /**
     * Category entries built from the classification reply, shared by the horizontal list adapter
     * and the popup grid adapter, so a selection flag set here shows in both.
     */
    private ArrayList<PopBean> mJiashuju;
    @InjectView(R.id.fragment_question_title_iv)
    ImageButton mTitleIv;
    private PopupWindow mPopupWindow;
    private HomeDataSelectedAdapter mGvAdapter;
    private View parentView;

    @InjectView(R.id.fragment_mavin_question)
    ImageView mAsk;

    @InjectView(R.id.mavin_autolistview)
    AutoListView mAutoListView;
    private FragmentMavinLvAdapter mLvAdapter;
    /**
     * Rows currently shown: replaced on first load or refresh and appended on load more. It is
     * created in initView, so any code that touches it must run after that.
     */
    private List<QuestionsMavinListBean.DataBean> mavinListBeanData;

    /**
     * Lint's ValidFragment check is suppressed because Android recreates fragments with the no-arg
     * constructor, which leaves fragmentCommunity null and makes dismissDiglogFromParent do
     * nothing.
     */
    @SuppressLint("ValidFragment")
    public FragmentMavin(FragmentCommunity fragmentCommunity) {
        this.fragmentCommunity = fragmentCommunity;
    }

    public FragmentMavin() {
    }

    /**
     * Category id sent as forum_id. It stays empty until a category is clicked, so the first list
     * request sends an empty value.
     */
    private String forumType = "";
    private int listType = 0;
    /**
     * Page number sent with each list request. It starts at 1, goes up on load more, goes back
     * down when that load fails, and is reset to 1 on refresh or a category change.
     */
    private int page = 1;
    private boolean mLoad = false;
    private boolean refresh = false;
    /**
     * Message code for the first list load after categories arrive. It replaces data like a
     * refresh, but signals neither a refresh nor a load completion.
     */
    private static final int REFRESH_COMPLETE = 3;
    private String mToken;
    private String mUid;
    @InjectView(R.id.mavin_default)
    RelativeLayout mRelativeLayout;
    /**
     * Row of the last opened item, kept so onActivityResult can update it.
     */
    private int index;
    private FragmentCommunity fragmentCommunity;

    /**
     * Every network reply is posted here, so views and shared list state are only touched on this
     * handler's thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case REFRESH_COMPLETE://首次加载
                case 1://加载数据
                case 0://刷新数据
                    //解析json数据
                    dismissDiglogFromParent();
                    // ButterKnife.reset nulls this field after onDestroyView, so a reply that
                    // arrives late is dropped.
                    if (mAutoListView == null) {
                        break;
                    }
                    String json = (String) msg.obj;
                    QuestionsMavinListBean mavinListBean = new Gson().fromJson(json, QuestionsMavinListBean.class);
                    if (mavinListBean != null && mavinListBean.getData() != null) {
                        //数据添加到适配器

                        if (mavinListBeanData == null || msg.what != 1) {
                            mavinListBeanData = mavinListBean.getData();
                        } else {
                            mavinListBeanData.addAll(mavinListBean.getData());
                        }
                        //说明加载成功
                        switch (msg.what) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                        }
                        mAutoListView.setResultSize(mavinListBean.getData().size(), page);
                        mLvAdapter.setList(mavinListBeanData);
                        // Only a refresh scrolls back to the top; appended pages keep the scroll
                        // position.
                        if (msg.what == 0) {
                            mAutoListView.setSelection(0);
                        }

                    } else {
                        //说明加载失败
                        switch (msg.what) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                        }
                        mAutoListView.setResultSize(0, page);
                    }
                    break;
                case 2:
                    //分类数据已返回

                    if (mRelativeLayout == null) {
                        mRelativeLayout = (RelativeLayout) parentView.findViewById(R.id.mavin_default);
                    }
                    if (mRelativeLayout != null) {
                        mRelativeLayout = (RelativeLayout) parentView.findViewById(R.id.mavin_default);
                        mRelativeLayout.setVisibility(View.GONE);
                    }

                    // Unchecked cast: getjson only sends code 2 with a non-null data list.
                    List<QuestionsTypeBean.DataBean> typeBeanData = (List<QuestionsTypeBean.DataBean>) msg.obj;

                    if (typeBeanData != null && typeBeanData.size() > 0) {
                        hlsGetDatas(typeBeanData);
                    }
                    // The first list request always follows the category reply, even when there
                    // are no categories, and uses whatever forumType holds.
                    getListJson(forumType, REFRESH_COMPLETE);


                    break;

            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, then injected so the annotated fields point into this tree;
        // the title icon that opens the popup starts hidden.
        parentView = View.inflate(getActivity(), R.layout.fragment_mavin, null);
        ButterKnife.inject(this, parentView);
        mTitleIv.setVisibility(View.GONE);

        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mToken = SharedPrefsUtil.getValue(getActivity(), "token", "");
        mUid = SharedPrefsUtil.getValue(getActivity(), "user_uid", "");

        // Registering the listeners first only arms callbacks for later gestures. The clear below
        // relies on initView having already created the list.
        onRefresh();
        initView();
        page = 1;
        mavinListBeanData.clear();
        getAdapter();
        // Starts the classification request; the answers list follows from its handler reply.
        getDatas();
        page = 1;
        getAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        mLvAdapter = new FragmentMavinLvAdapter(getActivity());
        mAutoListView.setAdapter(mLvAdapter);
        mavinListBeanData = new ArrayList<>();

    }

    private void onRefresh() {
        //下拉刷新数据
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            // Refresh empties the shown rows at once, then fetches page one with code 0.
            public void onRefresh() {
                page = 1;
                mavinListBeanData.clear();
                mLvAdapter.setList(mavinListBeanData);
                getListJson(forumType, 0);
            }
        });
        //加载更多数据
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            // Load more asks for the next page with code 1; if that fails, getListJson steps page
            // back.
            public void onLoad() {
                page++;
                getListJson(forumType, 1);
            }
        });
    }


    private void jiashuju() {
        ArrayList<Mavin> mavinArrayList = new ArrayList<Mavin>();

        data = new ArrayList<>();
        // Builds nine rows whose numeric field is i times 21000, so 21000, 42000 and so on up to
        // 189000, kept as strings.
        for (int i = 1; i < 10; i++) {
            data.add(new Mavin.DataBean(
                    "Public/images/default_avatar_32_32.jpg",
                    "小孩儿咳嗽老不好??  急急急!!!",
                    "北京医院",
                    "儿童科",
                    "主治医生",
                    "wwww.baidu.com",
                    "昵称",
                    "专家个人说明",
                    "9999+",
                    "问题id",
                    "专家用户id",
                    i * 21000 + "",
                    "1",
                    "1",
                    "1"));
        }


        mavinArrayList.add(new Mavin(1, "成功", 1, data));


    }


    /**
     * Fires the classification request and resets paging. The request completes asynchronously, so
     * the clear here runs before any reply is handled.
     */
    public void getDatas() {
        getjson();
        page = 1;
        mavinListBeanData.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 210 recolours the row the user opened: its textcolour becomes "2" and the
        // list redraws. Any other code leaves the list unchanged.
        if (resultCode == 210) {
            mavinListBeanData.get(index).setTextcolour("2");
            mLvAdapter.notifyDataSetChanged();
        }
    }

    private void getAdapter() {

        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is one past the data index, so position 1 opens
                // mavinListBeanData.get(0).
                index = position - 1;
                String zid = mavinListBeanData.get(index).getId();
                String uid = mavinListBeanData.get(index).getInformation().getUid();
                String textcolour = mavinListBeanData.get(index).getTextcolour();
                String forum_id = mavinListBeanData.get(index).getForum_id();
                Intent intent = new Intent(getActivity(), QuestionsSituationActivity.class);
                intent.putExtra("zid", zid);
                intent.putExtra("uid", uid);
                intent.putExtra("forum_id", forum_id);
                intent.putExtra("textcolour", textcolour);
                // onActivityResult ignores the request code and checks only the result code.
                startActivityForResult(intent, 0);
            }
        });

    }

    /**
     * what is carried back into the handler message, so the reply is merged and completed the way
     * the caller asked.
     */
    private void getListJson(String forumType, final int what) {
        OkHttpUtils.post().url("https://api.service.example/app/answers/expertList/")
                .addParams("page", String.valueOf(page))
                .addParams("forum_id", forumType)
                .addParams("token", mToken)
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The error is handled on the handler's thread. Only load more (code 1) undoes its
                // page increment, so a failed request for page 3 leaves page at 2 and the next
                // load asks for 3 again.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        dismissDiglogFromParent();
                        if (what == 1) {
                            page--;
                        }
                        if (mAutoListView != null) {
                            if (what == 0) {
                                mAutoListView.onRefreshComplete();
                            } else if (what == 1) {
                                mAutoListView.onLoadComplete();
                            }
                        }

                    }
                });
            }

            @Override
            public void onResponse(String json, int id) {

                Message message = new Message();
                message.what = what;
                message.obj = json;
                // The raw JSON reaches the handler after a 100 ms delay, and parsing happens
                // there, not in this callback.
                mHandler.sendMessageDelayed(message, 100);
            }
        });
    }

    private void hlsGetDatas(List<QuestionsTypeBean.DataBean> typeBeanData) {
        mJiashuju = new ArrayList<>();
        for (int i = 0; i < typeBeanData.size(); i++) {
            String title = typeBeanData.get(i).getTitle();
            String idString = typeBeanData.get(i).getId();
            // Ids must be numeric strings, because parseInt throws NumberFormatException
            // otherwise. The first entry starts selected.
            int id = Integer.parseInt(idString);
            if (i == 0) {
                mJiashuju.add(new PopBean(id, title, true));
            } else {
                mJiashuju.add(new PopBean(id, title, false));
            }
        }


        mHlistviewAdapter = new HomeDataSelectedAdapter(getActivity(), mJiashuju, R.layout.item_hlv);
        if (mHlistview == null) {
            mHlistview = (Hlistview) parentView.findViewById(R.id.fragment_questions_myhlv);
        }
        mHlistview.setAdapter(mHlistviewAdapter);

        //分类条目点击事件
        mHlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A category click clears the rows and resets page before it requests the chosen
                // category with code 0. The loop turns off every other selection flag.
                mavinListBeanData.clear();
                mLvAdapter.setList(mavinListBeanData);
                page = 1;
                for (int i = 0; i < mJiashuju.size(); i++) {
                    if (i == position) {
                        mJiashuju.get(position).setSelected(true);
                        forumType = mJiashuju.get(position).getId() + "";
                        getListJson(forumType, 0);
                    } else {
                        mJiashuju.get(i).setSelected(false);
                    }
                }

                mHlistviewAdapter.notifyDataSetChanged();
            }
        });

    }

    private void getjson() {
        OkHttpUtils.post().url("https://api.service.example/app/answers/classification/")
                .addParams("token", mToken)
                .addParams("type", "2")
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        dismissDiglogFromParent();
                        // Shows the placeholder whose load button calls getjson again.
                        if (mRelativeLayout != null) {
                            mRelativeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }

            @Override
            public void onResponse(String response, int id) {
                // Parsing happens in this callback. A null body or a missing data list sends
                // nothing, so the placeholder is left as it was and no list request follows.
                QuestionsTypeBean questionsTypeBean = new Gson().fromJson(response, QuestionsTypeBean.class);
                if (questionsTypeBean != null) {
                    List<QuestionsTypeBean.DataBean> data = questionsTypeBean.getData();
                    if (data != null) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = data;
                        mHandler.sendMessage(message);
                    }
                }
            }
        });

    }

    /**
     * Builds a full-screen popup grid over the same category list. It expects hlsGetDatas to have
     * run, because its click handler notifies mHlistviewAdapter.
     */
    private void initPopWindow() {
        if (getActivity() != null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragmentquestions_pop, null);
            GridView popGv = (GridView) view.findViewById(R.id.fragment_question_pop_gv);
            mGvAdapter = new HomeDataSelectedAdapter(getActivity(), mJiashuju, R.layout.item_pop_gv);
            popGv.setAdapter(mGvAdapter);

            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // The window background is fully transparent, while view_pop gets a black fill at
            // alpha 77 of 255, about 30 percent, to dim the screen behind the grid.
            mPopupWindow.getBackground().setAlpha(0);

            View v = view.findViewById(R.id.view_pop);
            v.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            v.getBackground().setAlpha(77);
            view.findViewById(R.id.fragment_question_title_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    popHide();
                }
            });
            popGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (int i = 0; i < mJiashuju.size(); i++) {
                        if (i == position) {
                            mJiashuju.get(position).setSelected(true);
                            forumType = mJiashuju.get(i).getId() + "";
                            getListJson(forumType, 0);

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

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view gets a new adapter, so this one's clip stops with its list.
        mLvAdapter.releasePlayer();

        ButterKnife.reset(this);

    }

    private void popHide() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Dispatches the three views bound in the injector: the title icon shows the popup if it has
     * been built, the ask icon opens ExpertListActivity, and the load button retries
     * classification.
     */
    @OnClick({R.id.fragment_question_title_iv, R.id.fragment_mavin_question, R.id.mavin_bt_load})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_question_title_iv:
                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    mPopupWindow.showAtLocation(mHlistview, Gravity.NO_GRAVITY, 0, 0);
                } else if (mPopupWindow != null) {
                    mPopupWindow.showAtLocation(mHlistview, Gravity.NO_GRAVITY, 0, 0);
                }
                break;
            case R.id.fragment_mavin_question:
                startActivity(new Intent(getActivity(), ExpertListActivity.class));
                break;
            case R.id.mavin_bt_load:
                getjson();
                break;
        }
    }


    /**
     * Has an effect only when the fragment was created through the FragmentCommunity constructor.
     */
    private void dismissDiglogFromParent() {
        if (fragmentCommunity != null) {
            fragmentCommunity.dissmissDialog();
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Resets paging so a reused instance starts again at page 1.
        page = 1;
    }
}
