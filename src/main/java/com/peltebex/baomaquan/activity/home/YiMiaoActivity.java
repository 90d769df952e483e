/*
 * Shows a vaccination reminder list. onCreate builds request parameters and fetches the list
 * endpoint. The response comes back through mHandler, which parses it and sets a type-2 list
 * adapter on success or shows the server's message as a toast otherwise. Unlike
 * VaccineAndCheckActivity, every message is handled the same way, so no what code is set.
 */
package com.peltebex.baomaquan.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.HomePregnancy;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.home.HomePesticide;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class YiMiaoActivity extends BaseActivity{

    @InjectView(R.id.yimiao_back_iv)
    ImageView mYimiaoBackIv;
    @InjectView(R.id.yimiao_listview)
    ListView mYimiaoListview;
    private Map<String, String> mMap;
    private int key;
    /**
     * Created on the main thread, so handleMessage runs on the UI thread and can set the list
     * adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomePesticide mPregnancy = new Gson().fromJson((String) msg.obj, HomePesticide.class);
            switch (mPregnancy.getStatus()) {
                case 200:
                    HomePesticide.DataBean data = mPregnancy.getData();
                    List<HomePesticide.DataBean.ListBean> mPregnancylist = data.getList();
                    HomePregnancy pregnancy = new HomePregnancy(mPregnancylist, 2, YiMiaoActivity.this);
                    mYimiaoListview.setAdapter(pregnancy);
                    data.getMonth();
                    break;
                default:
                    Utils.showToast(YiMiaoActivity.this, mPregnancy.getMessage());
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_miao);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // key defaults to 0 and is sent as "pregnant" only when no uid is stored.
        key = intent.getIntExtra("key", 0);
        mMap = new HashMap<>();
        // mMap was just created, so this branch always runs, including the back button setup
        // inside it.
        if (mMap != null) {
            mMap.clear();
            String value = SharedPrefsUtil.getValue(null, "user_uid", "");
            // A stored uid means only uid is sent; otherwise pregnant and the baby's birthday as
            // "time" are sent, with time left "" if parsing throws ParseException.
            if (!value.equals("")) {
                mMap.put("uid", value);
            } else {
                mMap.put("pregnant", key + "");
                String time = "";
                try {
                    time = Utils.dateToStampDay(SharedPrefsUtil.getValue(null, "user_babybirthday", ""));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mMap.put("time", time);
            }
            getDate("http://api.app-server.example/app/Home/remindListThree");
            mYimiaoBackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YiMiaoActivity.this.finish();
                }
            });
        }
    }

    /**
     * Posts mMap to url. A failure is ignored because onError is empty; a response is passed
     * unparsed to mHandler.
     */
    public void getDate(String url) {
        Utils.getDatas(this, url, mMap, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                }
        );
    }
}
