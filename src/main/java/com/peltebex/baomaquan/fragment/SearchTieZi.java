/*
 * Shows the post search tab: it posts the term with type 0 to a total-search endpoint, parses each
 * reply into a GetStickBean and appends its items to mData for a ForumLvAdapter. Replies reach
 * getDataSuccess on the UI thread through runOnUiThread, and finishLoad stops the refresh or
 * load-more indicator chosen by the what code. Refresh and a new search event restart at page 1,
 * load more advances the page, and tapping a row opens WebViewActivity with the post's first big
 * image, title, a short description and ids.
 */
package com.peltebex.baomaquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.peltebex.baomaquan.activity.SearchAllActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.adapter.ForumLvAdapter;
import com.peltebex.baomaquan.bean.forum.GetStickBean;
import com.peltebex.baomaquan.evenbus.SearchEvenBas;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 找帖子
 */

public class SearchTieZi extends Fragment {

    @InjectView(R.id.tiezi_search_listview)
    AutoListView mAutoListView;
    private View view;
    private int page = 1;
    private SearchAllActivity activity;
    private String mSearch;
    /**
     * Posts from every page since the last reset, in display order; row clicks read it at position
     * minus one.
     */
    private List<GetStickBean.DataBean> mData;
    private ForumLvAdapter mForumLvAdapter;
    @InjectView(R.id.search_null)
    View mNull;

    /**
     * For each posted SearchEvenBas, a non-null term clears the list and requests page 1 of the
     * new term; a null term only shows a failure toast.
     */
    public void onEventMainThread(SearchEvenBas searcheven) {
        mSearch = searcheven.getMsg();//取出订阅者的数据
        if (mSearch != null) {
            mData = new ArrayList<>();
            page = 1;
            mForumLvAdapter.clearList();
            getHotCard(0);
        } else {
            Toast.makeText(getActivity(), "查找失败,没有您想要的信息", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = View.inflate(getActivity(), R.layout.fragment_tiezi, null);
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);//注册订阅者
        onRefresh();
        // mData and the adapter must exist before the first getHotCard reply is handled.
        mData = new ArrayList<>();
        mForumLvAdapter = new ForumLvAdapter(getActivity());
        mAutoListView.setAdapter(mForumLvAdapter);
        page = 1;
        mForumLvAdapter.clearList();
        activity = (SearchAllActivity) getActivity();
        // The cast requires the host to be a SearchAllActivity, whose mSearchText supplies the
        // first term.
        mSearch = activity.mSearchText;
        getHotCard(0);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onRefresh, and only after the view exists.
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                List<GetStickBean.DataBean.FetchContentBean.ImageBean> image = mData.get(position - 1).getFetchContent().getImage();
                // Only the first image's big version is passed, and only when the post has at
                // least one image.
                if (image != null && image.size() > 0) {
                    intent.putExtra("picurl", image.get(0).getBig());
                }
                intent.putExtra("title", mData.get(position - 1).getFetchContent().getTitle());
                // Descriptions are cut to the first 20 characters: a 25-character content passes
                // its first 20, while one of exactly 20 passes whole.
                if (mData.get(position - 1).getFetchContent().getContent().length() > 20) {
                    intent.putExtra("description", mData.get(position - 1).getFetchContent().getContent().substring(0, 20));
                } else {
                    intent.putExtra("description", mData.get(position - 1).getFetchContent().getContent());
                }
                intent.putExtra("id", mData.get(position - 1).getFetchContent().getId());
                intent.putExtra("uid", mData.get(position - 1).getFetchContent().getUid());
                intent.putExtra("tag", 1);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Pairs with the register in onCreateView; the view fields are null from here on.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts one page request; what is 0 for a refresh or first load and 1 for load more, and
     * nothing is sent while mSearch is null or empty.
     */
    public void getHotCard(final int what) {
        if (!TextUtils.isEmpty(mSearch)) {
            OkHttpUtils.post().url("https://api.searchhost.example/app/Home/TotalSearch")
                    .addParams("token", SharedPrefsUtil.getValue(getActivity(), "token", ""))
                    .addParams("page", String.valueOf(page))
                    .addParams("from", "2")
                    .addParams("version", "1")
                    .addParams("search", mSearch)
                    .addParams("type", "0")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // mAutoListView is null after ButterKnife.reset, so a failure that arrives
                    // after the view is gone is ignored.
                    if (mAutoListView == null) {
                        return;
                    }
                    finishLoad(what);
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
                            // before this runs.
                            if (mAutoListView == null) {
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
     * Stops the indicator first, then chooses the outcome by status: 200 with items appends them,
     * and every other status leaves the rows as they are.
     */
    private void getDataSuccess(String response, int what) {
        Gson gson = new Gson();
        GetStickBean stickBean = gson.fromJson(response, GetStickBean.class);
        // Runs before the status checks, so the indicator stops even when the reply is unusable.
        finishLoad(what);
        if (stickBean != null && stickBean.getStatus() == 200) {
            if (stickBean.getData() != null && stickBean.getData().size() > 0) {
                mNull.setVisibility(View.GONE);
                mData.addAll(stickBean.getData());
                mAutoListView.setResultSize(stickBean.getData().size(), page);
                mForumLvAdapter.setHomeAdapterData(mData, 1);
            } else {
                mAutoListView.setResultSize(0, page);
            }
        } else if (stickBean != null && stickBean.getStatus() == -400010) {
            // Status -400010 shows the empty view only while the adapter has no rows, so earlier
            // pages stay listed.
            if (mForumLvAdapter != null && mForumLvAdapter.getCount() == 0) {
                mNull.setVisibility(View.VISIBLE);
                mAutoListView.setResultSize(0, page);
            }
        } else if (stickBean != null && stickBean.getStatus() == -1) {
            // Status -1 clears the saved preferences through setClean and then opens the login
            // screen.
            SharedPrefsUtil.setClean(getActivity());
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            mAutoListView.setResultSize(0, page);
        }
        // Whatever the status, an adapter left with no rows shows the empty view.
        if (mForumLvAdapter.getCount() == 0) {
            mNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the what code to the indicator it started: 0 ends a refresh and 1 ends a load more; any
     * other value stops neither.
     */
    private void finishLoad(int what) {
        if (what == 0) {
            mAutoListView.onRefreshComplete();
        } else if (what == 1) {
            mAutoListView.onLoadComplete();
        }
    }

    private void onRefresh() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties mData and asks for page 1 again.
                page = 1;
                mData.clear();
                getHotCard(0);
            }
        });
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request, so after a refresh two loads ask for
                // pages 2 and 3.
                page++;
                getHotCard(1);
            }
        });

    }
}
