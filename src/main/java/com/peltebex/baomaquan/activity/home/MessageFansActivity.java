/*
 * Shows a paged pull-to-refresh list of fan entries and lets the user clear all fan messages. Each
 * fetch posts the current page and the stored token to the fansList endpoint. The response text
 * goes to mHandler with what set to 0 for a refresh or 1 for a load-more; there it is parsed,
 * appended to mData and handed to the adapter. The refresh, load and resume paths share page and
 * mData, and each reset sets page to 1 and clears mData before fetching. The menu popup sends a
 * clear request, and its reply (what 2) empties the list and fetches page 1 again.
 */
package com.peltebex.baomaquan.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.MessageFansLvAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.home.DeleteMessageBean;
import com.peltebex.baomaquan.bean.home.MessageFansBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Function:粉丝管理页
 */
public class MessageFansActivity extends BaseActivity {

    /**
     * 返回图标
     */
    @InjectView(R.id.fans_message_back)
    ImageView mFansMessageBack;
    /**
     * autoListView
     */
    @InjectView(R.id.fans_message_autolistview)
    AutoListView mAutoListView;
    /**
     * 菜单按钮
     */
    @InjectView(R.id.fans_message_menu)
    ImageView mFansMessageMenu;
    /**
     * This placeholder appears only when a -100096 status arrives while mData is empty. Any
     * status-200 reply hides it again.
     */
    @InjectView(R.id.fans_message_default)
    RelativeLayout mFansMessageDefault;
    /**
     * 下拉刷新
     */
    private boolean refresh = false;
    /**
     * 上拉加载
     */
    private boolean load = false;
    /**
     * 菜单
     */
    private PopupWindow mPW;
    /**
     * 页数
     */
    private int page = 1;
    /**
     * gson
     */
    private Gson gson;
    /**
     * 装数据的list
     */
    private List<MessageFansBean.DataBean> mData;
    /**
     * 适配器
     */
    private MessageFansLvAdapter lvAdapter;
    /**
     * handler
     */
    private Handler mHandler = new Handler() {
        // For what 0 and 1 the parsing path is shared, and only the completion call made on the
        // list differs. what 2 is the reply to the clear-messages request.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                case 1:
                    // String.valueOf turns a null obj into the text "null", which Gson parses to
                    // null, so fansBean can be null here.
                    MessageFansBean fansBean = gson.fromJson(String.valueOf(msg.obj), MessageFansBean.class);
                    if (fansBean != null && fansBean.getStatus() == 200) {
                        mFansMessageDefault.setVisibility(View.GONE);
                        // The page is appended, not swapped in. A refresh relies on onRefresh or
                        // onResume having cleared mData first, so page 1 rebuilds the list and
                        // later pages extend it.
                        mData.addAll(fansBean.getData());
                        List<MessageFansBean.DataBean> data = mData;
                        switch (msg.what) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                        }
                        // This passes the item count of this page alone, not the running total in
                        // mData, together with the current page.
                        mAutoListView.setResultSize(fansBean.getData().size(), page);
                        lvAdapter.setListData(data);
                    } else if (fansBean != null && fansBean.getStatus() == -100096) {
                        // The placeholder is shown only when nothing is listed yet, so a -100096
                        // on a later page keeps the fans already loaded on screen.
                        if (mData.size() == 0) {
                            mFansMessageDefault.setVisibility(View.VISIBLE);
                        }
                        mAutoListView.setResultSize(0, page);
                    } else {
                        // Any other status, or a null bean, only ends the pending refresh or load
                        // through completeList and reports zero results.
                        completeList(msg.what);
                        mAutoListView.setResultSize(0, page);
                    }
                    break;
                case 2:
                    // The clear reply's message is shown as a toast. Then the list is emptied and
                    // page 1 is requested again.
                    DeleteMessageBean msgBean = gson.fromJson(String.valueOf(msg.obj), DeleteMessageBean.class);
                    Toast.makeText(MessageFansActivity.this, msgBean.getMessage(), Toast.LENGTH_SHORT).show();
                    page = 1;
                    mData.clear();
                    // The emptied list goes to the adapter at once, so old rows disappear before
                    // the refetch answers.
                    lvAdapter.setListData(mData);
                    getDatas(0);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_fans);
        // Views must be injected before the adapter and listeners are attached to mAutoListView
        // below.
        ButterKnife.inject(this);

        // gson and mData are created before any fetch can post to mHandler, which reads both.
        gson = new Gson();
        mData = new ArrayList<>();

        lvAdapter = new MessageFansLvAdapter(this);
        mAutoListView.setAdapter(lvAdapter);

        setRefresh();

        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is reduced by one to index mData, so position 1 opens the
                // homepage for the first entry's uid.
                MessageFansBean.DataBean dataBean = mData.get(position - 1);
                Intent intent = new Intent(MessageFansActivity.this, PersonalHomepageActivity.class).putExtra("uid", dataBean.getUid());
                startActivity(intent);
            }
        });

    }

    /**
     * 刷新
     */
    private void setRefresh() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and drops the loaded rows, so the handler's
                // append rebuilds the list.
                page = 1;
                mData.clear();
                getDatas(0);
            }
        });
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more advances page before fetching. onError steps it back if the request
                // fails, so a failed move from page 2 to 3 leaves page at 2 for the next try.
                page++;
                getDatas(1);
            }
        });
    }


    @Override
    protected void onResume() {
        // The list reloads from page 1 every time the screen resumes. This is also the first
        // fetch, because onCreate makes none itself.
        page = 1;
        mData.clear();
        getDatas(0);
        super.onResume();
    }

    /**
     * 获取数据
     */
    private void getDatas(final int what) {
        // what is carried through to the handler to choose which completion call ends this
        // request. page and the token stored under "token" (empty string if absent) are read when
        // the request is built.
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/MyCenter/fansList")
                .addParams("page", String.valueOf(page))
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only load-more rolls page back, because a refresh is already at page 1.
                        if (what == 1) {
                            page--;
                        }
                        completeList(what);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Responses are not parsed here. They are posted to mHandler, so parsing
                        // and view updates run in handleMessage on the thread that created the
                        // activity.
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = what;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 0 ends a refresh, and any other value ends a load-more.
     */
    private void completeList(int what) {
        if (what == 0) {
            mAutoListView.onRefreshComplete();
        } else {
            mAutoListView.onLoadComplete();
        }
    }

    /**
     * Back closes the screen, and the menu icon serves as the popup's anchor.
     */
    @OnClick({R.id.fans_message_back, R.id.fans_message_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fans_message_back:
                finish();
                break;
            case R.id.fans_message_menu:
                showPopWindow(mFansMessageMenu);
                break;
        }
    }

    private String type;

    /**
     * 菜单弹出pop
     *
     * @param parent
     */
    public void showPopWindow(View parent) {
        // A new popup is built on every menu tap. Of the three buttons in the shared layout, only
        // the share button stays visible, relabeled as delete-all-messages.
        View view = View.inflate(this, R.layout.webview_pop_listview, null); //获取View
        Button delete = (Button) view.findViewById(R.id.pop_delete);
        Button report = (Button) view.findViewById(R.id.pop_report);
        Button share = (Button) view.findViewById(R.id.pop_share);
        share.setText("删除所有消息");
        delete.setVisibility(View.GONE);
        report.setVisibility(View.GONE);
        // Button backgrounds get alpha 150 out of 255, which makes them partly see-through.
        delete.getBackground().setAlpha(150);
        report.getBackground().setAlpha(150);
        share.getBackground().setAlpha(150);
        // The popup is 300 pixels wide and as tall as its content, and it is focusable so it takes
        // touches.
        mPW = new PopupWindow(view, 300, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPW.setOutsideTouchable(true);
        // The transparent background drawable lets touches outside the popup dismiss it.
        mPW.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPW.setFocusable(true);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The x offset from the anchor's left edge is half the display width minus half the popup
        // width. A 1080-pixel display gives 540 - 150 = 390.
        int xpos = manager.getDefaultDisplay().getWidth() / 2 - mPW.getWidth() / 2;
        mPW.showAsDropDown(parent, xpos, 0);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen sends type "3" to the clear endpoint, and the reply arrives in
                // mHandler as what 2.
                type = "3";
                deleteMessage(type);
                mPW.dismiss();
            }
        });
    }

    /**
     * 删除消息
     */
    private void deleteMessage(String type) {
        // The type and token are posted to the emptyMessage endpoint. A failed request is ignored,
        // so the list stays as it is.
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/MyCenter/emptyMessage")
                .addParams("type", type)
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
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                });
    }

}
