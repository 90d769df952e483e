/*
 * Shows a full-screen confirm-delete popup anchored at the bottom of the given parent view and
 * reports the user's choice. The constructor inflates the layout and wires the clicks right away,
 * so setTitleText, setFocusable and setUpdateClickListener can be called before or after
 * showPopwindow. Every click goes through onClick: confirm and close go to the optional listener
 * and then dismiss, and a tap on the background only dismisses.
 */
package com.peltebex.baomaquan.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.listener.UpdateClickListener;

public class ShopCarDeletePopwindow implements View.OnClickListener {

    private Context mContext;

    private View parentView;
    private View popView;


    private View rl_alpha;
    private TextView tv_delete_ok;
    private TextView tv_close;

    public PopupWindow mPopupWindow;
    private UpdateClickListener updateClickListener;

    private TextView tv_delete_title;//标题

    public void setUpdateClickListener(UpdateClickListener updateClickListener){
        this.updateClickListener = updateClickListener;
    }

    public ShopCarDeletePopwindow(Context context, View parentView){
        mContext = context;
        this.parentView = parentView;
        initView();

    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.shopcar_delete_popwindow, null);
        // Both sizes are MATCH_PARENT, so the popup covers the whole window and the rl_alpha
        // background takes taps outside the dialog body; the final true makes the popup focusable
        // from the start.
        mPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        tv_delete_ok = (TextView) popView.findViewById(R.id.tv_delete_ok);
        tv_close = (TextView) popView.findViewById(R.id.tv_close);
        tv_delete_title = (TextView) popView.findViewById(R.id.tv_delete_title);
        rl_alpha = popView.findViewById(R.id.rl_alpha);
        tv_delete_ok.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        rl_alpha.setOnClickListener(this);
    }

    /**
     * 设置焦点
     */
    public void setFocusable(boolean isFocusable){
        mPopupWindow.setFocusable(isFocusable);
    }


    /**
     * 展示popwindow
     */
    public void showPopwindow() {
        // The animation style is set after the popup is already showing, and update() is called
        // afterwards to push that change to the visible window.
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.sign_pop_anim);
        mPopupWindow.update();
    }
    public void dissmiss(){
        mPopupWindow.dismiss();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_delete_ok:
                //确认
                if (updateClickListener!=null){
                    updateClickListener.updateClick(v);
                }
                mPopupWindow.dismiss();
                break;
            case R.id.tv_close:
                //取消
                if (updateClickListener!=null){
                    updateClickListener.updateCancelClick(v);
                }
                mPopupWindow.dismiss();
                break;
            // A background tap does not notify the listener, so it gets neither updateClick nor
            // updateCancelClick for this kind of dismissal.
            case R.id.rl_alpha:
                //点击空白
                mPopupWindow.dismiss();
                break;

        }
    }

    public void setTitleText(String text){
        tv_delete_title.setText(text);
    }

}
