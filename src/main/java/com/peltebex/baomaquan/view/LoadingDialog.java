/*
 * Shows a loading dialog with one message line, styled by Dialog_No_Board and laid out from
 * dialog_loading.
 */
package com.peltebex.baomaquan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltebex.baomaquan.R;

/**
 * 加载提示框
 */
public class LoadingDialog extends Dialog {
    /**
     * Holds the latest message, so text set before onCreate (while msgText is still null) is
     * applied once the layout is built.
     */
    private String meesage = "请稍后...";
    private TextView msgText;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_No_Board);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        msgText = (TextView) findViewById(R.id.dialog_message);
        bindMeesage(meesage);
    }

    /**
     * 设置dialog中的文字
     *
     * @param resId
     */
    public void setMessage(int resId) {
        meesage = getContext().getString(resId);
        bindMeesage(meesage);
    }


    /**
     * 设置dialog中的文字
     *
     * @param message
     */
    public void setMessage(String message) {
        meesage = message;
        bindMeesage(meesage);
    }

    /**
     * Does nothing until onCreate has found the text view; an empty or null message hides the line
     * instead of showing it blank.
     */
    private void bindMeesage(String msg) {
        if (msgText != null) {
            if (!TextUtils.isEmpty(msg)) {
                msgText.setText(msg);
                msgText.setVisibility(View.VISIBLE);
            } else {
                msgText.setVisibility(View.GONE);
            }
        }
    }

}
