/*
 * Shows a grid of parenting weeks and returns the week the user picks to the calling activity.
 * onCreate reads the current week from the "week" extra, sets up the grid, then loads the list of
 * weeks from the server. When the reply has status 200 and data, the list is kept in weekDatas and
 * given to the adapter together with week - 1. Picking a grid item or the "go today" button
 * finishes the screen with result code ChildRearingActivity.GOTO_WEEKACTIVITY and a "week_count"
 * extra.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.adapter.ChildRearWeekAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.ChildRearWeekBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ChildRearWeekActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.gridview_week)
    GridView gridview_week;

    private ChildRearWeekAdapter adapter;
    /**
     * Filled from the "week" extra at start and overwritten with the chosen week when an item is
     * clicked.
     */
    private int week;
    @InjectView(R.id.iv_go_today)
    ImageView iv_go_today;
    /**
     * Null until a reply with status 200 and at least one entry arrives.
     */
    private List<ChildRearWeekBean.ChildRearWeekData> weekDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rear_week);
        ButterKnife.inject(this);
        initView();

        getParentionWeek();
    }

    private void initView() {


        // finish() does not end this method, so the adapter and listener below are still set up
        // when the extra is missing.
        if (TextUtils.isEmpty(getIntent().getStringExtra("week"))) {
            Utils.showToast(this, "获取数据异常：周期不存在");
            finish();
        } else {
            // A non-numeric extra such as "abc" makes parseInt throw a NumberFormatException.
            week = Integer.parseInt(getIntent().getStringExtra("week"));
        }
        adapter = new ChildRearWeekAdapter(this);
        gridview_week.setAdapter(adapter);

        gridview_week.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes weekDatas, the same list that was given to the
                // adapter, so the item and its week number stay matched.
                week = Integer.parseInt(weekDatas.get(position).getWeek());
                Intent i = new Intent(ChildRearWeekActivity.this, ChildRearingActivity.class);
                i.putExtra("week_count", week + "");
                // The chosen week goes back as a string, for example week 12 is sent as "12".
                setResult(ChildRearingActivity.GOTO_WEEKACTIVITY, i);
                finish();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_go_today})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_go_today://去今天
                Intent i = new Intent(ChildRearWeekActivity.this, ChildRearingActivity.class);
                // Sends an empty week_count instead of a number, with the same result code as an
                // item click.
                i.putExtra("week_count", "");
                setResult(ChildRearingActivity.GOTO_WEEKACTIVITY, i);
                finish();
                break;
        }
    }

    /**
     * 育儿周期接口
     */
    private void getParentionWeek() {
        // The dialog is dismissed in both the error and the response path.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("http://api.sample-host.example/app/Home/parentinglist")
                .addParams("pregnant", SharedPrefsUtil.getValue(this, "user_state", 3) + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dissmissDialog();
                                ChildRearWeekBean weekBean = null;
                                // A body that is not valid JSON leaves weekBean null, so nothing
                                // is shown.
                                try {
                                    weekBean = new Gson().fromJson(response, ChildRearWeekBean.class);
                                } catch (JsonParseException e) {
                                    // body is not valid JSON; leave weekBean null
                                }
                                if (weekBean != null) {
                                    if (weekBean.getStatus() == 200) {
                                        // A reply with status 200 but an empty or missing list
                                        // leaves the grid unchanged and shows no message.
                                        if (weekBean.getData() != null && weekBean.getData().size() > 0) {
                                            weekDatas = weekBean.getData();
                                            // Passes week - 1 along with the list, so a "week"
                                            // extra of "5" passes 4.
                                            adapter.notifyAndRefresh(weekBean.getData(), week - 1);

                                        }
                                    } else {
                                        // For any status other than 200, the server's message is
                                        // shown and the grid stays as it was.
                                        Utils.showToast(ChildRearWeekActivity.this, weekBean.getMessage());
                                    }
                                }
                            }
                        });
                    }
                });
    }


}
