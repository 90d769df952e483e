/*
 * Runs a search screen in one of two modes, chosen by the "tag" intent extra. Mode 1 shows hot
 * keywords and two tabbed answer fragments, and sends each query out as an EventBus event. Mode 2
 * shows a pull-to-refresh list of posts that is fetched page by page. Hot-keyword replies reach
 * the main thread through mHandler. Post-search replies get there through runOnUiThread and land
 * in getDataSuccess. The page counter, the refresh flag and mData are shared by onClick, the
 * refresh listener and these callbacks, and each new search or pull-down resets them before
 * getTieZi runs.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.adapter.ForumLvAdapter;
import com.peltebex.baomaquan.adapter.FragmentCommunityVpAdapter;
import com.peltebex.baomaquan.adapter.HomeDataSelectedAdapter;
import com.peltebex.baomaquan.adapter.SearchAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.SearchHotBean;
import com.peltebex.baomaquan.bean.SearchMomBean;
import com.peltebex.baomaquan.bean.forum.GetStickBean;
import com.peltebex.baomaquan.evenbus.SearchEvenBas;
import com.peltebex.baomaquan.fragment.AnswerMavinSearch;
import com.peltebex.baomaquan.fragment.AnswerMomSearch;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.Search_EditText;
import com.peltebex.baomaquan.view.fullrefresh.PullToRefreshLayout;
import com.peltebex.baomaquan.view.fullrefresh.PullableListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends BaseActivity {


    @InjectView(R.id.search_back)
    ImageView mSearchBack;
    @InjectView(R.id.editText)
    Search_EditText mSeachEdit;
    @InjectView(R.id.search_text)
    TextView mSearchGo;
    @InjectView(R.id.search_Tablayout)
    TabLayout mSearchTab;
    @InjectView(R.id.search_viewpager)
    ViewPager mSearchVp;
    @InjectView(R.id.searcg_fragment)
    RelativeLayout mSearchFragment;
    @InjectView(R.id.search_GV)
    GridView mSearchGV;
    @InjectView(R.id.search_isShow)
    RelativeLayout mSearchIsShow;
    @InjectView(R.id.fragment_forum_search_lv)
    PullableListView mForumListview;
    @InjectView(R.id.fragment_forum_search)
    RelativeLayout mFragmentForumSearch;
    @InjectView(R.id.view)
    View mView;
    @InjectView(R.id.fragment_forum_pulltorefresh)
    PullToRefreshLayout mPullToRefreshLayout;
    @InjectView(R.id.search_null)
    View mNull;
    @InjectView(R.id.view7)
    View mView7;
    /**
     * Tab labels, in the same order as the fragments added in setSearch.
     */
    private String[] tabTitles = {"宝妈问答","专家问答"};
    private FragmentCommunityVpAdapter mVpAdapter;
    private FragmentManager mManager;
    private FragmentTransaction mTransaction;
    /**
     * One-based page number sent with each post search. Load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int page=1;
    /**
     * Set only while a load-more request is in flight. It tells both callbacks to end the
     * load-more state with loadmoreFinish.
     */
    private boolean refresh=false;
    /**
     * Holds every page loaded for the current query. The item click handler indexes into it by
     * list position.
     */
    private List<GetStickBean.DataBean> mData = new ArrayList<>();
    /**
     * Holds just the most recent page that came back.
     */
    List<GetStickBean.DataBean> mData2=new ArrayList<>();
    private ForumLvAdapter mForumLvAdapter;
    private String mToken;
    private String mUid;
    /**
     * Defaults to 0 when the extra is absent. Any value other than 1 or 2 sets up neither mode.
     */
    private int mTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        mTag = getIntent().getIntExtra("tag",0);
        mToken = SharedPrefsUtil.getValue(this,"token","");
        mUid = SharedPrefsUtil.getValue(this,"user_uid","");
        switch (mTag){
            case 1:
                mFragmentForumSearch.setVisibility(View.GONE);
                setSearch();
                getData();
                break;
            case 2:
                // Mode 2 hides the divider and the tab container and uses the forum list section
                // instead.
                mView.setVisibility(View.GONE);
                mSearchFragment.setVisibility(View.GONE);
                //设置下拉刷新
                onRefresh();
                // The adapter must exist before any getTieZi reply arrives, because getDataSuccess
                // calls getCount on it.
                mForumLvAdapter = new ForumLvAdapter(this);
                mForumListview.setAdapter(mForumLvAdapter);
                getData2();
                break;
        }

        // 设置ListView的item点击事件
        mForumListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this,WebViewActivity.class);
                if(mData.get(position).getFetchContent().getImage().size()>0){
                    intent.putExtra("picurl",mData.get(position).getFetchContent().getImage().get(0).getBig());
                }
                intent.putExtra("title",mData.get(position).getFetchContent().getTitle());
                // Longer content is cut to its first 20 characters. A 25-character body gives
                // characters 0 to 19, and a 20-character body is passed whole.
                if(mData.get(position).getFetchContent().getContent().length()>20){
                    intent.putExtra("description",mData.get(position).getFetchContent().getContent().substring(0,20));
                }else{
                    intent.putExtra("description",mData.get(position).getFetchContent().getContent());
                }
                intent.putExtra("id",mData.get(position).getFetchContent().getId());
                intent.putExtra("uid",mData.get(position).getFetchContent().getUid());
                intent.putExtra("tag",1);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求热门搜索
     */
    private void getData2() {
        // Loads hot keywords with type "1" for mode 2. Errors are ignored, so the keyword grid
        // just stays empty.
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/answers/keyWord")
                .addParams("type","1")
                .addParams("token",mToken)
                .addParams("from","2")
                .addParams("version","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * 搜索的请求
     */
    private void getDataForum() {
        // Sends the typed text untrimmed, always asks for page 1, and hands the reply to mHandler
        // with what set to 2.
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/friends/treasureMomSearch")
                .addParams("search",mSeachEdit.getText().toString())
                .addParams("page","1")
                .addParams("token",mToken)
                .addParams("from","2")
                .addParams("version","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }


    /**
     * 请求热门搜索
     */
    private void getData() {
        // Loads hot keywords with type "2" for mode 1. The reply goes to the same handler as
        // getData2.
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/answers/keyWord")
                .addParams("type","2")
                .addParams("token",mToken)
                .addParams("from","2")
                .addParams("version","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }


    // 所有消息都按热门搜索结果解析
    private Handler mHandler = new Handler(){
        private ArrayList<SearchMomBean.DataBean> mListMom;
        private SearchAdapter mMSearchAdapter;

        // Runs on the thread that created the activity, so it can touch views. A reply that is
        // malformed or parses to null is dropped with no feedback.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            String result= (String) msg.obj;
            SearchHotBean hotBean;
            try {
                hotBean = gson.fromJson(result, SearchHotBean.class);
            } catch (JsonParseException e) {
                return;
            }
            if (hotBean == null) {
                return;
            }
            if(hotBean.getStatus() ==200 ){
                // The cast expects the data to be a list of strings. The click listener keeps this
                // list, so tapping a keyword puts it into the search box without starting a
                // search.
                final ArrayList<String> list = (ArrayList<String>) hotBean.getData();
                mSearchGV.setAdapter(new HomeDataSelectedAdapter(SearchActivity.this,R.layout.item_search_hot,list));
                mSearchGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mSeachEdit.setText(list.get(position));
                    }
                });
            }else if(hotBean.getStatus() == -1){
                //退出登录
                SharedPrefsUtil.setClean(SearchActivity.this);
                // For status -1, the stored preferences are cleared and the login screen opens.
                // This activity stays on the back stack.
                startActivity(new Intent(SearchActivity.this,LoginActivity.class));
            }
        }
    };


    /**
     * Builds the two answer fragments and wires the TabLayout to the ViewPager. Tab titles come
     * from the adapter, in fixed mode, so both tabs share the width.
     */
    private void setSearch() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        AnswerMomSearch mom = new AnswerMomSearch();
        AnswerMavinSearch mavin = new AnswerMavinSearch();
        fragments.add(mom);
        fragments.add(mavin);

        mVpAdapter = new FragmentCommunityVpAdapter(getSupportFragmentManager(),tabTitles, fragments);
        mSearchVp.setAdapter(mVpAdapter);
        mSearchTab.setupWithViewPager(mSearchVp);
        mSearchTab.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued, so replies that have not been handled yet never touch
        // this activity's views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }


    @OnClick({R.id.search_back, R.id.search_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_text:
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // toast.
                String text = mSeachEdit.getText().toString().trim();
                if (!text.equals("")) {
                    switch (mTag){
                        // Mode 1 does no search here. It only posts the query text as an event for
                        // the subscribers to handle.
                        case 1:
                            //发送事件
                            EventBus.getDefault().post(new SearchEvenBas(text));
                            break;
                        case 2:
                            mFragmentForumSearch.setVisibility(View.VISIBLE);
                            //清空数据
                            page = 1;
                            // A new query starts from page 1 with empty lists, so its results
                            // replace the old ones rather than adding to them.
                            mData.clear();
                            mData2.clear();
                            mForumLvAdapter.clearList();
                            //请求数据
                            getTieZi();
                            break;
                    }
                    // Both modes then hide the hot-keyword panel and show the result container.
                    mSearchIsShow.setVisibility(View.GONE);
                    mSearchFragment.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, "请输入要搜索的关键字!", Toast.LENGTH_LONG).show();
                    mSearchIsShow.setVisibility(View.VISIBLE);
                    mSearchFragment.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 发帖列表的联网请求
     */
    public void getTieZi() {
        // Reads the token again from preferences instead of using mToken, and sends the current
        // page and the trimmed query with type "0".
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/Home/TotalSearch")
                .addParams("token", SharedPrefsUtil.getValue(SearchActivity.this, "token", ""))
                .addParams("page", String.valueOf(page))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("search",mSeachEdit.getText().toString().trim())
                .addParams("type","0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure on a plain search or a pull-down changes nothing. Only a
                        // pending load-more is undone.
                        SearchActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (refresh) {
                                    refresh = false;
                                    // If page was 3 and load-more raised it to 4, a failure sets
                                    // it back to 3, so the next load-more asks for page 4 again.
                                    page--;
                                    mPullToRefreshLayout.loadmoreFinish(1);
                                }
                            }
                        });
                    }
                    @Override
                    public void onResponse(final String response, int id) {
                        // The callback may not run on the main thread, so parsing and view updates
                        // are sent to it.
                        SearchActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDataSuccess(response);
                            }
                        });
                    }
                });
    }
    /**
     * 获取数据成功的回调
     *
     * @param response
     */
    private void getDataSuccess(String response) {

        // Branches on the reply's status, then updates the empty-state view and ends any pending
        // load-more.
        Gson gson = new Gson();
        GetStickBean forumBean = gson.fromJson(response, GetStickBean.class);
        if (forumBean == null) {
            return;
        }
        if (forumBean!=null&&forumBean.getStatus() == 200) {
            // A status 200 reply that has rows adds them to mData and hands the whole list to the
            // adapter. With 10 rows shown, a page of 5 makes the list 15. An empty data list
            // changes nothing here.
            if(forumBean.getData() != null && forumBean.getData().size()>0){
                mNull.setVisibility(View.GONE);
                mData2 = new ArrayList<>();
                mData2.addAll(forumBean.getData());
                mData.addAll(forumBean.getData());
                mForumLvAdapter.setHomeAdapterData(mData, 1);
            }
        }else if(forumBean.getStatus() == -400010){
            // When the status is -400010, the empty view appears only if nothing has been loaded
            // so far.
            if (mForumLvAdapter != null && mForumLvAdapter.getCount()==0) {
                mNull.setVisibility(View.VISIBLE);
            }
        }else{
            // Every other status, including -1, ends the load-more state as a success.
            mPullToRefreshLayout.loadmoreFinish(0);
        }
        if (forumBean.getStatus()== -1) {
            SharedPrefsUtil.setClean(SearchActivity.this);
            startActivity(new Intent(SearchActivity.this, LoginActivity.class));
        }
        // Checked after every reply, so a first page with no rows also shows the empty view.
        if (mForumLvAdapter.getCount() == 0) {
            mNull.setVisibility(View.VISIBLE);
        }
        // A load-more that returned rows ends with code 0. An empty page ends with 1, and page
        // keeps its raised value.
        if (refresh) {
            refresh = false;
            if (forumBean.getData() != null && forumBean.getData().size() > 0) {
                mPullToRefreshLayout.loadmoreFinish(0);
            } else {
                mPullToRefreshLayout.loadmoreFinish(1);
            }
        }
    }
    /**
     * 刷新和加载
     */
    private void onRefresh() {
        // Pull-down resets paging and clears the list. It ends the refresh animation at once,
        // before the request, and leaves refresh false so the reply does not call loadmoreFinish.
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                mData.clear();
                mData2.clear();
                mForumLvAdapter.clearList();
                mPullToRefreshLayout.refreshFinish(0);
                getTieZi();
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Sets the flag before raising page, so either callback knows to finish the
                // load-more and, on error, to roll page back.
                refresh = true;
                page++;
                getTieZi();
            }

        });
        scrollToBottom();
    }
    // 下拉加载数据
    private void scrollToBottom() {
        // Starts load-more automatically when scrolling stops with the last item visible, using
        // the same path as a manual load-more.
        mForumListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                synchronized (this) {
                    // The last index is getCount() minus 1. With 15 rows, the load starts when
                    // position 14 is the last one visible.
                    if (scrollState == SCROLL_STATE_IDLE
                            && view.getLastVisiblePosition() == (view
                            .getCount() - 1)) {
                        Log.e("text", "loading...");
                        mPullToRefreshLayout.autoLoad();
                    }
                }
            }
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

}
