/*
 * Search screen that offers hot keywords, takes a query and hands it to four tabbed result pages.
 * On creation it binds the views, requests the hot keyword list and builds the tab pager. Response
 * callbacks do not parse anything themselves; they pack the raw response string into a Message for
 * mHandler. mHandler parses it with Gson on the activity's thread and fills either the keyword
 * grid (what 1) or the post list (what 2). Tapping the search text broadcasts the trimmed query as
 * a SearchEvenBas event and swaps the keyword area for the results area. Tapping a listed post
 * opens it in WebViewActivity.
 */
package com.peltebex.baomaquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.adapter.ForumLvAdapter;
import com.peltebex.baomaquan.adapter.FragmentCommunityVpAdapter;
import com.peltebex.baomaquan.adapter.HomeDataSelectedAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.SearchHotBean;
import com.peltebex.baomaquan.bean.forum.GetStickBean;
import com.peltebex.baomaquan.evenbus.SearchEvenBas;
import com.peltebex.baomaquan.fragment.SearchMavin;
import com.peltebex.baomaquan.fragment.SearchMom;
import com.peltebex.baomaquan.fragment.SearchTieZi;
import com.peltebex.baomaquan.fragment.SearchZhiShi;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.Search_EditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchAllActivity extends BaseActivity {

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
    ListView mFragmentForumSearchLv;
    @InjectView(R.id.fragment_forum_search)
    RelativeLayout mFragmentForumSearch;
    @InjectView(R.id.view)
    View mView;
    @InjectView(R.id.view7)
    View mView7;
    private FragmentCommunityVpAdapter mVpAdapter;
    /**
     * Listed in the same order as the four fragments built in setSearch, and both arrays go to the
     * pager adapter together.
     */
    private String[] tabTitles = {"帖子", "宝妈问答", "专家问答", "知识"};
    public String mSearchText;
    private FragmentManager mManager;
    private FragmentTransaction mTransaction;
    private int mTag;
    /**
     * Holds the posts shown in the result list. It starts empty, the what 2 response replaces it
     * as a whole, and the list's item click reads from it by position.
     */
    private List<GetStickBean.DataBean> dataBeen;
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView so the injected ids resolve in the inflated layout.
        ButterKnife.inject(this);
        dataBeen = new ArrayList<>();
        mTag = getIntent().getIntExtra("tag", 0);
        mUid = SharedPrefsUtil.getValue(this, "user_uid", "");
        getData2();
        setSearch();
        mFragmentForumSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchAllActivity.this, WebViewActivity.class);
                // The picurl extra is added only when the post has at least one image, so get(0)
                // is never reached on an empty list and WebViewActivity receives no picurl.
                if (dataBeen.get(position).getFetchContent().getImage().size() > 0) {
                    intent.putExtra("picurl", dataBeen.get(position).getFetchContent().getImage().get(0).getBig());
                }
                intent.putExtra("title", dataBeen.get(position).getFetchContent().getTitle());
                // The description is capped at 20 characters. A 35-character body sends its first
                // 20 characters, while a body of 20 or fewer goes through whole.
                if (dataBeen.get(position).getFetchContent().getContent().length() > 20) {
                    intent.putExtra("description", dataBeen.get(position).getFetchContent().getContent().substring(0, 20));
                } else {
                    intent.putExtra("description", dataBeen.get(position).getFetchContent().getContent());
                }
                intent.putExtra("id", dataBeen.get(position).getFetchContent().getId());
                intent.putExtra("uid", dataBeen.get(position).getFetchContent().getUid());

                intent.putExtra("tag", 1);
                startActivity(intent);
            }
        });
    }


    /**
     * Fetches the hot keyword list with type 0 and the stored token, which is an empty string when
     * none has been saved. A failure only shows a toast and leaves the grid empty. A response is
     * forwarded unparsed to mHandler as message what 1.
     */
    private void getData2() {
        OkHttpUtils
                .post()
                .url("https://api.searchapp.example/app/answers/keyWord")
                .addParams("type", "0")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SearchAllActivity.this, "网络连接失败,请稍后重试", Toast.LENGTH_SHORT).show();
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
     * Searches posts for the current edit text on page 1 and forwards the raw response as message
     * what 2. The error callback does nothing, so the list keeps its previous contents.
     */
    private void getDataForum() {
        OkHttpUtils
                .post()
                .url("https://api.searchapp.example/app/friends/treasureMomSearch")//宝妈宝典
                .addParams("search", mSeachEdit.getText().toString())
                .addParams("page", "1")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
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
     * Built with no arguments during activity construction, so it uses that thread's looper and
     * handleMessage may update views. msg.what tells which request the JSON string in msg.obj
     * answers.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            String json = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    SearchHotBean searchHotBean = null;
                    // A malformed body is caught and treated like a missing one, so neither branch
                    // below runs and the grid stays empty.
                    try {
                        searchHotBean = gson.fromJson(json, SearchHotBean.class);
                    } catch (JsonParseException e) {
                        searchHotBean = null;
                    }
                    // Status 200 fills the grid, -1 sends the user to LoginActivity, and any other
                    // status is ignored without a message.
                    if (searchHotBean != null && searchHotBean.getStatus() == 200) {
                        // The list is captured as final so the item listener reads the same
                        // entries the adapter displays.
                        final ArrayList<String> list = (ArrayList<String>) searchHotBean.getData();
                        mSearchGV.setAdapter(new HomeDataSelectedAdapter(SearchAllActivity.this, R.layout.item_search_hot, list));
                        mSearchGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Tapping a keyword only fills the edit box; the search itself
                                // still needs a tap on the search text.
                                mSeachEdit.setText(list.get(position));
                            }
                        });
                    } else if (searchHotBean != null && searchHotBean.getStatus() == -1) {
                        startActivity(new Intent(SearchAllActivity.this, LoginActivity.class));
                    }
                    break;
                case 2:
                    GetStickBean stickBean = gson.fromJson(json, GetStickBean.class);
                    // Status 200 replaces dataBeen and installs a fresh adapter with it, so item
                    // clicks index into exactly the posts on screen. -1 opens LoginActivity, and
                    // any other status shows the server's message.
                    if (stickBean != null && stickBean.getStatus() == 200) {
                        dataBeen = stickBean.getData();
                        ForumLvAdapter forumAdapter = new ForumLvAdapter(SearchAllActivity.this);
                        mFragmentForumSearchLv.setAdapter(forumAdapter);
                        forumAdapter.setHomeAdapterData(dataBeen, 1);
                    } else if (stickBean != null) {
                        if (stickBean.getStatus() == -1) {
                            startActivity(new Intent(SearchAllActivity.this, LoginActivity.class));
                        } else {
                            Toast.makeText(SearchAllActivity.this, stickBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    private void setSearch() {
        // The four pages are built in the order that matches tabTitles. setupWithViewPager then
        // creates one tab per page, labelled from the adapter's page titles, and keeps tab
        // selection and swiping in step.
        ArrayList<Fragment> fragments = new ArrayList<>();
        SearchTieZi tiezi = new SearchTieZi();
        SearchMom mom = new SearchMom();
        SearchMavin mavin = new SearchMavin();
        SearchZhiShi zhiShi = new SearchZhiShi();
        fragments.add(tiezi);
        fragments.add(mom);
        fragments.add(mavin);
        fragments.add(zhiShi);
        mVpAdapter = new FragmentCommunityVpAdapter(getSupportFragmentManager(), tabTitles, fragments);
        mSearchVp.setAdapter(mVpAdapter);

        mSearchTab.setupWithViewPager(mSearchVp);
        // Fixed mode gives all four tabs equal width with no horizontal scrolling.
        mSearchTab.setTabMode(TabLayout.MODE_FIXED);//设置标签的模式
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued response messages so handleMessage never runs against the views of a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.search_back, R.id.search_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_text://搜索框
                // The query is trimmed, so one made only of spaces counts as empty.
                mSearchText = mSeachEdit.getText().toString().trim();
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden on every tap, whether or not the query is empty.
                imm.hideSoftInputFromWindow(mSeachEdit.getWindowToken(), 0);
                if (!mSearchText.equals("")) {
                    // The query is posted on the default EventBus rather than passed to the
                    // fragments directly. The hot keyword area is then hidden and the result pager
                    // area shown.
                    EventBus.getDefault().post(new SearchEvenBas(mSearchText));
                    mSearchIsShow.setVisibility(View.GONE);
                    mSearchFragment.setVisibility(View.VISIBLE);
                } else if (mSearchText.equals("")) {
                    // An empty query keeps or restores the hot keyword view and hides the results
                    // area.
                    Toast.makeText(SearchAllActivity.this, "请输入要搜索的关键字!", Toast.LENGTH_LONG).show();
                    mSearchIsShow.setVisibility(View.VISIBLE);
                    mSearchFragment.setVisibility(View.GONE);
                }

                break;

        }
    }
}
