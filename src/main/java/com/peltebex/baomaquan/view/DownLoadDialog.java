/*
 * Dialog for download progress with a bar, a percentage label and a version title, each updated by
 * a public setter that writes straight to the view looked up in initView().
 */
package com.peltebex.baomaquan.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltebex.baomaquan.R;

/**
 * 下载的dialog
 */

public class DownLoadDialog extends Dialog {
    private ProgressBar progress;
    private TextView tv_update_version;
    private TextView tv_num;
    public DownLoadDialog(Context context) {
        super(context, R.style.Dialog_No_Board);
        setContentView(R.layout.dialog_download);
        // Must follow setContentView(), since findViewById searches the layout just set.
        initView();
    }

    private void initView() {
        tv_update_version = (TextView) findViewById(R.id.tv_update_version);
        tv_num = (TextView) findViewById(R.id.tv_num);
        progress = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void setprogress(int i) {
        progress.setProgress(i);

    }

    public void setTitleText(String appVersionName) {
        tv_update_version.setText(appVersionName);
    }

    /**
     * Appends a percent sign, so 42 shows as "42%"; the bar is set separately through
     * setprogress().
     */
    public void settext(int i) {
        tv_num.setText(i+"%");
    }
}
