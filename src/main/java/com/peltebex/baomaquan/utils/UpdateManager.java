package com.peltebex.baomaquan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peltebex.baomaquan.view.DownLoadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：ContentActivity 查到新版本后用 seturl 给出安装包地址，用户确认后 showNotifation
 * 弹出下载进度框并在后台下载，下载完成后打开系统安装界面。
 */
public class UpdateManager {

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_DONE = 2;
    private static final int MSG_FAILED = 3;

    private static final String APK_NAME = "baomaquan_update.apk";

    private final Context mContext;
    private String mUrl;
    private DownLoadDialog mDialog;
    private boolean mDownloading = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (mDialog != null) {
                        mDialog.setprogress(msg.arg1);
                        mDialog.settext(msg.arg1);
                    }
                    break;
                case MSG_DONE:
                    mDownloading = false;
                    dismissDialog();
                    installApk((File) msg.obj);
                    break;
                case MSG_FAILED:
                    mDownloading = false;
                    dismissDialog();
                    Utils.showToast(mContext, "下载失败，请稍后重试");
                    break;
            }
        }
    };

    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * 新版本安装包的下载地址
     */
    public void seturl(String url) {
        mUrl = url;
    }

    /**
     * 显示下载进度框并开始下载。正在下载时再次调用不会重复下载。
     */
    public void showNotifation() {
        if (mUrl == null || mUrl.trim().length() == 0) {
            Utils.showToast(mContext, "下载地址错误");
            return;
        }
        if (mDownloading) {
            return;
        }
        mDownloading = true;
        mDialog = new DownLoadDialog(mContext);
        mDialog.setTitleText("正在下载新版本");
        mDialog.setprogress(0);
        mDialog.settext(0);
        mDialog.show();
        final String url = mUrl;
        final File apk = new File(getDownloadDir(), APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, apk);
            }
        }).start();
    }

    private File getDownloadDir() {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 在后台线程下载到 apk，边下边报告百分比。
     */
    private void download(String url, File apk) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                mHandler.sendEmptyMessage(MSG_FAILED);
                return;
            }
            long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mHandler.obtainMessage(MSG_PROGRESS, percent, 0).sendToTarget();
                    }
                }
            }
            out.flush();
            mHandler.obtainMessage(MSG_PROGRESS, 100, 0).sendToTarget();
            mHandler.obtainMessage(MSG_DONE, apk).sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_FAILED);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 打开系统安装界面
     */
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            // 没有能安装的应用，或系统不允许 file:// 地址
            e.printStackTrace();
            Utils.showToast(mContext, "安装包已下载到 " + apk.getPath());
        }
    }
}
