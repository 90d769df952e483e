/*
 * Shows live-stream categories as tabs over a ViewPager of fragments. onCreate reads the token and
 * uid, shows a loading dialog and requests the categories. A response is posted to mHandler with
 * code 1 and parsed with Gson. On status 200 it is stored and handed to setDataLv, which builds
 * the pager adapter, links the tabs and selects the page whose id matches the imgId extra or the
 * tag field. A failed request hides the pager and shows a default layout whose reload button
 * repeats the request; any other status shows the server message in a toast.
 */
package com.peltebex.baomaquan.activity.directbradcast;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.smallUtils.EatSearchActivity;
import com.peltebex.baomaquan.adapter.FragmentCommunityVpAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastBeanType;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DirectBroadcastActivity extends BaseActivity {

    @InjectView(R.id.direct_broadcast_title)
    public TabLayout mDirectBroadcastTitle;
    @InjectView(R.id.direct_broadcast_vp)
    ViewPager mDirectBroadcastVp;
    @InjectView(R.id.broadcast_default)
    RelativeLayout mBroadcastDefault;
    @InjectView(R.id.broadcast_bt_load)
    Button mBroadcastBtLoad;
    @InjectView(R.id.direct_broadcast_search_iv)
    ImageView mDirectBroadcastSearchIv;
    @InjectView(R.id.direct_broadcast_backhome_iv)
    ImageView mDirectBroadcastBackHomeIv;
    private String mToken;
    private String mUid;
    private ArrayList<Fragment> list_fragment;
    /**
     * Last category response with status 200; setDataLv reads it, so it must be assigned before
     * that call.
     */
    private DirectBroadcastBeanType mDirectBroadcastBeanType;
    /**
     * Category id to select once the pager is built. It is checked after imgId, so when both
     * match, this one wins.
     */
    public String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_broadcast);
        ButterKnife.inject(this);

        // Scrollable tabs keep each title readable when there are many categories.
        mDirectBroadcastTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        mToken = SharedPrefsUtil.getValue(this, "token", "");
        mUid = SharedPrefsUtil.getValue(this, "user_uid", "");
        // The dialog is dismissed by the error callback, by a non-200 status or by an unparsable
        // body.
        showLoadingDialog();
        getDatas();

    }


    public void setDataLv() {
        List<DirectBroadcastBeanType.DataBean> mDData = mDirectBroadcastBeanType.getData();
        // With no categories nothing is set up, and the pager keeps whatever adapter it had
        // before.
        if (mDData != null && mDData.size() > 0) {

            FragmentCommunityVpAdapter ccp = new FragmentCommunityVpAdapter(this, getSupportFragmentManager(), mDData);
            mDirectBroadcastVp.setAdapter(ccp);
            // Called after setAdapter because the tabs are created from the adapter's pages.
            mDirectBroadcastTitle.setupWithViewPager(mDirectBroadcastVp);

            if (mDData != null && mDData.size() > 0) {
                // Example: categories with ids a, b and c and an imgId of b select page 1. A
                // missing or empty extra skips the search.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("imgId"))) {
                    for (int i = 0; i < mDData.size(); i++) {
                        if (getIntent().getStringExtra("imgId").equals(mDData.get(i).getId())) {
                            mDirectBroadcastVp.setCurrentItem(i);
                            break;
                        }
                    }
                }
                // Runs after the imgId search, so a matching tag overrides that selection.
                if (!TextUtils.isEmpty(tag)) {
                    for (int i = 0; i < mDData.size(); i++) {
                        if (tag.equals(mDData.get(i).getId())) {
                            mDirectBroadcastVp.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }

        }

    }

    public void setViewPager(DirectBroadcastBeanType directBroadcastBeanType) {


    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any delivered response first shows the pager and hides the default layout, undoing
            // what an earlier failed attempt showed.
            mDirectBroadcastVp.setVisibility(View.VISIBLE);
            mBroadcastDefault.setVisibility(View.GONE);
            String result = (String) msg.obj;
            DirectBroadcastBeanType mDirectBroadcastLvBean;
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    try {
                        mDirectBroadcastLvBean = gson.fromJson(result, DirectBroadcastBeanType.class);
                    } catch (JsonSyntaxException e) {
                        mDirectBroadcastLvBean = null;
                    }
                    if (mDirectBroadcastLvBean != null) {
                        switch (mDirectBroadcastLvBean.getStatus()) {
                            case 200:
                                mDirectBroadcastBeanType = mDirectBroadcastLvBean;
                                setDataLv();

                                break;

                            default:
                                dissmissDialog();
                                Toast.makeText(DirectBroadcastActivity.this, mDirectBroadcastLvBean.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        dissmissDialog();
                    }


                    break;
            }


        }
    };

    /**
     * Sends the token with fixed from and version values. The callback either reports failure on
     * the UI thread or forwards the body to mHandler.
     */
    private void getDatas() {
        //直播分类
        OkHttpUtils.post().url("https://api.service.example/app/DirectSeeding/newWaveClass")
                .addParams("token", mToken)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // runOnUiThread keeps these view changes on the main thread, whatever
                        // thread calls onError.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                                mDirectBroadcastVp.setVisibility(View.GONE);
                                mBroadcastDefault.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        // Code 1 is the only case mHandler acts on.
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    @OnClick({R.id.direct_broadcast_backhome_iv, R.id.direct_broadcast_search_iv, R.id.broadcast_bt_load})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.direct_broadcast_backhome_iv:
                finish();
                break;
            case R.id.direct_broadcast_search_iv:
                // Opens the search screen with an id extra of 2.
                startActivity(new Intent(this, EatSearchActivity.class).putExtra("id", 2));
                break;
            case R.id.broadcast_bt_load:
                // Reload repeats the request; a delivered response then swaps the default layout
                // back for the pager in mHandler.
                getDatas();
                break;
        }
    }
}
