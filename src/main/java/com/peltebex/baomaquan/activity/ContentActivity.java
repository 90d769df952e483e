/*
 * Hosts the app's four main screens as fragments stacked in one container and switches between
 * them by hiding three and showing one. The switches come from the bottom radio buttons, a
 * callback from FragmentHome, activity results and a re-delivered intent. The fragment order fixed
 * in getDatas (0 FragmentHome, 1 FragmentForum, 2 FragmentCommunity, 3 FragmentMe2) is the index
 * every switch relies on. When the window first gains focus, it posts the installed version code
 * to the server; if the reply carries a higher edition, it shows an update popup whose buttons
 * come back through updateClick and updateCancelClick. A second back press within two seconds
 * closes all activities.
 */
package com.peltebex.baomaquan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.peltebex.baomaquan.activity.directbradcast.DirectBroadcastActivity;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.base.MyBaseApplication;
import com.peltebex.baomaquan.bean.CheckVersonBean;
import com.peltebex.baomaquan.fragment.FragmentBaiChuanShopping;
import com.peltebex.baomaquan.fragment.FragmentCommunity;
import com.peltebex.baomaquan.fragment.FragmentForum;
import com.peltebex.baomaquan.fragment.FragmentHome;
import com.peltebex.baomaquan.fragment.FragmentMe2;
import com.peltebex.baomaquan.listener.UpdateClickListener;
import com.peltebex.baomaquan.utils.UpdateManager;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.UpdatePopwindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own tab clicks, to FragmentHome's onTest callback and to the update popup's
 * buttons, and the first two routes end in the same hide/show fragment switching.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener,
        FragmentHome.onTestListener, UpdateClickListener {
    private RadioButton content_rb_home, content_rb_me, content_rb_forum, content_rb_communtity;
    /**
     * Indices 0 to 3 hold FragmentHome, FragmentForum, FragmentCommunity and FragmentMe2 in that
     * order. Every hide/show transaction below addresses fragments by these positions, so
     * reordering the list changes which screen each button opens.
     */
    public ArrayList<Fragment> fragmentList;
    private FragmentHome mFragmentHome;
    private FragmentMe2 mFragmentMe;
    private FragmentBaiChuanShopping mBaiChuanShopping;
    public FragmentManager mFragmentManager;
    private Fragment mFrom;
    private String mForumType;
    private String mListType;
    private UpdateManager mUpdateManager;
    /**
     * Set on the first window focus so the version check runs once per activity instance, not
     * again each time focus returns, for example after a dialog closes.
     */
    private boolean flag = false;
    /**
     * Root view looked up in onCreate and handed to UpdatePopwindow as its anchor; it is set
     * before onWindowFocusChanged can start the check that leads to showUpdateDialog.
     */
    private View layout;
    private UpdatePopwindow updatePopwindow;
    private String uri = "http://api.sample-host.example/app/FriendsHtml/shareDownload/shareDownload.html";
    private String title = "我正在使用#宝妈圈#生娃养娃，这段时间都靠她了！";
    private String description = "备孕、怀孕、育儿，一个也不少，贴心呵护您孕期和育儿期的每一天！百万宝妈齐聚，你也来玩吧~";


    public String getForumType() {
        return mForumType;
    }

    public void setForumType(String mForumType) {
        this.mForumType = mForumType;
    }

    public String getListType() {
        return mListType;
    }

    public void setListType(String mListType) {
        this.mListType = mListType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        getDatas();
        initView();
        layout = findViewById(R.id.layout);
        mFragmentHome.setOnButtonClick(new FragmentHome.OnButtonClick() {
            @Override
            public void onClick(View v) {
                content_rb_communtity.setChecked(true);
                communtity();
            }
        });
    }

    /**
     * Tab request delivered by onNewIntent and consumed by the next onResume; 0 means no switch.
     */
    private int id;

    @Override
    protected void onNewIntent(Intent intent) {
        id = intent.getIntExtra("id", 0);
    }

    @Override
    protected void onResume() {

        // Value 3 selects the fragment at index 3 and checks its radio button; any other value
        // leaves the current tab as it is.
        if (id == 3) {
            mFragmentManager
                    .beginTransaction()
                    .hide(fragmentList.get(0))
                    .hide(fragmentList.get(1))
                    .hide(fragmentList.get(2))
                    .show(fragmentList.get(3)).commit();
            content_rb_me.setChecked(true);
        }
        // Cleared so that a later resume, such as returning from another activity, does not switch
        // to that tab again.
        id = 0;
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 188) {
            content_rb_forum.setChecked(true);
            mFragmentManager
                    .beginTransaction()
                    .hide(fragmentList.get(0))
                    .hide(fragmentList.get(3))
                    .hide(fragmentList.get(2))
                    .show(fragmentList.get(1)).commit();
        } else if (resultCode == 177) {
            content_rb_communtity.setChecked(true);
            communtity();
        }
        // Forwarded for every result, after any tab switch, so the sharing library still receives
        // the results it waits for.
        UMShareAPI.get(ContentActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the fragment list and adds all four fragments to content_frame in one transaction,
     * hiding all but index 0 so the home screen shows first. Because later transactions only hide
     * and show, the fragments stay added while the user switches tabs.
     */
    private void getDatas() {
        fragmentList = new ArrayList<>();
        mFragmentHome = new FragmentHome();
        fragmentList.add(mFragmentHome);
        fragmentList.add(new FragmentForum());
        fragmentList.add(new FragmentCommunity());
        mFragmentMe = new FragmentMe2();
        mBaiChuanShopping = new FragmentBaiChuanShopping();
        //商城
        fragmentList.add(mFragmentMe);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
        beginTransaction.add(R.id.content_frame, fragmentList.get(0), "首页")
                .add(R.id.content_frame, fragmentList.get(1), "圈子")
                .add(R.id.content_frame, fragmentList.get(2), "问诊")
                .add(R.id.content_frame, fragmentList.get(3), "值得买")
                .hide(fragmentList.get(3))
                .hide(fragmentList.get(2))
                .hide(fragmentList.get(1))
                .show(fragmentList.get(0)).commit();
    }

    /**
     * All five views route to onClick; content_rb_radio is an ImageView that opens
     * DirectBroadcastActivity instead of switching tabs.
     */
    private void initView() {
        content_rb_home = (RadioButton) findViewById(R.id.content_rb_home);
        content_rb_home.setOnClickListener(this);
        content_rb_forum = (RadioButton) findViewById(R.id.content_rb_forum);
        content_rb_forum.setOnClickListener(this);
        content_rb_communtity = (RadioButton) findViewById(R.id.content_rb_communtity);
        content_rb_communtity.setOnClickListener(this);
        content_rb_me = (RadioButton) findViewById(R.id.content_rb_me);
        content_rb_me.setOnClickListener(this);
        ImageView content_rb_radio = (ImageView) findViewById(R.id.content_rb_radio);
        content_rb_radio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tapped RadioButton checks itself, so this switch only changes which fragment is
        // visible; for example, tapping content_rb_me hides 0, 1 and 2 and shows 3.
        switch (v.getId()) {
            case R.id.content_rb_home:
                mFragmentManager
                        .beginTransaction()
                        .hide(fragmentList.get(1))
                        .hide(fragmentList.get(2))
                        .hide(fragmentList.get(3))
                        .show(fragmentList.get(0)).commit();
                break;
            case R.id.content_rb_forum:
                forum();
                break;
            case R.id.content_rb_communtity:
                communtity();
                break;
            case R.id.content_rb_me:
                mFragmentManager
                        .beginTransaction()
                        .hide(fragmentList.get(0))
                        .hide(fragmentList.get(1))
                        .hide(fragmentList.get(2))
                        .show(fragmentList.get(3)).commit();
                break;
            case R.id.content_rb_radio:
                startActivity(new Intent(this, DirectBroadcastActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows index 1 without touching the radio buttons, so a caller must check content_rb_forum
     * itself, as onActivityResult does.
     */
    public void forum() {

        mFragmentManager
                .beginTransaction()
                .hide(fragmentList.get(0))
                .hide(fragmentList.get(3))
                .hide(fragmentList.get(2))
                .show(fragmentList.get(1)).commit();
    }

    /**
     * Shows index 2 without touching the radio buttons; the home button callback and
     * onActivityResult check content_rb_communtity before calling it.
     */
    public void communtity() {

        mFragmentManager
                .beginTransaction()
                .hide(fragmentList.get(0))
                .hide(fragmentList.get(1))
                .hide(fragmentList.get(3))
                .show(fragmentList.get(2)).commit();
    }

    @Override
    public void onTest(String s) {
        RadioButton ask = (RadioButton) this.findViewById(R.id.content_rb_communtity);
        RadioButton home = (RadioButton) this.findViewById(R.id.content_rb_home);
        home.setChecked(false);
        ask.setChecked(true);
        mFragmentManager
                .beginTransaction()
                .hide(fragmentList.get(0))
                .hide(fragmentList.get(1))
                .hide(fragmentList.get(3))
                .show(fragmentList.get(2)).commit();
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Utils.showToast(ContentActivity.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
                return true;
            }
            MyBaseApplication.getInstance().deleteAllActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkVerson() {
        // Created before the request so that updateClick and showOnWifiDialog, which are reachable
        // only from the popup shown after a reply, find it set. A failed request is ignored and no
        // popup appears.
        mUpdateManager = new UpdateManager(this);
        OkHttpUtils.post()//
                .url("http://api.sample-host.example/app/User/editionNumber")
                .addParams("from", "2")
                .addParams("version", getVersion() + "")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        // The reply is handled on the UI thread because it may build and show the
                        // popup.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only status 200 goes on; the string is parsed a second time
                                    // for checkVersonSuccess, and malformed JSON is printed and
                                    // dropped.
                                    if (jsonObject.optInt("status") == 200) {
                                        checkVersonSuccess(new JSONObject(response));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    private void checkVersonSuccess(JSONObject jsonObject) {
        // The data field is read as a JSON string and mapped to CheckVersonBean. Its edition is
        // compared with the installed code, and its getData value is handed to
        // UpdateManager.seturl.
        CheckVersonBean checkVersonBean = new Gson().fromJson(jsonObject.optString("data"), CheckVersonBean.class);
        int verson = checkVersonBean.getEdition();

        // Equal or lower editions show nothing: for example, installed 5 against edition 6 shows
        // the popup, but against edition 5 it does not.
        if (getVersion() < verson) {//更新
            mUpdateManager.seturl(checkVersonBean.getData());
            showUpdateDialog(3, checkVersonBean.getMessage_content());
        }
    }

    private void showUpdateDialog(int num, String str) {
        updatePopwindow = new UpdatePopwindow(ContentActivity.this, layout, num, str);
        updatePopwindow.setUpdateClickListener(ContentActivity.this);
        updatePopwindow.setFocusable(true);
        updatePopwindow.showPopwindow();
    }

    /**
     * Reads versionCode from the package manager and reports a code of 0 as 1. If the lookup
     * throws, the method returns 0, so any positive edition then counts as newer.
     */
    public int getVersion() {
        int versionCode = 0;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            if (versionCode == 0) {
                versionCode = Integer.parseInt("1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void updateClick(View v) {
        if (checkOnWifi()) {//判断当前是否是wifi
            mUpdateManager.showNotifation();
        } else {
            showOnWifiDialog();
        }

    }

    @Override
    public void updateCancelClick(View v) {
        // Only closes the popup; with flag already true, the check is not made again while this
        // activity lives.
        updatePopwindow.dissmiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !flag) {
            flag = true;
            checkVerson();
        }
    }

    private void showOnWifiDialog() {
        // Confirm starts the same download as updateClick does on Wi-Fi; the negative button has
        // no listener, so cancelling just closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("提示");
        alertDialogBuilder
                .setMessage("\n当前处于非WIFI环境，是否下载")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUpdateManager.showNotifation();
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
