/*
 * Shows a list of experts filtered by category, and offers the categories both as a horizontal
 * strip and as a full-screen popup grid. onCreate starts two POST requests: one for the categories
 * and one for the expert list with an empty category id. Both callbacks pass their results to
 * mHandler, which builds the category views on message 1 and fills the expert adapter on message
 * 2. Message 2 drops any list response that is no longer the newest. The strip and the grid share
 * one PopBean list, so a pick in either shows in both, and tapping an expert opens
 * DoctorDatumActivity.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.adapter.ExpertAdapter;
import com.peltebex.baomaquan.adapter.HomeDataSelectedAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.ExpertListBean;
import com.peltebex.baomaquan.bean.Mavin;
import com.peltebex.baomaquan.bean.PopBean;
import com.peltebex.baomaquan.bean.QuestionsTypeBean;
import com.peltebex.baomaquan.utils.Urls;
import com.peltebex.baomaquan.view.Hlistview;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ExpertListActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.questions_myhlv)
    Hlistview mHlistview;
    @InjectView(R.id.question_iv)
    ImageButton mQuestionIv;
    @InjectView(R.id.mavin_lv)
    ListView mLv;
    @InjectView(R.id.mavin_question)
    ImageView mMavinQuestion;

    private ExpertAdapter mLvAdapter;
    private ExpertAdapter expertAdapter;
    /**
     * Category id for the first expert list request, where empty sends no category; later requests
     * pass ids straight to getListJson and never update this field.
     */
    private String forumType = "";
    private List<QuestionsTypeBean.DataBean> typeBeanData;
    private PopupWindow mPopupWindow;
    /**
     * Category chips shared by mHlistviewAdapter and mGvAdapter; each chip holds its own selected
     * flag, and after a tap the click handlers leave only the tapped chip selected.
     */
    private ArrayList<PopBean> mJiashuju;
    private HomeDataSelectedAdapter mHlistviewAdapter;
    private HomeDataSelectedAdapter mGvAdapter;
    /**
     * Latest accepted expert list; the row click listener reads it when a row is clicked.
     */
    private List<ExpertListBean.DataBean> expertListBeanData;
    private ArrayList<Mavin.DataBean> data;
    /**
     * Counter for expert list requests; each request takes the next value, and only the response
     * carrying the current value is shown.
     */
    private int mListRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_list);
        ButterKnife.inject(this);

        mIncludeTextTv.setText("专家列表");
        mQuestionIv.setVisibility(View.GONE);

        expertAdapter = new ExpertAdapter(this);
        mLv.setAdapter(expertAdapter);

        // Fills data with nine placeholder entries, for i from 1 to 9, whose one varying field is
        // i*21000 as text, so 21000 up to 189000.
        jiashuju();
        getDatas();
    }

    private void jiashuju() {
        data = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            int a = i*21000 ;
            data.add(new Mavin.DataBean("Public/images/default_avatar_32_32.jpg",
                    "小孩儿咳嗽老不好??  急急急!!!", "北京医院", "儿童科", "主治医生", "wwww.baidu.com"
                    , "昵称",  "专家个人说明", "9999+", "问题id", "专家用户id", a + "","1","1","1" ));
        }
    }

    /**
     * The two requests run at the same time and may answer in either order; handling message 2
     * does not depend on message 1 having arrived.
     */
    private void getDatas() {
        getMavinData();
        getListJson(forumType);
    }

    /**
     * Turns typeBeanData into PopBean chips with the first one selected, binds them to the strip,
     * and makes a tap select that chip and reload the experts for its id. Each id must parse as an
     * int or parseInt throws; an empty category list gives no chips and none selected.
     */
    private void hlsGetDatas() {

        mJiashuju = new ArrayList<>();
        for (int i = 0; i < typeBeanData.size(); i++) {
            String title = typeBeanData.get(i).getTitle();
            int id = Integer.parseInt(typeBeanData.get(i).getId());
            if (i == 0) {
                mJiashuju.add(new PopBean(id, title, true));
            } else {
                mJiashuju.add(new PopBean(id, title, false));
            }
        }

        mHlistviewAdapter = new HomeDataSelectedAdapter(this, mJiashuju, R.layout.item_hlv);
        mHlistview.setAdapter(mHlistviewAdapter);
        //为Hlistview设置条目的点击监听
        mHlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the flag on every other chip, so only the tapped chip stays selected, and
                // requests that category's experts.
                for (int i = 0; i < mJiashuju.size(); i++) {
                    if (i == position) {
                        mJiashuju.get(position).setSelected(true);

                        int a = mJiashuju.get(position).getId();
                        getListJson(a + "");

                    } else {
                        mJiashuju.get(i).setSelected(false);
                    }
                }
                mHlistviewAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Requests the categories, parses the reply inside the callback and passes the DataBean list
     * to mHandler as message 1; on failure only a toast is shown, so neither the strip nor the
     * popup is built.
     */
    private void getMavinData() {
        final String url = "http://api.expertapp.example/app/answers/classification/";
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Urls.TOKEN)
                .addParams("type", "2")
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ExpertListActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        QuestionsTypeBean typeBean = new Gson().fromJson(response, QuestionsTypeBean.class);
                        List<QuestionsTypeBean.DataBean> typeBeanData = typeBean.getData();
                        Message message = new Message();
                        message.what = 1;
                        message.obj = typeBeanData;
                        mHandler.sendMessage(message);

                    }
                });

    }

    /**
     * Requests page 1 of the experts for the given category id; the parameter hides the forumType
     * field. The raw reply goes to mHandler as message 2 with this request's sequence number in
     * arg1, and is parsed there.
     */
    private void getListJson(final String forumType) {
        final String url = "http://api.expertapp.example/app/answers/expertSurface/";
        // Example: the onCreate request takes 1, tapping category A takes 2 and then B takes 3; if
        // A's reply arrives after B was sent, its arg1 of 2 no longer equals 3 and it is
        // discarded.
        final int seq = ++mListRequestSeq;

        OkHttpUtils.post()
                .url(url)
                .addParams("page", "1")
                .addParams("id", forumType)
                .addParams("token", Urls.TOKEN)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ExpertListActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = seq;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });


    }

    /**
     * Built on the main thread with that thread's looper, so handleMessage runs there and may
     * update views; what 1 carries the category list and what 2 carries a raw expert list reply.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {

                    typeBeanData = (List<QuestionsTypeBean.DataBean>) msg.obj;

                    // hlsGetDatas must run first, because initPopWindow gives mJiashuju to the
                    // grid adapter and its click handler refreshes mHlistviewAdapter, and
                    // hlsGetDatas creates both.
                    hlsGetDatas();

                    initPopWindow();

                }
                break;
                case 2: {
                    // This break leaves the switch, so a stale reply is ignored without being
                    // parsed.
                    if (msg.arg1 != mListRequestSeq) break;
                    String response = (String) msg.obj;
                    ExpertListBean expertListBean = new Gson().fromJson(response, ExpertListBean.class);
                    expertListBeanData = expertListBean.getData();

                    getAdapter();
                }
                break;
            }

        }
    };

    /**
     * Pushes the list into the adapter and sets the row listener again on each reply; the listener
     * reads expertListBeanData when clicked, so it always uses the newest accepted list.
     */
    private void getAdapter() {

        expertAdapter.setData1(expertListBeanData,1);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExpertListActivity.this, DoctorDatumActivity.class);

                // The row position is used as the index into expertListBeanData to pick the uid,
                // which is sent as the id extra.
                intent.putExtra("id",expertListBeanData.get(position).getUid() );
                startActivity(intent);
            }
        });
    }

    //热点选择弹出框
    private void initPopWindow() {
        // Builds a full-screen popup with a grid over the same chips as the strip; every call
        // creates a new PopupWindow and stores it in mPopupWindow.
        View popView = View.inflate(this, R.layout.fragmentquestions_pop, null);
        GridView gv = (GridView) popView.findViewById(R.id.fragment_question_pop_gv);
        // 为GirdView绑定数据源
        mGvAdapter = new HomeDataSelectedAdapter(this, mJiashuju, R.layout.item_pop_gv);
        gv.setAdapter(mGvAdapter);

        // 实例化一个PopuWindow对象
        mPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        // 设置此参数获得Focus，如果没有这个参数则不能响应OnTouch事件
        mPopupWindow.setFocusable(true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // 背景整体透明化（0-255之间）
        mPopupWindow.getBackground().setAlpha(0);

        //   蒙版颜色
        View view = popView.findViewById(R.id.view_pop);
        view.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // 77 out of 255 gives the mask about 30 percent opacity, while the window background set
        // above stays fully transparent.
        view.getBackground().setAlpha(77);

        // 关闭弹出框
        View imageView = popView.findViewById(R.id.fragment_question_title_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHide();
            }
        });

        // 为GirdView绑定监听器
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-selection loop as the strip; both adapters share mJiashuju, so both
                // are refreshed before the popup closes.
                for (int i = 0; i < mJiashuju.size(); i++) {
                    if (i == position) {
                        mJiashuju.get(position).setSelected(true);
                        int a = mJiashuju.get(i).getId();

                        getListJson(a + "");
                    } else {
                        mJiashuju.get(i).setSelected(false);
                    }
                }
                mGvAdapter.notifyDataSetChanged();
                mHlistviewAdapter.notifyDataSetChanged();
                popHide();
            }

        });
    }

    //pop关闭
    private void popHide() {
        // mPopupWindow stays null until the categories arrive, so this check lets popHide be
        // called at any time.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @OnClick({R.id.include_back_iv, R.id.question_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                this.finish();
                break;
            //选择热点
            case R.id.question_iv: {
                // A popup that exists but is hidden is shown again as it is; if none exists yet,
                // or one is already showing, a new one is built and shown. NO_GRAVITY with offsets
                // 0,0 places it at the top-left of the window.
                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    mPopupWindow.showAtLocation(mHlistview, Gravity.NO_GRAVITY, 0, 0);
                }else{
                    initPopWindow();
                    mPopupWindow.showAtLocation(mHlistview, Gravity.NO_GRAVITY, 0, 0);
                }
                break;

            }
        }

    }
}
