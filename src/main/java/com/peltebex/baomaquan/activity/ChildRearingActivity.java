/*
 * Shows one week's parenting tasks in two lists, pending and completed, loaded from the server for
 * the week given in the launching intent. getParentionListAll posts the week and the stored user
 * state. On a 200 response, getDataSuccess splits the items by is_ok, fills both adapters and sets
 * the title and empty-state views. The week picker, the detail screen and a RearEvent on the
 * EventBus each clear both adapters and reload a week. week is the week on screen, while
 * currentWeek keeps the intent's week as a fallback.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.adapter.ChildRearAdapter;
import com.peltebex.baomaquan.adapter.ChildRearCompleteAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.RearingBean;
import com.peltebex.baomaquan.evenbus.RearEvent;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 育儿提醒
 */

public class ChildRearingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each value is both the request code passed to startActivityForResult and the value
     * onActivityResult compares against resultCode. The week and detail screens must therefore
     * return these as their result codes for a reload to happen.
     */
    public static final int GOTO_WEEKACTIVITY = 123;
    public static final int GOTO_DETAIL_ACTIVITY = 124;

    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.iv_child_rear_date)
    ImageView iv_child_rear_date;
    @InjectView(R.id.rl_child_rear_title)
    View rl_child_rear_title;
    @InjectView(R.id.tv_child_rear_title)
    TextView tv_child_rear_title;
    @InjectView(R.id.tv_child_rear_complte)
    TextView tv_child_rear_complte;
    @InjectView(R.id.listview_child_rear)
    ListView listview_child_rear;
    @InjectView(R.id.listview_child_complete)
    ListView listview_child_complete;
    @InjectView(R.id.rl_rear_gone)
    View rl_rear_gone;
    @InjectView(R.id.rl_rearcomplete_gone)
    View rl_rearcomplete_gone;
    /**
     * String form of the stored user_state. It is sent as the pregnant parameter and picks the
     * title wording: "0", "1", or anything else.
     */
    private String type;
    private ChildRearAdapter rearAdapter;
    private ChildRearCompleteAdapter completeAdapter;
    /**
     * This list and completeData are rebuilt on each successful load, and positions in the item
     * click listeners index into them. They stay null until the first successful response, so
     * addItem must not run before then.
     */
    public List<RearingBean.RearingData> rearData;
    private List<RearingBean.RearingData> completeData;
    /**
     * Week currently displayed; set by the week picker and reused by every reload.
     */
    private String week;
    /**
     * Week from the launching intent, restored when the picker returns an empty week_count.
     */
    private String currentWeek;
    /**
     * Shared by all click handlers; each assignment replaces the previous intent.
     */
    private Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_rearing);
        ButterKnife.inject(this);
        // Registered before the first load, so a RearEvent posted during that load still reaches
        // onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this); //注册eventbus
        initView();
        Intent intent = getIntent();
        currentWeek = intent.getStringExtra("week");
        week = currentWeek;
        // An empty or missing week extra leaves nothing to query, so the screen shows a toast and
        // closes instead of loading.
        if(!TextUtils.isEmpty(week)){
                getParentionListAll(week);
        }else {
            Utils.showToast(ChildRearingActivity.this,"查询育儿提醒异常");
            finish();
        }

    }

    private void initView() {
        // SharedPrefsUtil's default of 3 becomes "3" here, which falls into the third title form
        // in getDataSuccess.
        type = SharedPrefsUtil.getValue(this, "user_state", 3) + "";
        rearAdapter = new ChildRearAdapter(this);
        completeAdapter = new ChildRearCompleteAdapter(this);
        listview_child_rear.setAdapter(rearAdapter);
        listview_child_complete.setAdapter(completeAdapter);
        listview_child_rear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                i = new Intent(ChildRearingActivity.this, RearDetailActivity.class);
                // position indexes rearData, which is replaced on each load. The detail screen is
                // opened for a result so that returning from it can reload the week.
                i.putExtra("id", rearData.get(position).getId());
                startActivityForResult(i,GOTO_DETAIL_ACTIVITY);
            }
        });
        listview_child_complete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                i = new Intent(ChildRearingActivity.this, RearDetailActivity.class);
                i.putExtra("id", completeData.get(position).getId());
                // Completed items pass flag true and use plain startActivity, so returning from
                // them never reaches onActivityResult.
                i.putExtra("flag", true);
                startActivity(i);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_child_rear_date})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_child_rear_date:
                // The picker receives the displayed week and answers through onActivityResult with
                // GOTO_WEEKACTIVITY.
                i = new Intent(this,ChildRearWeekActivity.class);
                i.putExtra("week",week);
                startActivityForResult(i,GOTO_WEEKACTIVITY);
                break;
        }
    }

    private void getParentionListAll(String week) {
        // The loading dialog opened here is closed first in both callbacks.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("http://api.sample-app.example/app/Home/parentionListAll")
                .addParams("week", week)
                .addParams("pregnant", type)
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // runOnUiThread keeps dialog and view updates on the UI thread, whichever
                        // thread delivers the callback. On error the dialog closes and a toast is
                        // shown, and the lists keep whatever they last held.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                                Utils.showToast(ChildRearingActivity.this, "查询育儿提醒异常");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                                Gson gson = new Gson();
                                // Gson returns null for an empty body but throws on malformed
                                // JSON, so only the empty case reaches the null branch below.
                                RearingBean rearingBean = gson.fromJson(response, RearingBean.class);
                                if (rearingBean != null) {
                                    if (rearingBean.getStatus() == 200) {
                                        // A 200 status with an empty list is shown as a week
                                        // without tasks.
                                        if (rearingBean.getData() != null && rearingBean.getData().size() > 0) {
                                            getDataSuccess(rearingBean.getData());
                                        } else {
                                            getDataSuccess(new ArrayList<RearingBean.RearingData>());
                                        }
                                    } else {
                                        // A non-200 status shows the server's message and leaves
                                        // both lists as they were.
                                        Utils.showToast(ChildRearingActivity.this, rearingBean.getMessage());
                                    }
                                } else {
                                    Utils.showToast(ChildRearingActivity.this, "查询育儿提醒异常");
                                }
                            }
                        });
                    }
                });
    }

    private void getDataSuccess(List<RearingBean.RearingData> data) {
        // Fresh lists are built on each call, so the indexes used by the click listeners and
        // addItem refer to the latest load only.
        rearData = new ArrayList<>();
        completeData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Only is_ok equal to "0" counts as pending; any other value counts as completed. For
            // is_ok values "0", "1", "0", the pending list gets two items, the completed list gets
            // one, and the summary shows a count of 1.
            if (data.get(i).getIs_ok().equals("0")) {//未完成的数据
                rearData.add(data.get(i));
            } else {
                completeData.add(data.get(i));
            }
        }
        if (type.equals("0")) {
            tv_child_rear_title.setText("备孕" + week + "周准妈妈任务");
        } else if (type.equals("1")) {
            tv_child_rear_title.setText("怀孕" + week + "周任务");
        } else {
            tv_child_rear_title.setText("宝宝" + week + "周任务");
        }
        // An empty list's adapter is not refreshed here. The reload paths clear both adapters with
        // notifyAndRefresh(null) beforehand, so an old week's rows do not remain.
        if (rearData != null && rearData.size() > 0) {
            rearAdapter.notifyAndRefresh(rearData);
            rl_rear_gone.setVisibility(View.GONE);
        } else {
            rl_rear_gone.setVisibility(View.VISIBLE);
        }
        if (completeData != null && completeData.size() > 0) {
            rl_rearcomplete_gone.setVisibility(View.GONE);
            completeAdapter.notifyAndRefresh(completeData);
            tv_child_rear_complte.setText("赞，本周完成了" + completeData.size() + "个任务");
        } else {
            tv_child_rear_complte.setText("本周还未完成任务，请继续加油");
            rl_rearcomplete_gone.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Recomputes only the pending placeholder from rearData's current size; the completed section
     * is left untouched.
     */
    public void checkCurrentWeekData(){
        if (rearData != null && rearData.size() > 0) {
            rl_rear_gone.setVisibility(View.GONE);
        } else {
            rl_rear_gone.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Puts the item at the front of the completed list and refreshes the count text. It does not
     * touch rearData or the pending adapter.
     */
    public void addItem(RearingBean.RearingData item){
        completeData.add(0,item);
        completeAdapter.notifyAndRefresh(completeData);
        tv_child_rear_complte.setText("赞，本周完成了" + completeData.size() + "个任务");
        rl_rearcomplete_gone.setVisibility(View.GONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches test resultCode, not requestCode. A week result without data is ignored.
        // With data, an empty week_count falls back to currentWeek, so returning without a pick
        // shows the intent's week again.
        if(resultCode == GOTO_WEEKACTIVITY){
            if(data != null){
                week = data.getStringExtra("week_count");
                if(TextUtils.isEmpty(week)){
                    week = currentWeek;
                }
                // Clearing both adapters first keeps the previous week's rows off screen while the
                // request runs, and keeps them gone if getDataSuccess skips an empty list.
                rearAdapter.notifyAndRefresh(null);
                completeAdapter.notifyAndRefresh(null);
                getParentionListAll(week);
            }
        }else if(resultCode == GOTO_DETAIL_ACTIVITY){
            rearAdapter.notifyAndRefresh(null);
            completeAdapter.notifyAndRefresh(null);
            getParentionListAll(week);
        }
    }

    /**
     * With this EventBus, a method named onEventMainThread receives posted RearEvent objects on
     * the main thread. Only message 0 triggers a reload of the displayed week.
     */
    public void onEventMainThread(RearEvent event){
        if(event.getMsg() == 0){
            Log.e("text","yuertixing_shuaxin");
            rearAdapter.notifyAndRefresh(null);
            completeAdapter.notifyAndRefresh(null);
            getParentionListAll(week);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
