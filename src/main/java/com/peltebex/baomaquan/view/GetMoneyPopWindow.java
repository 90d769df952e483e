/*
 * Shows a full-screen popup with three money text lines at the bottom of a parent view and closes
 * it after three seconds, on a tap on rl_gone, or through dissmiss(). initView() inflates the
 * layout once in the constructor, while showPopwindow() starts a fresh countdown on each show.
 * Every close passes through the dismiss listener, which cancels the countdown and then notifies
 * the optional DismissPopListener.
 */
package com.peltebex.baomaquan.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.listener.DismissPopListener;

public class GetMoneyPopWindow {
    private Context mContext;
    private View popView;
    public PopupWindow mPopupWindow;
    /**
     * Created anew by each showPopwindow() and set to null when the window is dismissed.
     */
    private TimeCount mTime;
    private View parentView;
    private View rl_gone;
    private DismissPopListener dismissPopListener;
    private TextView tv_get_money_first;
    private TextView tv_get_money_second;
    private TextView tv_get_money_third;

    public GetMoneyPopWindow(Context mContext, View parentView) {
        super();
        this.mContext = mContext;
        this.parentView = parentView;
        initView();
    }

    public void setPopDismissListener(DismissPopListener dis) {
        this.dismissPopListener = dis;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.get_money_popwindow, null); // 引入窗口配置文件
        // 加载需要显示的布局
        tv_get_money_first = (TextView) popView.findViewById(R.id.tv_get_money_first);
        tv_get_money_second = (TextView) popView.findViewById(R.id.tv_get_money_second);
        tv_get_money_third = (TextView) popView.findViewById(R.id.tv_get_money_third);
        rl_gone = popView.findViewById(R.id.rl_gone);
        // 创建PopupWindow对象
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        rl_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
    }

    public void setMoneyTextData(String first,String second,String third){
        tv_get_money_first.setText(first);
        tv_get_money_second.setText(second);
        tv_get_money_third.setText(third);
    }

    /**
     * 打开popwindow布局
     */
    public void showPopwindow() {
        // 3000 ms in 1000 ms steps: onTick does nothing, and onFinish closes the window about
        // three seconds after it appears.
        mTime = new TimeCount(3000, 1000);
        mTime.start();

        mPopupWindow.setAnimationStyle(R.style.sign_pop_anim);
        // 这里是位置显示方式,在底部显示
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.update();

        // Whether the timer, a tap on rl_gone or a direct dissmiss() closes the window,
        // PopupWindow calls this listener, so cleanup happens in one place.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cancelling matters when the window closes early; otherwise the old timer would
                // still call dissmiss() later, even on a window shown again.
                if (mTime != null) {
                    mTime.cancel();
                    mTime = null;
                }
                if (dismissPopListener != null) {
                    dismissPopListener.dismissPop();
                }
            }
        });
    }

    public void dissmiss() {
        // Repeated calls do nothing once the window is closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            dissmiss();

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
        }
    }

}
