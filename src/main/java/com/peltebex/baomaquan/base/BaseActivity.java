/*
 * Gives screens a lazily created loading dialog and two checks on the active network connection.
 */
package com.peltebex.baomaquan.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;

import com.peltebex.baomaquan.view.LoadingDialog;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {
    private LoadingDialog mLoadingDialog;

    //请求时的加载框
    public void showLoadingDialog() {
        // The dialog is created on the first show and reused after that. Dismissing before any
        // show does nothing, because the field is still null.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    public void dissmissDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    //是否有可用网络
    public boolean checkNetWork() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    //当前是否是wifi
    public boolean checkOnWifi() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Looks only at the type of the active network, so it can report Wi-Fi even when
        // isAvailable would be false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
