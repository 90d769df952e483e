/*
 * Shows a week-based screen with two server-fed sections and a popup for picking one of 40 weeks.
 * onCreate builds the popup, then starts two POST requests: cycleData, which carries the stored
 * token, date value, uid and mCycle, and bMode. Each response is posted to mHandler as what=1 or
 * what=2, parsed with Gson and used to fill the week list or the detail grid. Choosing a week in
 * the popup sets mParseInt and mCycle and sends both requests again. mParseInt, mCycle and tag are
 * the state shared between the handler, the popup and the click handler.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.home.WebHomeActivity;
import com.peltebex.baomaquan.adapter.SingleBAdapter;
import com.peltebex.baomaquan.adapter.SingleBPopLvAdapter;
import com.peltebex.baomaquan.adapter.SingleBweekAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.SingleBBean;
import com.peltebex.baomaquan.bean.SingleBPopBean;
import com.peltebex.baomaquan.bean.SingleBweekBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SingleBActivity extends BaseActivity {
    @InjectView(R.id.include_back_iv)
    ImageView includeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView includeTextTv;
    @InjectView(R.id.single_b_title_week_tv)
    TextView singleBTitleWeekTv;
    @InjectView(R.id.single_b_title_week_iv)
    ImageView singleBTitleWeekIv;
    @InjectView(R.id.single_b_view)
    View singleBView;
    @InjectView(R.id.single_b_thisweek_lv)
    MyQuestionsSituationLv singleBThisweekLv;
    @InjectView(R.id.single_b_benzhou_rl)
    RelativeLayout singleBBenzhouRl;
    @InjectView(R.id.single_b_details_gv)
    GridView singleBDetailsGv;
    @InjectView(R.id.single_b_scrollview)
    ScrollView single_b_scrollview;
    /**
     * Built once in initPopWindow and shown under the title by onClicked.
     */
    private PopupWindow mPopupWindow;
    /**
     * Stays true until the first what=1 response sets the title; after that, only a popup choice
     * changes the title text.
     */
    private boolean tag=true;
    private SingleBPopLvAdapter mSingleBPopLvAdapter;
    private ListView mPopLv;
    /**
     * The current week, counted from 1. Each what=1 response sets it from the server's cycle, and
     * a popup pick sets it too; onClicked uses mParseInt-1 as the popup row.
     */
    private int mParseInt;
    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper.
     * Both request callbacks hand their raw responses here, and the views are updated here.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj carries the raw JSON string from the request callback; what tells which request
            // it came from.
            String str= (String) msg.obj;
            Gson gson=new Gson();
            switch (msg.what){
                case 1:
                    SingleBweekBean singleBweekBean = gson.fromJson(str, SingleBweekBean.class);
                    mDataBean= singleBweekBean.getData();
                    List<SingleBweekBean.DataBean.GadgetCycleBean> gadgetCycle = mDataBean.getGadgetCycle();
                    // The cycle arrives as text. A non-numeric value throws NumberFormatException
                    // here, before any view is changed.
                    mParseInt = Integer.parseInt(mDataBean.getCycle());
                    // only the first response sets the week title
                    if (tag){
                        tag=false;
                        // Example: cycle "12" puts 12 between the two label parts and adds four
                        // trailing spaces, the same form the popup pick writes.
                        singleBTitleWeekTv.setText("孕"+mParseInt+"周"+"    ");
                    }
                    // A missing or empty gadget list hides the whole week section rather than
                    // showing an empty list.
                    if (gadgetCycle!=null&& gadgetCycle.size()>0){
                        singleBBenzhouRl.setVisibility(View.VISIBLE);
                        setData(mDataBean);
                    }else {
                        singleBBenzhouRl.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // The what=2 branch handles the bMode response. Null or empty data leaves the
                    // grid as it was.
                    SingleBBean singleBean = gson.fromJson(str, SingleBBean.class);
                    List<SingleBBean.DataBean> singleBeanData = singleBean.getData();
                    if (singleBeanData!=null&&singleBeanData.size()>0){
                        setDataB(singleBeanData);
                    }
                    break;
            }
        }
    };
    /**
     * The last parsed week data from a what=1 response.
     */
    private SingleBweekBean.DataBean mDataBean;
    /**
     * Empty until a popup row is chosen; it then holds the chosen week number as text, which
     * getDatas sends as the cycle parameter.
     */
    private String mCycle="";
    /**
     * Each call installs a new adapter over the given list, which replaces the grid's earlier
     * contents.
     */
    private void setDataB(final List<SingleBBean.DataBean> singleBean) {
        final SingleBAdapter singleBAdapter = new SingleBAdapter(this,singleBean);
        singleBDetailsGv.setAdapter(singleBAdapter);
        // Returns the scroll view to the top after the grid is refilled.
        single_b_scrollview.scrollTo(0,0);
        singleBDetailsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told which position was tapped before the detail screen opens.
                singleBAdapter.setFlag(position);
                // singleBean is the list this adapter was built from, so the position indexes the
                // same item the grid shows.
                SingleBBean.DataBean dataBean = singleBean.get(position);
                startActivity(new Intent(SingleBActivity.this,WebHomeActivity.class).putExtra("keyint",2)
                        .putExtra("singleb",dataBean.getTitle())
                        .putExtra("gadget_id",dataBean.getId())
                        .putExtra("content",dataBean.getContent()));
            }
        });
    }

    /**
     * Fills the week list and opens WebHomeActivity for a tapped row. The extras match those of
     * the grid, except that gadget_id comes from getGadget_id instead of getId.
     */
    private void setData(final SingleBweekBean.DataBean dataBean) {
        singleBThisweekLv.setAdapter(new SingleBweekAdapter(this,dataBean.getGadgetCycle()));
        singleBThisweekLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the list from the dataBean captured for this adapter, so a later response
                // cannot shift the positions of this listener.
                SingleBweekBean.DataBean.GadgetCycleBean gadgetCycleBean = dataBean.getGadgetCycle().get(position);
                startActivity(new Intent(SingleBActivity.this,WebHomeActivity.class).putExtra("keyint",2).putExtra("singleb",gadgetCycleBean.getTitle()).putExtra("gadget_id",gadgetCycleBean.getGadget_id()).putExtra("content",gadgetCycleBean.getContent()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.inject, because inject looks the views up
        // inside it.
        setContentView(R.layout.activity_single_b);
        ButterKnife.inject(this);
        includeTextTv.setText("B超单解读");
        // The popup and its list must exist before a title click reaches onClicked, which uses
        // mPopLv and mSingleBPopLvAdapter.
        initPopWindow();
        getDatas();
        getDatasB();
    }

    /**
     * Sends only from and version, so the request is the same whatever week is chosen. A failure
     * shows a toast; a response is forwarded as what=2.
     */
    private void getDatasB() {
        OkHttpUtils.post().url("http://api.babyapp.example/app/Gadget/bMode")
                .addParams("from", "2").addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(SingleBActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response, int id) {
                Message message = new Message();
                message.what=2;
                message.obj=response;
                mHandler.sendMessage(message);
            }
        });
    }

    private void getDatas() {
        // Each stored value defaults to "" when it is absent, and the request is sent anyway.
        String value = SharedPrefsUtil.getValue(SingleBActivity.this, "user_yuchanqi", "");
        OkHttpUtils.post().url("http://api.babyapp.example/app/Gadget/cycleData")
                .addParams("token", SharedPrefsUtil.getValue(SingleBActivity.this, "token", ""))
                .addParams("pre_production_date", value).addParams("cycle",mCycle)
                .addParams("uid", SharedPrefsUtil.getValue(SingleBActivity.this, "user_uid",""))
                .addParams("from", "2").addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(SingleBActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response, int id) {
                // The response goes through mHandler as what=1 instead of touching views in the
                // callback.
                Message message = new Message();
                message.what=1;
                message.obj=response;
                mHandler.sendMessage(message);
            }
        });
    }

    @OnClick({R.id.include_back_iv, R.id.single_b_title_week_tv})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.single_b_title_week_tv:
                // Example: week 12 selects and flags row 11, which matches the label built for
                // i=11 in initPopWindow.
                mPopLv.setSelection(mParseInt-1);
                mSingleBPopLvAdapter.setflag(mParseInt-1);
                mPopupWindow.showAsDropDown(singleBTitleWeekTv);
                // Switches to the up arrow while the popup is open; the dismiss listener switches
                // it back.
                singleBTitleWeekIv.setImageResource(R.mipmap.single_b_arrow_top);
                break;
        }
    }

    private void initPopWindow() {
        final ArrayList<SingleBPopBean> arrayList = new ArrayList<>();
        // Row i is labelled with week i+1, so the rows cover weeks 1 to 40.
        for (int i = 0; i < 40; i++) {
            SingleBPopBean singleBPopBean = new SingleBPopBean();
            String text = "孕"+ (i + 1) + "周";
            singleBPopBean.setText(text);
            arrayList.add(singleBPopBean);
        }
        View view  = View.inflate(this, R.layout.singleb_pop, null);
        mPopLv = (ListView) view.findViewById(R.id.singleb_pop_lv);
        mSingleBPopLvAdapter = new SingleBPopLvAdapter(this, arrayList);
        mPopLv.setAdapter(mSingleBPopLvAdapter);
        // Spans the full width and is as tall as its content.
        mPopupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Outside touches, focus and a background drawable are set together, so a tap outside the
        // popup or a back press closes it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position p maps to week p+1; for example, row 0 is week 1.
                mParseInt = position + 1;
                singleBTitleWeekTv.setText(arrayList.get(position).getText()+"    ");
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    singleBTitleWeekIv.setImageResource(R.mipmap.single_b_arrow);
                    mPopupWindow.dismiss();
                }
                // mCycle must be set before getDatas, which reads it when it builds the request
                // parameters.
                mCycle = (position+1)+"";
                getDatas();
                getDatasB();
            }
        });
        // Restores the down arrow on every dismissal, including outside taps, which the item click
        // branch does not handle.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                singleBTitleWeekIv.setImageResource(R.mipmap.single_b_arrow);
            }
        });
    }
}
