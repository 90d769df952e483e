/*
 * Shows the mom search tab: it posts the search term, page and type 1 to a total-search endpoint,
 * parses each reply into a SearchMomBean and appends its items to mData, which feeds a
 * SearchAdapter. Each reply is moved onto the UI thread with runOnUiThread before getDataSuccess
 * touches any view. Refresh and a SearchEvenBas event from EventBus restart at page 1, load more
 * advances the page, and tapping a row opens QuestionsMomActivity with that item's id.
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.QuestionsMomActivity;
import com.peltebex.baomaquan.activity.SearchAllActivity;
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

/**
 * 找妈
 */
public class SearchMom extends Fragment {

    @InjectView(R.id.search_listview)
    AutoListView mAutoListView;
    private View view;
    private String mSearch;
    private int page = 1;
    private SearchAllActivity activity;
    private boolean refresh = false;
    private SearchAdapter mMSearchAdapter;
    /**
     * Items from every page since the last reset; row clicks read it at position minus one.
     */
    private ArrayList<SearchMomBean.DataBean> mData;
    @InjectView(R.id.search_null)
    View mNull;


    /**
     * For each posted SearchEvenBas, a non-null term resets the results and the adapter's
     * highlight text and requests page 1; a null term only shows a failure toast.
     */
    public void onEventMainThread(SearchEvenBas searcheven) {
        mSearch = searcheven.getMsg();//取出订阅者的数据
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
        view = View.inflate(getActivity(), R.layout.fragment_search, null);
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);//注册订阅者
        onRefresh();
        activity = (SearchAllActivity) getActivity();
        mSearch = activity.mSearchText;


        mMSearchAdapter = new SearchAdapter(getActivity(), R.layout.item_search_mom);
        mMSearchAdapter.setspecifiedText(mSearch);
        mAutoListView.setAdapter(mMSearchAdapter);
        mData = new ArrayList<>();
        page = 1;
        // Runs even without a term; getData then sends nothing and the list stays empty.
        getData(0);

        return view;
    }

    /**
     * what is 0 for a refresh or first load and 1 for load more; both callbacks carry it so the
     * matching indicator is stopped.
     */
    public void getData(final int what) {
        if (!TextUtils.isEmpty(mSearch)) {
            OkHttpUtils.post().url("https://api.searchhost.example/app/Home/TotalSearch")
                    .addParams("token", SharedPrefsUtil.getValue(getActivity(), "token", ""))
                    .addParams("page", String.valueOf(page))
                    .addParams("from", "2")
                    .addParams("version", "1")
                    .addParams("search", mSearch)
                    .addParams("type", "1")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mAutoListView == null) {
                        return;
                    }
                    if (what == 0) {
                        mAutoListView.onRefreshComplete();
                    } else if (what == 1) {
                        mAutoListView.onLoadComplete();
                    }
                    Toast.makeText(getActivity(), "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(final String response, int id) {
                    // getActivity() is null once the fragment is detached, and the reply is then
                    // dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread because the view may have been reset
                            // between the reply and this run.
                            if (mAutoListView != null) {
                                getDataSuccess(response, what);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Stops the indicator named by what, then appends the items on status 200 or shows the empty
     * view otherwise.
     */
    private void getDataSuccess(String response, int what) {
        Gson gson = new Gson();
        SearchMomBean searchMom = gson.fromJson(response, SearchMomBean.class);
        switch (what) {
            //刷新
            case 0:
                mAutoListView.onRefreshComplete();
                break;
            //加载
            case 1:
                mAutoListView.onLoadComplete();
                break;

        }
        // On status 200 the data list is appended as given and its size reported, so a page with
        // no items reports 0 for the current page.
        if (searchMom != null && searchMom.getStatus() == 200) {
            mNull.setVisibility(View.GONE);
            mData.addAll(searchMom.getData());
            ArrayList<SearchMomBean.DataBean> mDatalist = mData;
            mAutoListView.setResultSize(searchMom.getData().size(), page);
            mMSearchAdapter.setMomDataRefresh(mDatalist);
        } else if (searchMom != null && searchMom.getStatus() == -400010) {
            // Status -400010 forces the empty view visible even when earlier pages are still
            // listed.
            mNull.setVisibility(View.VISIBLE);
            mAutoListView.setResultSize(0, page);
        } else {
            mAutoListView.setResultSize(0, page);
        }
        // Whatever the status, an adapter left with no rows shows the empty view.
        if (mMSearchAdapter.getCount() == 0) {
            mNull.setVisibility(View.VISIBLE);
        }
    }

    private void onRefresh() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties mData and asks for page 1 again.
                page = 1;
                mData.clear();
                getData(0);
            }
        });
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request is sent.
                page++;
                getData(1);
            }
        });

        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the clicked item's id is passed, read from mData at position minus one, so
                // mData must hold the adapter's rows in the same order.
                Intent mIntent = new Intent(getActivity(), QuestionsMomActivity.class);
                //用来存放数据
                mIntent.putExtra("id", mData.get(position - 1).getId());

                startActivity(mIntent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView; the view fields are null from here on.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
}
