/*
 * Runs a keyword search against the total-search endpoint and lists the hits with pull-to-refresh
 * and load-more. A SearchEvenBas event or a list gesture sets page and calls getData. The response
 * is handed back to the UI thread and read by getDataSuccess. getDataSuccess ends the matching
 * list indicator, appends the hits to mData through setLoadMore and gives the adapter the whole
 * list. A status of -1 clears saved preferences and opens the login screen. The listeners and
 * callbacks share page and mData, so a new search or a refresh resets both before page 1 is
 * fetched.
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.QuestionsMomActivity;
import com.peltebex.baomaquan.adapter.SearchAdapter;
import com.peltebex.baomaquan.bean.SearchMomBean;
import com.peltebex.baomaquan.evenbus.SearchEvenBas;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

public class AnswerMomSearch extends Fragment {
    @InjectView(R.id.search_null)
    View mNull;
    @InjectView(R.id.search_listview)
    AutoListView mLv;
    /**
     * Current keyword; it is sent as an empty string while null and passed to the adapter through
     * setspecifiedText.
     */
    private String mSearch;
    private SearchAdapter mMSearchAdapter;
    /**
     * Hits for the current keyword across all loaded pages; item clicks index into it.
     */
    private ArrayList<SearchMomBean.DataBean> mData;
    /**
     * Page number sent with each request; load-more raises it, and it is lowered again when that
     * request fails or is rejected.
     */
    private int page = 1;
    private boolean refresh = false;

    //接收搜索关键字事件
    public void onEventMainThread(SearchEvenBas event) {
        //接收返回的数据
        mSearch = event.getMsg();
        // EventBus calls this on the main thread by its method name. A non-null keyword starts a
        // new search: page 1, an empty list in both mData and the adapter, and a refresh request
        // (what 0), so completeList ends the refresh indicator.
        if (mSearch != null) {
            mData = new ArrayList<>();
            page = 1;
            mMSearchAdapter.setspecifiedText(mSearch);
            mMSearchAdapter.clearlist();
            getData(0);
        } else {
            Toast.makeText(getActivity(), "查找失败,没有您想要的信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_search, null);
        // Views must be injected before the adapter is set on mLv and before onRefresh installs
        // the listeners.
        ButterKnife.inject(this, view);
        //注册eventbus
        EventBus.getDefault().register(this);
        // The adapter starts empty; setLoadMore fills it with the accumulated list.
        mMSearchAdapter = new SearchAdapter(getActivity(), R.layout.item_search_mom);
        mMSearchAdapter.setspecifiedText(mSearch);
        mLv.setAdapter(mMSearchAdapter);
        mData = new ArrayList<>();
        page = 1;
        onRefresh();
        return view;
    }

    private Handler mHandler = new Handler() {
        private ArrayList<SearchMomBean.DataBean> mListMom;
        private SearchAdapter mMSearchAdapter;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    String json = (String) msg.obj;
                    SearchMomBean searchMom = gson.fromJson(json, SearchMomBean.class);
                    if (searchMom.getStatus() == -400010) {
                        mNull.setVisibility(View.VISIBLE);
                    } else if (searchMom.getStatus() == -400011) {
                        mNull.setVisibility(View.VISIBLE);
                    } else if (searchMom.getStatus() == -1) {
                        SharedPrefsUtil.setClean(getActivity());
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        mNull.setVisibility(View.GONE);
                        mListMom = (ArrayList<SearchMomBean.DataBean>) searchMom.getData();
                        mMSearchAdapter = new SearchAdapter(getActivity(), R.layout.item_search_mom);
                        mMSearchAdapter.setspecifiedText(mSearch);
                        mMSearchAdapter.setMomDataRefresh(mListMom);
                        mLv.setAdapter(mMSearchAdapter);
                    }
                    break;
            }
        }
    };


    /**
     * 数据请求网络
     */
    public void getData(final int what) {
        // A missing token is sent as an empty string, and a null keyword is sent the same way.
        OkHttpUtils
                .post()
                .url("https://api.service.example/app/Home/TotalSearch")
                .addParams("token", SharedPrefsUtil.getValue(getActivity(), "token", ""))
                .addParams("page", String.valueOf(page))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("search", mSearch == null ? "" : mSearch)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Once onDestroyView has run, ButterKnife.reset has nulled mLv, so a late
                        // callback stops here.
                        if (mLv == null) {
                            return;
                        }
                        // A failed load-more gives back its page raise, so the next load retries
                        // the same page.
                        if (what == 1) {
                            page--;
                        }
                        completeList(what);
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        if (mLv == null) {
                            return;
                        }
                        // getDataSuccess touches views, so it runs on the UI thread rather than in
                        // this callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDataSuccess(response, what);
                            }
                        });
                    }
                });
    }

    /**
     * 回调接口的方法
     */
    private void getDataSuccess(String json, int what) {
        Gson gson = new Gson();
        SearchMomBean searchMom = null;
        try {
            // Malformed JSON leaves searchMom null, which takes the last branch.
            searchMom = gson.fromJson(json, SearchMomBean.class);
        } catch (JsonParseException e) {
            searchMom = null;
        }
        // The indicator is ended first, so it stops for every outcome below.
        completeList(what);
        // A 200 status passes this page's row count to the list and appends the rows; setLoadMore
        // ignores an empty page.
        if (searchMom != null && searchMom.getStatus() == 200) {
            mNull.setVisibility(View.GONE);
            mLv.setResultSize(searchMom.getData().size(), page);
            setLoadMore(searchMom);
            //-400010 没有数据
        } else if (searchMom != null && searchMom.getStatus() == -400010) {
            mNull.setVisibility(View.VISIBLE);
            mLv.setResultSize(0, page);
        } else if (searchMom != null && searchMom.getStatus() == -1) {
            SharedPrefsUtil.setClean(getActivity());
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // Any other outcome, parse failures included, undoes a load-more page raise: page 3
            // fails, page returns to 2, and the next onLoad asks for 3 again.
            if (what == 1) {
                page--;
            }
            mLv.setResultSize(0, page);
        }
        // An adapter with no rows shows the empty view, whichever branch ran.
        if (mMSearchAdapter.getCount() == 0) {
            mNull.setVisibility(View.VISIBLE);
        }
    }

    /** Ends the refresh (what 0) or the load of the next page (what 1). */
    private void completeList(int what) {
        // Any other value of what ends neither indicator.
        switch (what) {
            case 0:
                mLv.onRefreshComplete();
                break;
            case 1:
                mLv.onLoadComplete();
                break;
        }
    }

    private void setLoadMore(SearchMomBean bean) {
        // Null or empty data leaves mData and the adapter as they were.
        if (bean.getData() != null&&bean.getData().size()>0) {
            mNull.setVisibility(View.GONE);
            // Rows are appended, so page 1 results rely on mData having been emptied by the
            // refresh listener or a new search.
            mData.addAll(bean.getData());
            final ArrayList<SearchMomBean.DataBean> mList = mData;
            // The adapter receives the whole accumulated list, not just this page.
            mMSearchAdapter.setMomDataRefresh(mList);
        }
    }

    /**
     * 刷新加载的方法
     */
    private void onRefresh() {
        //刷新监听
        mLv.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with an empty mData, so the appended rows rebuild the
                // list.
                page = 1;
                mData.clear();
                getData(0);
            }
        });
        //加载监听
        mLv.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more requests the next page; the failure paths in getData and
                // getDataSuccess lower it again.
                page++;
                getData(1);
            }
        });
        //详情点击事件
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getActivity(), QuestionsMomActivity.class);
                // Positions run one ahead of mData, so position 1 opens the id of mData.get(0).
                mIntent.putExtra("id", mData.get(position - 1).getId());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued handler messages before the views are cleared.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
        // Matches register in onCreateView, so search events stop arriving after the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
