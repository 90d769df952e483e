/*
 * Shows a paged list of forum posts loaded from one of three endpoints, picked from the intent's
 * "city" and "daten" extras. When type is "3" it also shows a grid of experts. Each network
 * response is put in a Message whose what code (0 refresh, 1 load more, 2 experts) sends it
 * through mHandler. mHandler parses it with Gson and updates the list, the adapter and the empty
 * placeholder. The refresh and load listeners, the error callback and the handler all share page
 * and data. A refresh clears data and sets page back to 1, a load increments page, and a failed
 * load rolls page back. Tapping a post opens a web view, and tapping an expert opens that user's
 * homepage.
 */
package com.peltebex.baomaquan.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.adapter.ForumCircleLvAdapter;
import com.peltebex.baomaquan.adapter.ForumLvAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.FourmUpBean;
import com.peltebex.baomaquan.bean.forum.GetStickBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ForumCircleActivity extends BaseActivity {

    @InjectView(R.id.forum_circle_autolistview)
    AutoListView mAutoListView;
    @InjectView(R.id.forum_circle_back)
    ImageView mForumCircleBack;
    @InjectView(R.id.forum_circle_text_tv)
    TextView mForumCircleTextTv;
    @InjectView(R.id.forum_circle_default)
    RelativeLayout mForumCircleDefault;
    @InjectView(R.id.forum_circle_gridview)
    GridView mForumCircleGridview;
    @InjectView(R.id.forum_circle_rela2)
    RelativeLayout mForumCircleRela2;
    private boolean refresh = false;
    private boolean load = false;
    private String mCity = "";
    private String type = "";
    private ForumLvAdapter mAdapter;
    private Gson gson;
    /**
     * Posts from every page loaded so far, in order. The item click reads this list directly, so
     * it must match what the adapter shows.
     */
    private List<GetStickBean.DataBean> data;
    /**
     * Replaced as a whole when an expert response arrives; the grid click looks up uids here by
     * position.
     */
    private List<FourmUpBean.DataBean.ExpertBean> expert;
    /**
     * One-based page number sent as the "page" parameter; setResultSize also receives it.
     */
    private int page = 1;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_circle);
        // Must come after setContentView, because the views are looked up in the inflated layout;
        // initAdapter below depends on mAutoListView already being injected.
        ButterKnife.inject(this);
        gson = new Gson();
        data = new ArrayList<>();
        expert = new ArrayList<>();
        initAdapter();
        type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        String daten = getIntent().getStringExtra("daten");
        mCity = getIntent().getStringExtra("city");
        // Only type "3" shows the expert row and requests the hot expert list; for any other type
        // the grid stays hidden and without an adapter.
        if (null != type && type.equals("3")) {
            mForumCircleRela2.setVisibility(View.VISIBLE);
            getHotData();
            mForumCircleGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent putExtra = new Intent(ForumCircleActivity.this, PersonalHomepageActivity.class).putExtra("uid", expert.get(position).getUid());
                    startActivity(putExtra);
                }
            });
        }
        // A non-empty city picks getCity whatever daten holds. Otherwise daten picks between the
        // two: no city and daten "x" gives talentPaste, while no city and no daten gives getStick.
        if (TextUtils.isEmpty(mCity)) {
            if (TextUtils.isEmpty(daten)) {
                url = "http://api.app-host.example/app/friends/getStick";
            } else {
                url = "http://api.app-host.example/app/friends/talentPaste";
            }
        } else {
            url = "http://api.app-host.example/app/friends/getCity";
        }
        // The first page is requested only when a type or city was passed. It goes with what = 1,
        // so its response ends the list's load indicator rather than the refresh one.
        if (!TextUtils.isEmpty(type) || !TextUtils.isEmpty(mCity)) {
            mForumCircleTextTv.setText(title);
            getCircleData(1);
        }
        refresh();
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ForumCircleActivity.this, WebViewActivity.class);
                // List positions are shifted by one from data, so position 1 reads data.get(0). A
                // picture is sent only when the post has at least one image.
                if (data.get(position - 1).getFetchContent().getImage().size() > 0) {
                    intent.putExtra("picurl", data.get(position - 1).getFetchContent().getImage().get(0).getBig());
                }
                intent.putExtra("title", data.get(position - 1).getFetchContent().getTitle());
                // The description is capped at 20 characters: 35 characters of content send only
                // the first 20, and 12 characters are sent whole.
                if (data.get(position - 1).getFetchContent().getContent().length() > 20) {
                    intent.putExtra("description", data.get(position - 1).getFetchContent().getContent().substring(0, 20));
                } else {
                    intent.putExtra("description", data.get(position - 1).getFetchContent().getContent());
                }
                intent.putExtra("id", data.get(position - 1).getFetchContent().getId());
                intent.putExtra("uid", data.get(position - 1).getFetchContent().getUid());
                intent.putExtra("tag", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新,加载更多
     */
    private void refresh() {
        //设置为下拉刷新
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // data is cleared before the request goes out. A refresh that fails therefore
                // leaves the list empty until the next successful load.
                data.clear();
                page = 1;
                getCircleData(0);
            }
        });
        //设置加载监听事件
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // page is advanced before the request; onError takes it back for a failed load so
                // the same page is asked for again.
                page++;
                getCircleData(1);
            }
        });
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        mAdapter = new ForumLvAdapter(this);
        mAutoListView.setAdapter(mAdapter);//赋值给mAutoListView
    }

    /**
     * 加载数据
     */
    private void getCircleData(final int what) {
        // user_state defaults to 3 when unset. A value of 1 sends the stored due date as a day
        // stamp, 2 sends the baby's birthday, and any other value sends both as empty strings. A
        // ParseException also leaves the value empty.
        int user_state = SharedPrefsUtil.getValue(this, "user_state", 3);
        String user_yuchanqi = "", user_babybirthday = "";
        if (user_state == 1) {
            try {
                user_yuchanqi = Utils.dateToStampDay(SharedPrefsUtil.getValue(this, "user_yuchanqi", ""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (user_state == 2) {
            try {
                user_babybirthday = Utils.dateToStampDay(SharedPrefsUtil.getValue(this, "user_babybirthday", ""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        final PostFormBuilder post = OkHttpUtils.post();
        post.url(this.url);
        PostFormBuilder uid = post.addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""));
        // The city parameter takes the place of type, matching the getCity endpoint chosen in
        // onCreate.
        if (TextUtils.isEmpty(mCity)) {
            uid.addParams("type", type);
        } else {
            uid.addParams("city", mCity);
        }
        uid
                .addParams("page", String.valueOf(page))
                .addParams("token", SharedPrefsUtil.getValue(ForumCircleActivity.this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("birthday", user_babybirthday)
                .addParams("pre_production_date", user_yuchanqi)
                .addParams("pregnant", user_state + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Load errors keep page at 1 or above. Example: a failed load of page 3 sets it
                // back to 2, and a failed first load stays at 1.
                if (what == 1) {
                    if (page > 1) {
                        page--;
                    }
                    mAutoListView.onLoadComplete();
                } else {
                    mAutoListView.onRefreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is not used here; it is handed to mHandler, so parsing and view
                // updates happen in handleMessage.
                Message message = new Message();
                message.obj = response;
                message.what = what;
                mHandler.sendMessage(message);
            }
        });

    }

    // what: 0 = refresh, 1 = load more, 2 = hot experts
    private Handler mHandler = new Handler() {
        // mHandler is built with the no-argument Handler constructor while the activity is
        // created. It is therefore bound to that thread's Looper, and handleMessage runs there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String string = (String) msg.obj;
            switch (msg.what) {
                case 0:
                case 1:
                    GetStickBean getStickBean = gson.fromJson(string, GetStickBean.class);
                    //设置刷新,或记载结束
                    switch (msg.what) {
                        // Ends the indicator that matches the request kind before the result is
                        // looked at, so the list leaves its busy state on every outcome, including
                        // a failed parse.
                        case 1:
                            mAutoListView.onLoadComplete();
                            break;
                        case 0:
                            mAutoListView.onRefreshComplete();
                            break;
                    }
                    // Status 200 is success. The new page is appended to data, setResultSize gets
                    // that page's item count and page number, and the full accumulated list is
                    // given to the adapter again.
                    if (null != getStickBean && getStickBean.getStatus() == 200) {
                        mForumCircleDefault.setVisibility(View.GONE);
                        data.addAll(getStickBean.getData());//填充数据
                        /*
                         *  三步完成autoListview 数据添加
                         *  1：获取接口返回的数据
                         *  2:判断是什么状态,
                         *  3：调用mAutoListView.setResultSize(),方法开始
                         */
                        mAutoListView.setResultSize(getStickBean.getData().size(), page);
                        mAdapter.setHomeAdapterData(data, 1);
                    } else if (null != getStickBean && getStickBean.getStatus() != -100096) {
                        Utils.showToast(ForumCircleActivity.this, getStickBean.getMessage());
                    } else {
                        mAutoListView.setResultSize(0, page);
                    }
                    // The placeholder reappears whenever the adapter ends up empty, whichever
                    // branch ran above.
                    if (mAdapter.getCount() == 0) {
                        mForumCircleDefault.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // Expert responses treat status 0 as success, unlike the post list, which
                    // expects 200.
                    FourmUpBean fourmUpBean = gson.fromJson(string, FourmUpBean.class);
                    if (null != fourmUpBean && fourmUpBean.getStatus() == 0) {
                        expert = fourmUpBean.getData().getExpert();
                        // A new adapter is built around the replaced list, so the grid and the
                        // click lookup use the same expert list.
                        mForumCircleGridview.setAdapter(new ForumCircleLvAdapter(ForumCircleActivity.this, expert));
                    }
                    break;
            }
        }
    };

    private void getHotData() {
        OkHttpUtils.post().url("http://api.app-host.example/app/friends/bayerIsche")
                .addParams("token", SharedPrefsUtil.getValue(ForumCircleActivity.this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(ForumCircleActivity.this, "user_uid", ""))
                .addParams("type","1")
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        });
    }

    @OnClick({R.id.forum_circle_back, R.id.forum_circle_rela2})
    public void OnClick(View view) {
        // Handles the two ids registered through the view injector: back closes the activity, and
        // the second row opens DarenBangActivity.
        switch (view.getId()) {
            case R.id.forum_circle_back:
                finish();
                break;
            case R.id.forum_circle_rela2:
                Intent intent = new Intent(ForumCircleActivity.this, DarenBangActivity.class);
                startActivity(intent);
                break;
        }
    }
}
