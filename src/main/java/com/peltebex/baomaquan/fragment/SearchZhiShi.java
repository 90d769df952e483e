/*
 * Shows paged knowledge-search results in a pull-to-refresh list. The keyword comes from the host
 * activity when the view is built, and later from search events on the event bus. Each new
 * keyword, refresh or load-more posts a request for the current page. The reply is parsed,
 * appended to mData2 and pushed to the adapter. The what argument (0 for refresh, 1 for load more)
 * travels with the request so completeLoad closes the matching spinner. Replies that arrive under
 * an older keyword, or after the views were reset, are dropped.
 */
package com.peltebex.baomaquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.SearchAllActivity;
import com.peltebex.baomaquan.activity.home.WebHomeActivity;
import com.peltebex.baomaquan.adapter.SearchZhiShiAdapter;
import com.peltebex.baomaquan.bean.home.HomeTodayBean;
import com.peltebex.baomaquan.evenbus.SearchEvenBas;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

/**
 *
 * 搜索知识页面
 */
public class SearchZhiShi extends Fragment {

    private View view;

    private SearchZhiShiAdapter adapter;

    private ArrayList<HomeTodayBean.DataBean> mData2;

    private SearchAllActivity activity;

    @InjectView(R.id.search_autolistview)
    AutoListView mAutoListView;

    @InjectView(R.id.search_null)
    View mNull;

    private String mSearch;//搜索关键词

    /**
     * Runs on the main thread for each search event. A null message is ignored; otherwise the
     * list, the page and the adapter are reset before page 1 of the new keyword is fetched.
     */
    public void onEventMainThread(SearchEvenBas event) {
        mSearch = event.getMsg();
        if (mSearch != null) {
            mData2 = new ArrayList<>();
            page = 1;

            adapter.clearList();

            getDatas(0);


        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_search_zhishi, null);

        ButterKnife.inject(this, view);

        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the view exists.
        EventBus.getDefault().register(this);

        // Only installs listeners. Their callbacks use mData2 and adapter, which are both assigned
        // just below, before any user action can fire them.
        onRefresh();
        adapter = new SearchZhiShiAdapter(getActivity());

        mAutoListView.setAdapter(adapter);

        mData2 = new ArrayList<>();
        page = 1;
        activity = (SearchAllActivity) getActivity();
        // The keyword entered before this fragment was built. If it is empty, no request is sent
        // until a search event brings one.
        mSearch = activity.mSearchText;
        if(!TextUtils.isEmpty(mSearch)){
            getDatas(0);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mAutoListView, which the request callbacks check so that late replies are ignored.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page sent with the next request. It starts at 1, is raised before a load-more request and is
     * lowered again if that request fails.
     */
    private int page = 1;

    //刷新
    private boolean refresh = false;

    private void onRefresh() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                mData2.clear();

                getDatas(0);


            }
        });

        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Raised before the request so it asks for the following page, e.g. 2 after the
                // first; onError rolls it back.
                page++;
                getDatas(1);
            }
        });

        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //知识详情
                Intent intent = new Intent(getActivity(), WebHomeActivity.class);
                intent.putExtra("keyint",1);
                // Positions are shifted by one against mData2, so tapping position 1 opens item 0.
                // The id is sent as a string.
                intent.putExtra("keyString",""+mData2.get(i-1).getId());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * what is 0 for a refresh or first page and 1 for load more. Nothing is sent, and no spinner
     * is closed, while the keyword is empty.
     */
    private void getDatas(final int what) {
        if (!TextUtils.isEmpty(mSearch)) {
            // Snapshot of the keyword, so each callback can tell whether a different search has
            // started since. Replies under an old keyword are discarded.
            final String search = mSearch;
            OkHttpUtils.post().url("https://api.mombox.example/app/Home/TotalSearch").
                    addParams("token", SharedPrefsUtil.getValue(getActivity(), "token", "")).
                    addParams("page", String.valueOf(page)).addParams("from", "2").addParams("version", "1").
                    addParams("search", mSearch).addParams("type", "3").
                    build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    if (mAutoListView == null || !search.equals(mSearch)) {
                        return;
                    }
                    // A failed load-more gives its page number back, so the next load asks for the
                    // same page again.
                    if (what == 1) {
                        page--;
                    }
                    completeLoad(what);
                }

                @Override
                public void onResponse(final String response, int i) {

                    // A detached fragment has no activity, so the reply is dropped. Otherwise it
                    // is handed to the UI thread before any view is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mAutoListView == null || !search.equals(mSearch)) {
                                return;
                            }
                            getDataSuccess(response, what);
                        }
                    });

                }
            });
        }
    }

    /**
     * Parses the body and closes the spinner first, so it stops whatever the status is. It then
     * appends the rows and tells the list how many arrived for this page.
     */
    private void getDataSuccess(String s, int what) {
        HomeTodayBean homeToday = new Gson().fromJson(s, HomeTodayBean.class);
        completeLoad(what);

        if (homeToday != null && homeToday.getStatus() == 200) {
            if (homeToday.getData() != null && homeToday.getData().size() > 0) {
                mNull.setVisibility(View.GONE);
                mData2.addAll(homeToday.getData());
                ArrayList<HomeTodayBean.DataBean> datas = mData2;
                // Reports this page's count, e.g. 10 rows on page 2. An empty page or any status
                // other than 200 reports 0 instead.
                mAutoListView.setResultSize(homeToday.getData().size(), page);

                adapter.refreshAndNotify(datas);
            } else {
                mAutoListView.setResultSize(0, page);
            }

        } else if (homeToday != null && homeToday.getStatus() == -400010) {
            // This one status shows the empty view straight away. Other statuses show it only
            // below, when the adapter holds nothing.
            mNull.setVisibility(View.VISIBLE);
            mAutoListView.setResultSize(0, page);
        } else {
            mAutoListView.setResultSize(0, page);
        }

        // Checked after every branch, so the empty view appears whenever no rows are shown, e.g. a
        // 200 reply with no data on page 1.
        if (adapter.getCount() == 0) {
            mNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values of what other than 0 and 1 close no spinner.
     */
    private void completeLoad(int what) {
        switch (what) {
            case 0:
                mAutoListView.onRefreshComplete();
                break;

            case 1:
                mAutoListView.onLoadComplete();
                break;
        }
    }


}
