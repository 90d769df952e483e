/*
 * Lists system notifications a page at a time, with pull-to-refresh, load-more and a popup that
 * deletes all messages. getDatas posts the current page and token. Its response reaches mHandler
 * tagged 0 for refresh or 1 for load-more, and the handler appends the rows to mData and hands the
 * whole list to the adapter, or shows the empty-state layout. Deleting posts a type, and handler
 * message 2 then clears the list and reloads from page 1. page and mData are shared by the
 * listeners, the network callbacks and the handler.
 */
package com.peltebex.baomaquan.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.InformLvAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.home.DeleteMessageBean;
import com.peltebex.baomaquan.bean.home.InformLvBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InformActivity extends BaseActivity {

    @InjectView(R.id.inform_message_menu)
    ImageView mInformMessageMenu;
    @InjectView(R.id.inform_autolistview)
    AutoListView mAutoListView;
    private boolean refresh = false;
    private boolean load = false;
    private Gson gson;
    private InformLvAdapter lvAdapter;
    /**
     * mData holds every page loaded so far, and the same list object is given to the adapter. It
     * is cleared on refresh and after a delete.
     */
    private List<InformLvBean.DataBean> mData;
    /**
     * page starts at 1. It goes up before a load-more request, comes back down if that request
     * fails, and returns to 1 on refresh or delete.
     */
    private int page = 1;
    private PopupWindow mPW;
    private String type;
    @InjectView(R.id.inform_message_default)
    RelativeLayout mInformMessageDefault;
    /**
     * Messages 0 and 1 carry a list response and 2 carries a delete response. Whatever arrives is
     * applied to mData and the views on the thread that created this Handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                case 1:
                    InformLvBean lvBean = gson.fromJson(String.valueOf(msg.obj), InformLvBean.class);
                    if (lvBean != null && lvBean.getStatus() == 200) {
                        mInformMessageDefault.setVisibility(View.GONE);
                        // The new page is appended to mData. A refresh has already emptied mData
                        // before its request, so its response replaces the list. For example, page
                        // 1 with 10 rows and then page 2 with 10 rows leave mData with 20.
                        mData.addAll(lvBean.getData());
                        List<InformLvBean.DataBean> data = mData;
                        switch (msg.what) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                            default:
                                break;
                        }
                        // The list is told how many rows this page returned and which page it was.
                        // The other branches pass 0.
                        mAutoListView.setResultSize(lvBean.getData().size(), page);
                        lvAdapter.setData(data);
                    } else if (lvBean != null && lvBean.getStatus() == -100096) {
                        if (mData.size()==0){
                            mInformMessageDefault.setVisibility(View.VISIBLE);
                        }
                        mAutoListView.setResultSize(0, page);
                    } else {
                        // For any other status, or a null bean, the pending refresh or load is
                        // ended by what and the list is told the page had no results.
                        if (msg.what == 0) {
                            mAutoListView.onRefreshComplete();
                        } else {
                            mAutoListView.onLoadComplete();
                        }
                        mAutoListView.setResultSize(0, page);
                    }
                    break;
                // After a delete, the server's message is toasted and page goes back to 1. The
                // empty list is pushed to the adapter so the rows vanish at once, and then a fresh
                // first-page request is sent as a refresh.
                case 2:
                    DeleteMessageBean msgBean = gson.fromJson(String.valueOf(msg.obj), DeleteMessageBean.class);
                    Toast.makeText(InformActivity.this, msgBean.getMessage(), Toast.LENGTH_SHORT).show();
                    page = 1;
                    mData.clear();
                    lvAdapter.setData(mData);
                    getDatas(0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        ButterKnife.inject(this);
        gson = new Gson();
        mData = new ArrayList<>();
        lvAdapter = new InformLvAdapter(this);
        mAutoListView.setAdapter(lvAdapter);
        // The first load is tagged 0, so it ends the same way a refresh does. The refresh and load
        // listeners are attached after this request is sent.
        getDatas(0);
        refresh();
    }

    private void refresh() {
        //设置响应下拉刷新的监听器
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page and mData are reset before the request. The adapter is not updated until
                // the response arrives.
                page = 1;
                mData.clear();
                getDatas(0);
            }
        });

        //设置响应加载更多的监听器
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // page is raised before the request so the server gets the next page, and onError
                // lowers it again if the request fails.
                page++;
                getDatas(1);
            }
        });
    }

    /**
     * what is captured by the callbacks and decides which handler branch runs and whether refresh
     * or load completion is called.
     */
    private void getDatas(final int what) {
        OkHttpUtils
                .post()
                .url("http://api.app.example/app/MyCenter/systemNotificationList")
                .addParams("page", String.valueOf(page))
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // When a request fails, no message is sent, so mData is left as it is. A
                        // failed load-more also rolls page back, so the next load asks for that
                        // same page again.
                        if (what == 0) {
                            mAutoListView.onRefreshComplete();
                        } else {
                            page--;
                            mAutoListView.onLoadComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.obj = response;
                        // what is passed on so the handler ends the same kind of operation that
                        // started this request.
                        msg.what = what;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @OnClick({R.id.inform_message_back, R.id.inform_message_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inform_message_back:
                finish();
                break;
            case R.id.inform_message_menu:
                showPopWindow(mInformMessageMenu);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses a three-button popup layout. Delete and report are hidden, and the share button
     * becomes "delete all messages". All three buttons' backgrounds are made partly transparent.
     */
    public void showPopWindow(View parent) {
        //contentView是我们设置的布局
        final View view = View.inflate(this, R.layout.webview_pop_listview, null);
        //分别获取到我们布局中的三个控件
        Button delete = (Button) view.findViewById(R.id.pop_delete);
        Button report = (Button) view.findViewById(R.id.pop_report);
        Button share = (Button) view.findViewById(R.id.pop_share);
        share.setText("删除所有消息");
        delete.setVisibility(View.GONE);
        report.setVisibility(View.GONE);
        //设置背景透明度
        delete.getBackground().setAlpha(150);
        report.getBackground().setAlpha(150);
        share.getBackground().setAlpha(150);
        //参数为1.contentView 2.宽度 3.高度
        mPW = new PopupWindow(view, 300, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //设置点击外部可取消显示
        mPW.setOutsideTouchable(true);
        //设置PopupWindow的背景
        mPW.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置PopupWindow是否能获得焦点
        mPW.setFocusable(true);
        //获取窗口管理器
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The offset is half the screen width minus half the popup width. On a 1080 px wide
        // display that gives 540 - 150 = 390. showAsDropDown measures the offset from the anchor's
        // left edge.
        int xpos = manager.getDefaultDisplay().getWidth() / 2 - mPW.getWidth() / 2;
        //显示PopupWindow 1.父控件 2.偏移量x 3.偏移量y
        mPW.showAsDropDown(parent, xpos, 0);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string "4" is sent as the delete type, and the popup is dismissed right
                // after the request starts.
                type = "4";
                deleteMessage(type);
                mPW.dismiss();
            }
        });
    }

    /**
     * On a network error, a "delete failed" toast is shown and the list stays the same. On a
     * response, the string goes to mHandler as message 2.
     */
    private void deleteMessage(String type) {
        OkHttpUtils
                .post()
                .url("http://api.app.example/app/MyCenter/emptyMessage")
                .addParams("type", type)
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(InformActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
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
