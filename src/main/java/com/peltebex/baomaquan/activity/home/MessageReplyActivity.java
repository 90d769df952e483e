/*
 * Shows one of two paged message lists, chosen by the "id" extra: 0 loads from the AnswerList
 * endpoint and 1 from the FabulousList endpoint, and the title comes from the "title" extra. Each
 * fetch posts page and token, and replies reach mHandler with what 0 for a refresh or 1 for a
 * load-more. There they are appended to mBeanList, which the adapter shows together with mId. The
 * refresh and load paths share page and mBeanList. The menu popup sends a clear request whose
 * reply, what 2, empties the list and fetches page 1 again.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.ReplyMessageLvAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.home.DeleteMessageBean;
import com.peltebex.baomaquan.bean.home.ReplyPraiseBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Function:回复管理界面
 */
public class MessageReplyActivity extends BaseActivity {

    /**
     * 本地布局控件
     */
    /**
     * 刷新界面
     */
    @InjectView(R.id.reply_message_autolistview)
    AutoListView mAutoListView;
    /**
     * 返回界面
     */
    @InjectView(R.id.reply_message_back)
    ImageView mReplyMessageBack;
    /**
     * title
     */
    @InjectView(R.id.reply_message_title)
    TextView mReplyMessageTitle;
    /**
     * 菜单
     */
    @InjectView(R.id.reply_message_menu)
    ImageView mMenu;
    /**
     * 默认界面
     */
    @InjectView(R.id.reply_message_default)
    RelativeLayout mReplyMessageDefault;
    /**
     * 下拉刷新
     */
    private boolean refresh = false;
    /**
     * 上拉加载
     */
    private boolean load = false;
    /**
     * 删除消息的类型
     */
    private String type = "";
    /**
     * gson
     */
    private Gson gson;
    /**
     * 适配器
     */
    private ReplyMessageLvAdapter mLvAdapter;
    /**
     * 接口地址
     */
    private String url;
    /**
     * 回复的list
     */
    private List<ReplyPraiseBean.DataBean> mBeanList;
    /**
     * 页码
     */
    private int page = 1;
    /**
     * id
     */
    private int mId;
    /**
     * 菜单
     */
    private PopupWindow mPW;
    /**
     * 消息处理
     */
    private Handler mHandler = new Handler() {
        // For what 0 and 1 the parsing path is shared, and only the completion call differs. what
        // 2 is the reply to the clear request.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                case 1:
                    // String.valueOf turns a null obj into "null", which Gson parses to null,
                    // hence the null checks below.
                    ReplyPraiseBean praiseBean = gson.fromJson(String.valueOf(msg.obj), ReplyPraiseBean.class);
                    if (praiseBean != null && praiseBean.getStatus() == 200) {
                        mReplyMessageDefault.setVisibility(View.GONE);
                        // Rows are appended. A refresh relies on onRefresh having cleared
                        // mBeanList, so page 1 rebuilds the list and later pages extend it.
                        mBeanList.addAll(praiseBean.getData());
                        List<ReplyPraiseBean.DataBean> mBean = mBeanList;
                        switch (msg.what) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                        }
                        // This passes the size of this page alone, not the running total, together
                        // with the current page.
                        mAutoListView.setResultSize(praiseBean.getData().size(), page);
                        // mId goes to the adapter with every update, so the same adapter serves
                        // both list kinds.
                        mLvAdapter.setListData(mBean, mId);
                    } else if (praiseBean != null && praiseBean.getStatus() == -100096) {
                        // The placeholder is shown only when nothing is loaded yet, so a -100096
                        // on a later page keeps the earlier rows visible.
                        if (mBeanList.size() == 0) {
                            mReplyMessageDefault.setVisibility(View.VISIBLE);
                        }
                        mAutoListView.setResultSize(0, page);
                    } else {
                        // Any other status, or a null bean, ends whichever refresh or load is
                        // pending and reports zero results.
                        if (msg.what == 0) {
                            mAutoListView.onRefreshComplete();
                        } else {
                            mAutoListView.onLoadComplete();
                        }
                        mAutoListView.setResultSize(0, page);
                    }
                    break;
                case 2:
                    // The server's message is shown as a toast. Then the list is emptied, the
                    // adapter is updated at once, and page 1 is fetched again.
                    DeleteMessageBean msgBean = gson.fromJson(String.valueOf(msg.obj), DeleteMessageBean.class);
                    Toast.makeText(MessageReplyActivity.this, msgBean.getMessage(), Toast.LENGTH_SHORT).show();
                    page = 1;
                    mBeanList.clear();
                    mLvAdapter.setListData(mBeanList, mId);
                    getData(0);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_reply);
        ButterKnife.inject(this);

        gson = new Gson();
        mBeanList = new ArrayList<>();
        mLvAdapter = new ReplyMessageLvAdapter(this);
        mAutoListView.setAdapter(mLvAdapter);

        // The title shown comes from the caller through the "title" extra.
        String title = getIntent().getStringExtra("title");
        mReplyMessageTitle.setText(title);
        // mId defaults to 120 when the extra is absent. It selects url and the delete type, and it
        // goes to the adapter.
        mId = getIntent().getIntExtra("id", 120);

        // url must be chosen here, before getData below reads it.
        if (mId == 0) {
            url = "http://api.app.example/app/MyCenter/AnswerList";
        } else if (mId == 1) {
            url = "http://api.app.example/app/MyCenter/FabulousList";
        }

        // The first page is fetched once, in onCreate. Coming back to the screen does not reload
        // it.
        getData(0);

        setRefresh();

    }

    /**
     * 刷新
     */
    private void setRefresh() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and drops the loaded rows before fetching.
                page = 1;
                mBeanList.clear();
                getData(0);
            }
        });
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more advances page before fetching, and onError steps it back when the
                // request fails.
                page++;
                getData(1);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(final int what) {
        // The request goes to the url chosen in onCreate. what travels with the response so the
        // handler can pick the matching completion call.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("page", String.valueOf(page))
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed refresh only ends the refresh. A failed load-more also steps
                        // page back, for example from 3 to 2. Both then show a network-error
                        // toast.
                        if (what == 0) {
                            mAutoListView.onRefreshComplete();
                        } else {
                            page--;
                            mAutoListView.onLoadComplete();
                        }
                        Toast.makeText(MessageReplyActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is handed to mHandler, so parsing and view updates run in
                        // handleMessage on the thread that created the activity.
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = what;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.reply_message_back, R.id.reply_message_menu})
    public void OnClick(View view) {
        // Back closes the screen, and the menu icon serves as the popup's anchor.
        switch (view.getId()) {
            case R.id.reply_message_back:
                finish();
                break;
            case R.id.reply_message_menu:
                showPopWindow(mMenu);
                break;
        }
    }

    /**
     * 菜单弹出pop
     *
     * @param parent
     */
    public void showPopWindow(View parent) {
        // A new popup is built on each menu tap. Only the share button stays visible, relabeled as
        // delete-all-messages.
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
        // The popup is 300 pixels wide, wraps its content in height, and is focusable so it takes
        // touches.
        mPW = new PopupWindow(view, 300, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPW.setOutsideTouchable(true);
        // The transparent background lets touches outside the popup dismiss it.
        mPW.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPW.setFocusable(true);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Half the display width minus half the popup width gives the x offset from the anchor's
        // left edge. A 1080-pixel display yields 540 - 150 = 390.
        int xpos = manager.getDefaultDisplay().getWidth() / 2 - mPW.getWidth() / 2;
        mPW.showAsDropDown(parent, xpos, 0);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete type follows the list: mId 0 sends "1", and any other mId sends "2".
                if (mId == 0) {
                    type = "1";
                } else {
                    type = "2";
                }
                deleteMessage(type);
                mPW.dismiss();
            }
        });
    }

    /**
     * 删除消息
     */
    private void deleteMessage(String type) {
        // The type and token are posted to the emptyMessage endpoint. A failure is ignored and the
        // list is left unchanged, while a reply arrives in mHandler as what 2.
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
