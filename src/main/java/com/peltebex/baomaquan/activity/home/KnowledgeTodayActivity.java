/*
 * Shows a daily knowledge list as an expandable list whose groups are days and whose children are
 * papers, loaded from a POST endpoint. onCreate sends the first request and installs the pull
 * listeners; a pull down or pull up sets refresh or load, bumps a page counter and resends through
 * getToday, which fills a shared parameter map from the stored login token or from the stored
 * pregnancy state and date. getDatas posts the form and hands the body to mHandler on the main
 * thread, which parses it, merges the days into todayList and expands every group. The two flags,
 * the page counters, sort and the map are state shared by all these calls.
 */
package com.peltebex.baomaquan.activity.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.TodayZhiShiAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.TodayZhiShiBean;
import com.peltebex.baomaquan.bean.home.HomeListToday;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.fullrefresh.PullToRefreshLayout;
import com.peltebex.baomaquan.view.fullrefresh.PullableExpandableListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class KnowledgeTodayActivity extends BaseActivity {
    @InjectView(R.id.today_listview)
    PullableExpandableListView mListView;
    @InjectView(R.id.include_back_iv)
    ImageView mBack;
    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.search_null)
    View search_null;
    @InjectView(R.id.todat_refresh_view)
    PullToRefreshLayout mRefreshLayout;

    private Intent i;
    private ArrayList<HomeListToday.DataBean> mList;
    private TodayZhiShiAdapter mListAdapter;
    /**
     * Every day received so far, in display order: refreshed pages are inserted at the front, and
     * the first response and loads are added at the end; the whole list is handed to the adapter
     * after each successful response.
     */
    private List<TodayZhiShiBean.TodayData> todayList;
    /**
     * Page sent with a pull down; it is incremented after the request is built, so the first
     * refresh sends 0 and the next 1.
     */
    private int refreshPage = 0;
    /**
     * Page sent with a pull up; it is incremented before the request, so the first load sends 1.
     */
    private int loadPage = 0;
    /**
     * Sort order sent with the page; only read while refresh or load is set.
     */
    private String sort = null;
    /**
     * The pull listeners set these flags and getDatas reads them to decide whether to add page and
     * sort. They are cleared when a response is handled, or at once when no request is sent, and
     * until then they also decide whether results are prepended or appended.
     */
    private boolean refresh = false;
    private boolean load = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        ButterKnife.inject(this);
        mList = new ArrayList<>();
        todayList = new ArrayList<>();
        mListAdapter = new TodayZhiShiAdapter(this);
        mListView.setAdapter(mListAdapter);
        mText.setText("今日知识");
        mListView.setDivider(null);
        // One map serves the first request and every later pull, since the listener captures it;
        // getDatas empties it after each use so getToday refills it.
        Map<String, String> mMap = new HashMap<>();

        // mHandler or onError dismisses this dialog. The first request has neither flag set, so it
        // carries no page or sort.
        showLoadingDialog();
        getToday(mMap);
        onRefresh(mMap);
        setOnItemClick();
    }

    /*告诉系统，要监听ListView*/
    private void scrollToBottom() {
        // When scrolling stops with the last row visible, the refresh layout is asked to load
        // more, as if the user had pulled up.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                synchronized (this) {
                    // 停止滑动且最后一项可见时自动加载更多
                    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                        Log.e("text", "loading...");
                        mRefreshLayout.autoLoad();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    /*
    *
    * 分组和子项点击
    * */
    private void setOnItemClick() {
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The group row shows the first paper that setAdapterData promoted, so this id is
                // that paper's id.
                TodayZhiShiBean.TodayData data = (TodayZhiShiBean.TodayData) mListAdapter.getGroup(groupPosition);
                i = new Intent(KnowledgeTodayActivity.this, WebHomeActivity.class);
                i.putExtra("keyint", 1);
                i.putExtra("keyString", "" + data.getId());
                startActivity(i);
                // Returning true consumes the click, so tapping a day opens it instead of
                // collapsing it.
                return true;
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                TodayZhiShiBean.TodayData data = (TodayZhiShiBean.TodayData) mListAdapter.getGroup(groupPosition);
                i = new Intent(KnowledgeTodayActivity.this, WebHomeActivity.class);
                i.putExtra("keyint", 1);
                // childPosition indexes the paperlist after setAdapterData removed its first
                // entry, so children line up with the remaining papers.
                i.putExtra("keyString", "" + data.getPaperlist().get(childPosition).getId());
                startActivity(i);
                return false;
            }
        });

    }

    private void onRefresh(final Map<String, String> mMap) {
        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refresh = true;
                // State 0 pulls in the opposite sort order from states 1 and 2. Any other value,
                // including the default 3, sends no request and ends the refresh at once.
                switch (SharedPrefsUtil.getValue(KnowledgeTodayActivity.this, "user_state", 3)) {
                    case 0:
                        sort = "asc";
                        getToday(mMap);
                        // Incremented after getToday, because getDatas has already copied
                        // refreshPage into the request.
                        refreshPage += 1;
                        break;
                    case 1:
                    case 2:
                        sort = "desc";
                        getToday(mMap);
                        refreshPage += 1;
                        break;
                    default:
                        refresh = false;
                        mRefreshLayout.refreshFinish(1);
                        break;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                load = true;
                switch (SharedPrefsUtil.getValue(KnowledgeTodayActivity.this, "user_state", 3)) {
                    case 0:
                        // Load more uses the sort opposite to refresh for the same state: state 0
                        // loads desc, states 1 and 2 load asc.
                        sort = "desc";
                        loadPage += 1;
                        getToday(mMap);
                        mRefreshLayout.loadmoreFinish(0);
                        break;
                    case 1:
                    case 2:
                        sort = "asc";
                        loadPage += 1;
                        getToday(mMap);
                        mRefreshLayout.loadmoreFinish(0);
                        break;
                    default:
                        load = false;
                        mRefreshLayout.loadmoreFinish(1);
                        break;
                }
            }
        });
        scrollToBottom();
    }

    /**
     * Without a token it sends pregnant, the stored user_state, which defaults to 0 here, and
     * time, the date kept for that state. With a token it sends only the token. Any state other
     * than 0, 1 or 2 leaves time empty.
     */
    private void getToday(Map<String, String> mMap) {
        String token = SharedPrefsUtil.getValue(this, "token", "");//登录之后的token
        /**备孕（0）怀孕（1） 产后（2）*/
        if (token.equals("")) {
            int pregnant = SharedPrefsUtil.getValue(this, "user_state", 0);
            mMap.put("pregnant", pregnant + "");
            String time = "";
            switch (pregnant) {//当前的状态
                case 0:
                    //备孕：月经开始时间
                    time = SharedPrefsUtil.getValue(this, "user_yuejingshijian", "");
                    break;
                case 1:
                    time = SharedPrefsUtil.getValue(this, "user_yuchanqi", "");//得到宝宝的预产期
                    break;
                case 2:
                    time = SharedPrefsUtil.getValue(this, "user_babybirthday", "");//得到宝宝的生日时间
                    break;
                default:
                    break;
            }
            try {
                // If parsing throws ParseException, the stack trace is printed and time is left
                // out of the map, while pregnant is still sent.
                mMap.put("time", Utils.dateToStampDay(time));//要求传的时间参数是时间戳！！！
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else mMap.put("token", token);//如果登录了 传的只是个token！！！
        // what 2 routes the response to the case 2 branch of mHandler.
        getDatas("https://api.app-server.example/app/Home/getTodayList", mMap, 2, 0);//得到一些数据
    }

    /*发送POST请求，结果交给mHandler处理*/
    private void getDatas(String url, Map<String, String> map, int what, int layout) {
        PostFormBuilder mPost = OkHttpUtils.post();
        mPost.url(url);
        String s = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            mPost.addParams(entry.getKey(), entry.getValue());
            s += entry.getKey() + "=" + entry.getValue() + "***";
        }
        // Clearing after the entries are copied lets the shared map be refilled without stale
        // keys, such as a token or time from an earlier state.
        map.clear();
        // page and sort are added only for a pull; both come from the counter and sort that the
        // listener set before calling getToday.
        if (refresh) {
            mPost.addParams("page", String.valueOf(refreshPage));
            mPost.addParams("sort", sort);
        }
        if (load) {
            mPost.addParams("page", String.valueOf(loadPage));
            mPost.addParams("sort", sort);
        }

        mPost.addParams("from", "2");
        mPost.addParams("version", "1");
        // Results reach the UI by two routes: errors through runOnUiThread, and responses through
        // a Message posted to mHandler.
        mPost.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                        // A failed request ends a pending refresh or load as failed.
                        if (refresh) {
                            refresh = false;
                            mRefreshLayout.refreshFinish(1);
                        }
                        if (load) {
                            load = false;
                            mRefreshLayout.loadmoreFinish(1);
                        }
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                // what selects the branch in handleMessage, obj carries the raw body, and arg1
                // carries layout.
                Message message = new Message();
                message.what = what;
                message.obj = response;
                message.arg1 = layout;
                mHandler.sendMessage(message);
            }
        });
    }

    //处理请求结果
    private Handler mHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            // The loading dialog is dismissed for any message, before parsing.
            dissmissDialog();
            switch (msg.what) {
                case 2:
                    // A body that is not JSON, such as an error page, is treated as unparsed.
                    TodayZhiShiBean todayZhiShiBean = null;
                    try {
                        todayZhiShiBean = new Gson().fromJson(json, TodayZhiShiBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (todayZhiShiBean != null && todayZhiShiBean.getStatus() == 200) {
                        if (todayZhiShiBean.getData() != null && todayZhiShiBean.getData().size() > 0) {
                            search_null.setVisibility(View.GONE);
                            // A refresh puts the new days above what is shown; the first response
                            // and loads add them below.
                            if (refresh) todayList.addAll(0, setAdapterData(todayZhiShiBean.getData()));
                            else
                                todayList.addAll(setAdapterData(todayZhiShiBean.getData()));
                            // paperCount counts the rows the new days add once expanded: one per
                            // day plus the papers left after setAdapterData. For days with three
                            // papers and one paper, the lists become two and zero, so paperCount
                            // is 3 + 1 = 4.
                            int paperCount = 0;
                            for (int i = 0; i < todayZhiShiBean.getData().size(); i++) {
                                if (todayZhiShiBean.getData().get(i).getPaperlist() != null && todayZhiShiBean.getData().get(i).getPaperlist().size() > 0) {
                                    paperCount += todayZhiShiBean.getData().get(i).getPaperlist().size();
                                }
                                paperCount ++;
                            }

                            mListAdapter.notifyAndRefresh(todayList, SharedPrefsUtil.getValue(KnowledgeTodayActivity.this, "user_state", 3));
                            if (refresh) {
                                mListView.requestFocusFromTouch();
                                // After a refresh, this aims at the flat position just past the
                                // prepended rows, so the rows shown before stay in view instead of
                                // the view jumping to the new ones.
                                mListView.setSelection(paperCount);
                            }

                            // Every group is expanded so each day shows its papers; they cannot be
                            // collapsed by tapping, since the group click is consumed.
                            for (int i = 0; i < mListAdapter.getGroupCount(); i++) {
                                mListView.expandGroup(i);
                            }
                            mListView.setGroupIndicator(null);
                            if (refresh) {
                                refresh = false;
                                mRefreshLayout.refreshFinish(0);
                            } else if (load) {
                                load = false;
                                mRefreshLayout.loadmoreFinish(0);
                            }
                        }
                    } else {
                        // Another status, or a body that did not parse, ends a pending refresh or
                        // load as failed; an unparsed body is also shown as it came.
                        if (refresh) {
                            refresh = false;
                            mRefreshLayout.refreshFinish(1);
                        } else if (load) {
                            load = false;
                            mRefreshLayout.loadmoreFinish(1);
                        }
                        if (todayZhiShiBean == null) {
                            Utils.showToast(KnowledgeTodayActivity.this, json);
                        }
                    }
                    break;
            }
            // Shows the empty view whenever the adapter has no groups, whatever the branch above
            // did.
            setNodataNull();
            // This ends a refresh or load still pending after a response with no days. It uses
            // result 0 if the list has groups and 1 if not.
            if (refresh) {
                refresh = false;
                mRefreshLayout.refreshFinish(mListAdapter.getGroupCount() > 0 ? 0 : 1);
            }
            if (load) {
                load = false;
                if (mListAdapter.getGroupCount() > 0) {
                    mRefreshLayout.loadmoreFinish(0);
                } else
                    mRefreshLayout.loadmoreFinish(1);
            }
        }
    };

    /**
     * Moves each day's first paper into the day's own fields and drops it from paperlist, so the
     * group row shows that paper and the children show the rest; for papers [A, B, C] the group
     * shows A and the children show B and C. A day with no papers and an empty title gets every
     * field set to an empty string, and a day with a title but no papers is left unchanged. The
     * list is changed in place and the same list is returned.
     */
    private List<TodayZhiShiBean.TodayData> setAdapterData(List<TodayZhiShiBean.TodayData> todayData) {
        for (int i = 0; i < todayData.size(); i++) {
            if (todayData.get(i).getPaperlist() != null && todayData.get(i).getPaperlist().size() > 0) {
                todayData.get(i).setContent(todayData.get(i).getPaperlist().get(0).getContent());
                todayData.get(i).setDay(todayData.get(i).getPaperlist().get(0).getDay());
                todayData.get(i).setImage(todayData.get(i).getPaperlist().get(0).getImage());
                todayData.get(i).setId(todayData.get(i).getPaperlist().get(0).getId());
                todayData.get(i).setTitle(todayData.get(i).getPaperlist().get(0).getTitle());
                todayData.get(i).getPaperlist().remove(0);
            } else if (TextUtils.isEmpty(todayData.get(i).getTitle())) {
                todayData.get(i).setContent("");
                todayData.get(i).setDay("");
                todayData.get(i).setImage("");
                todayData.get(i).setId("");
                todayData.get(i).setTitle("");
            }
        }
        return todayData;
    }

    /**
     * Only ever shows the empty view; mHandler hides it when a response has days.
     */
    public void setNodataNull() {
        if (mListAdapter.getGroupCount() == 0)
            search_null.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.include_back_iv)
    public void onClick() {
        finish();
    }
}
