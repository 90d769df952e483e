/*
 * Shows a paged list of users in an AutoListView, where tapping a row opens that user's
 * PersonalHomepageActivity. getBangData posts the current page and forwards the response to
 * mHandler, with message code 0 for a refresh and 1 for a load-more. The handler parses the
 * response with Gson, appends the rows to data, gives the list to the adapter, ends the matching
 * list animation and reports the page's row count. Refresh clears data and sets page to 1;
 * load-more raises page first and rolls it back if the request fails. A status of -1 clears stored
 * preferences and opens LoginActivity.
 */
package com.peltebex.baomaquan.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.DarenBangAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.forum.DarenBangBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 达人榜
 *
 */
public class DarenBangActivity extends BaseActivity {
    @InjectView(R.id.daren_bang_back)
    ImageView mDarenBangBack;
    @InjectView(R.id.daren_bang_autolistview)
    AutoListView mAutoListView;
    private DarenBangAdapter bangAdapter;
    private boolean refresh = false;
    private boolean load = false;
    /**
     * Page number sent to the server. It is 1 at start and after a refresh, raised by load-more
     * and lowered again when a load-more request fails.
     */
    private int page = 1;
    /**
     * All rows loaded so far, in display order; the item click handler reads it by adjusted
     * position.
     */
    private List<DarenBangBean.DataBean> data;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daren_bang);
        ButterKnife.inject(this);

        gson = new Gson();
        data = new ArrayList<>();
        initAdapter();
        // The first load uses code 0, so its response is handled like a refresh and ends the
        // refresh state.
        getBangData(0);
        refreshLoad();

        mDarenBangBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 下拉刷新上拉加载
     */
    private void refreshLoad() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows before requesting page 1, so the response replaces the old list
                // instead of adding to it.
                data.clear();
                page = 1;
                getBangData(0);
            }
        });

        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Raises page before asking for it. If the request fails, onError lowers it again;
                // for example, a failed load of page 2 puts page back to 1, so the next load-more
                // asks for page 2 again.
                page++;
                getBangData(1);
            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        bangAdapter = new DarenBangAdapter(this);
        mAutoListView.setAdapter(bangAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of data, so position 1 maps to data.get(0).
                DarenBangBean.DataBean dataBean = data.get(position - 1);
                Intent intent = new Intent(DarenBangActivity.this, PersonalHomepageActivity.class)
                        .putExtra("uid", dataBean.getUid());
                startActivity(intent);
            }
        });
    }

    /**
     * 获得达人榜信息
     */
    private void getBangData(final int what) {
        // Requests one page of users with a fixed type of "2", plus the stored token and fixed
        // client fields.
        OkHttpUtils.post()
                .url("http://api.appserver.example/app/friends/randFollow")
                .addParams("page", String.valueOf(page))
                .addParams("type", "2")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a failed load-more rolls back page. A failed refresh only ends the
                        // refresh animation, and page stays at 1.
                        if (what == 1) {
                            page--;
                            mAutoListView.onLoadComplete();
                        } else {
                            mAutoListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.obj = response;
                        // Passes the caller's code through, so the handler can tell a refresh
                        // response from a load-more response.
                        msg.what = what;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Created during activity construction with the no-argument constructor, so handleMessage runs
     * on that thread's looper and can update the list directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            switch (msg.what) {
                /**下拉刷新*/
                case 0:
                    /**上拉加载*/
                case 1:
                    // Codes 0 and 1 share this parsing path; msg.what is checked again below only
                    // to end the matching animation.
                    DarenBangBean bangBean = gson.fromJson(json, DarenBangBean.class);
                    if (bangBean != null && bangBean.getStatus() == 200) {
                        // Appends the new rows. After a refresh, data was emptied first, so it
                        // then holds just page 1.
                        data.addAll(bangBean.getData());
                        // dataList is the same list object as data, not a copy.
                        List<DarenBangBean.DataBean> dataList = data;
                        bangAdapter.setListData(dataList);
                        switch (msg.what) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                        }
                        // Reports how many rows this page returned together with the current page
                        // number, for example 10 rows for page 2.
                        mAutoListView.setResultSize(bangBean.getData().size(), page);
                    } else {
                        switch (msg.what) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                        }
                        // A null parse result or a status other than 200 reports zero rows for the
                        // current page; page itself is not rolled back here.
                        mAutoListView.setResultSize(0, page);
                    }
                    // This check runs after the list has already been updated. With status -1, the
                    // user is sent to LoginActivity after local values are cleared.
                    if (bangBean != null && bangBean.getStatus() == -1) {
                        //清空本地参数
                        SharedPrefsUtil.setClean(DarenBangActivity.this);
                        startActivity(new Intent(DarenBangActivity.this, LoginActivity.class));
                    }
                    break;
            }
        }
    };
}
