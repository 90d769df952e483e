/*
 * Shows a full-screen popup with a caller-supplied message and two image buttons, anchored at the
 * bottom of the given parent view. The constructor stores the text and inflates the layout at
 * once, so the message is fixed when the object is built. Clicks go through onClick to the
 * listener, which must be set before the user can tap, since it is called without a null check.
 * The update button dismisses after notifying, while the cancel button leaves the popup open.
 */
package com.peltebex.baomaquan.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.listener.UpdateClickListener;

public class UpdatePopwindow implements View.OnClickListener {


    private Context mContext;
    private boolean flag = false;
    private int type;
    /**
     * Read only in initView, so changing the message requires a new instance.
     */
    private String mText;

    private View parentView;
    private View popView;


    private ImageView iv_update;
    private ImageView tv_cancel;


    public PopupWindow mPopupWindow;
    private UpdateClickListener updateClickListener;




    public void setUpdateClickListener(UpdateClickListener updateClickListener){
        this.updateClickListener = updateClickListener;
    }

    public UpdatePopwindow(Context context, View parentView, int type,String text){
        mContext = context;
        this.parentView = parentView;
        this.type = type;
        mText = text;
        initView();

    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.update_popwindow, null);
        // MATCH_PARENT on both axes with focusable true makes the popup fill the window and take
        // focus as soon as it shows.
        mPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        iv_update = (ImageView) popView.findViewById(R.id.iv_update);
        tv_cancel = (ImageView) popView.findViewById(R.id.tv_cancel);
        TextView tv_text1 = (TextView) popView.findViewById(R.id.tv_text1);
        tv_text1.setText(mText);
        iv_update.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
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
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.update();
    }
    public void dissmiss(){
        mPopupWindow.dismiss();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_update:
                updateClickListener.updateClick(v);
                mPopupWindow.dismiss();
                break;
            // Cancel does not dismiss; the listener or caller must call dissmiss to close the
            // popup.
            case R.id.tv_cancel:
                updateClickListener.updateCancelClick(v);
                break;


        }
    }

    public boolean isShowing(){
        // Returns false instead of throwing if the public mPopupWindow field has been set to null.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }
}
