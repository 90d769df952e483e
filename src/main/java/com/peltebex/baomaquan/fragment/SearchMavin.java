/*
 * Shows one tab of search results: it posts the current search term and page number to an
 * answer-search endpoint and appends each returned page of items to a list shown through a
 * SearchAdapter. Pull-to-refresh restarts at page 1, reaching the end of the list loads the next
 * page, and a SearchEvenBas event from EventBus replaces the term and starts over. onResponse
 * forwards the raw JSON to mHandler, where the message code (0 for refresh, 1 for load more)
 * decides which list indicator to stop. Tapping a row opens QuestionsSituationActivity for that
 * item.
 */
package com.peltebex.baomaquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.QuestionsSituationActivity;
import com.peltebex.baomaquan.activity.SearchAllActivity;
import com.peltebex.baomaquan.adapter.SearchAdapter;
import com.peltebex.baomaquan.bean.SearchMavinBean;
import com.peltebex.baomaquan.evenbus.SearchEvenBas;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 找妈文
 */

public class SearchMavin extends Fragment {

    @InjectView(R.id.search_listview)
    AutoListView mAutoListView;
    @InjectView(R.id.search_null)
    View mNull;
    private View view;
    /**
     * Page number sent with each request; refresh and a new search set it to 1, and load more
     * increments it before requesting.
     */
    private int page = 1;
    /**
     * Every item received since the last refresh or new search, in display order; row clicks index
     * into it.
     */
    private ArrayList<SearchMavinBean.DataBean> mavinList;
    private SearchAdapter searchAdapter;
    private SearchAllActivity activity;
    /**
     * Current search term; getData sends nothing while it is null or empty.
     */
    private String mSearch;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_search, null);
        ButterKnife.inject(this, view);
        // The empty view starts visible and is hidden only when a page with items arrives.
        mNull.setVisibility(View.VISIBLE);
        // Pairs with the unregister in onDestroyView, so events only reach the fragment while it
        // has a view.
        EventBus.getDefault().register(this);//注册订阅者
        onRefresh();
        mavinList = new ArrayList<>();
        page = 1;

        // The cast requires the host to be a SearchAllActivity, whose mSearchText supplies the
        // first term.
        activity = (SearchAllActivity) getActivity();
        mSearch = activity.mSearchText;

        searchAdapter = new SearchAdapter(getActivity(), R.layout.item_search_mavin);

        searchAdapter.setspecifiedText(mSearch);

        mAutoListView.setAdapter(searchAdapter);
        if (!TextUtils.isEmpty(mSearch)) {
            getData(0);
        }
        return view;
    }


    /**
     * Posts one page request with type 2; what is 0 for a refresh or first load and 1 for load
     * more, and both callbacks carry it so the matching list indicator is stopped.
     */
    public void getData(final int what) {
        if (!TextUtils.isEmpty(mSearch)) {
            OkHttpUtils.post().url("https://api.searchhost.example/app/answers/answerSearch")
                    .addParams("search", mSearch)
                    .addParams("page", String.valueOf(page))
                    .addParams("type", "2")
                    .addParams("token", SharedPrefsUtil.getValue(getActivity(), "token", ""))
                    .addParams("from", "2")
                    .addParams("version", "1")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // ButterKnife.reset in onDestroyView leaves mAutoListView null, so a reply
                    // arriving after the view is gone is dropped.
                    if (mAutoListView == null) {
                        return;
                    }
                    if (what == 0) {
                        mAutoListView.onRefreshComplete();
                    } else {
                        // Undoes the increment made in onLoad, so the next load retries the same
                        // page: if loading page 3 fails, page drops back to 2 and the next onLoad
                        // asks for 3 again.
                        page--;
                        mAutoListView.onLoadComplete();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (mAutoListView == null) {
                        return;
                    }
                    // Parsing and list updates happen in mHandler, keyed by the same what code.
                    Message message = new Message();
                    message.what = what;
                    message.obj = response;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * EventBus calls this for each posted SearchEvenBas; a non-null term drops the old results and
     * fetches page 1 of the new term, while a null term only shows a failure toast.
     */
    public void onEventMainThread(SearchEvenBas searcheven) {
        mSearch = searcheven.getMsg();//取出订阅者的数据
        if (mSearch != null) {
            mavinList = new ArrayList<>();
            page = 1;
            searchAdapter.clearlist();
            getData(0);
        } else {
            Toast.makeText(getActivity(), "查找失败,没有您想要的信息", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroyView removes any
     * reply still queued when the view goes away.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 0 falls through into case 1 so both codes share the parsing below; the
                // inner switch then stops only the indicator that matches.
                case 0:
                    //刷新
                case 1:
                    Gson gson = new Gson();
                    String json = (String) msg.obj;
                    SearchMavinBean mavinBean = gson.fromJson(json, SearchMavinBean.class);
                    switch (msg.what) {
                        //刷新
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                        //加载
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                    }
                    // Rows are appended only for status 200 with a non-empty data list; every
                    // other outcome reports zero results for the current page.
                    if (mavinBean != null && mavinBean.getStatus() == 200) {
                        if (mavinBean.getData() != null && mavinBean.getData().size() > 0) {
                            mNull.setVisibility(View.GONE);
                            mavinList.addAll(mavinBean.getData());

                            ArrayList<SearchMavinBean.DataBean> list = mavinList;
                            mAutoListView.setResultSize(mavinBean.getData().size(), page);
                            searchAdapter.setMavinDataRefresh(list);
                        } else {
                            mAutoListView.setResultSize(0, page);
                        }
                    } else if (mavinBean != null && mavinBean.getStatus() == -400010) {
                        // Status -400010 forces the empty view visible even when earlier pages are
                        // still listed.
                        mNull.setVisibility(View.VISIBLE);
                        mAutoListView.setResultSize(0, page);
                    } else {
                        mAutoListView.setResultSize(0, page);
                    }
                    // Status -1 also opens LoginActivity, on top of the zero-result handling
                    // above.
                    if (mavinBean!=null&&mavinBean.getStatus()==-1){
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    // Whatever the status, an adapter left with no rows shows the empty view.
                    if (searchAdapter.getCount() == 0) {
                        mNull.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    /**
     * Wires the list's refresh, load-more and row-click callbacks once for each created view; they
     * only fire later, on user action.
     */
    private void onRefresh() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the collected items and asks for page 1 again; the adapter gets
                // the rebuilt list when the reply arrives.
                page = 1;
                mavinList.clear();
                getData(0);
            }
        });
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request, and onError undoes it if the request
                // fails.
                page++;
                getData(1);
            }
        });
        // Clicks read mavinList at position minus one, which relies on mavinList holding exactly
        // the adapter's rows in the same order.
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表头占一个位置，所以下标减一
                String zid = mavinList.get(position - 1).getId();
                String uid = mavinList.get(position - 1).getInformation().getUid();
                String textcolour = mavinList.get(position - 1).getTextcolour();
                String forum_id = mavinList.get(position - 1).getForum_id();
                Intent intent = new Intent(getActivity(), QuestionsSituationActivity.class);
                intent.putExtra("zid", zid);
                intent.putExtra("uid", uid);
                intent.putExtra("forum_id",forum_id);
                intent.putExtra("textcolour", textcolour);

                getActivity().startActivity(intent);
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping queued messages before the views are nulled keeps handleMessage from ever
        // running against a null list.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
        // Each new view registers again in onCreateView.
        EventBus.getDefault().unregister(this);
    }

}
