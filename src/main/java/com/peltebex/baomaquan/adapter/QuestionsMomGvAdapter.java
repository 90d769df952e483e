/*
 * Shows a grid of images taken from one of two bean lists, chosen by mDataType. setData1 fills the
 * first list and sets the type to 0, and setData2 fills the second and sets it to 1. Each setter
 * replaces its own list's contents and calls notifyDataSetChanged. getCount and getView both
 * switch on mDataType, so only the list set last is shown, and the other list keeps whatever it
 * last held. Each row loads one image URL into a SimpleDraweeView.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.QuestionsMavinSituationBean;
import com.peltebex.baomaquan.bean.QuestionsMomDetailBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionsMomGvAdapter extends BaseAdapter {
    /**
     * 0 selects mDataBeanPostImg and 1 selects mImgBeanList; it starts at 0, and any other value
     * makes getCount return 0.
     */
    int mDataType;
    List<QuestionsMomDetailBean.DataBean.PostBean.ImgBean> mDataBeanPostImg;
    List<QuestionsMavinSituationBean.DataBean.ImgBean> mImgBeanList;
    private Context mContext;

    public QuestionsMomGvAdapter(Context mContext) {
        this.mContext = mContext;
        mDataBeanPostImg = new ArrayList<>();
        mImgBeanList = new ArrayList<>();
    }

    public void setData1(List<QuestionsMomDetailBean.DataBean.PostBean.ImgBean> mDataBeanImg) {
        mDataType = 0;
        // The caller's list is copied into the adapter's own list rather than kept, so later
        // changes to it have no effect here; a null argument makes addAll throw
        // NullPointerException.
        if (this.mDataBeanPostImg != null) {
            this.mDataBeanPostImg.clear();
        } else {
            this.mDataBeanPostImg = new ArrayList<>();
        }
        this.mDataBeanPostImg.addAll(mDataBeanImg);
        notifyDataSetChanged();
    }

    public void setData2(List<QuestionsMavinSituationBean.DataBean.ImgBean> mImgBeanList) {
        mDataType = 1;
        if (this.mImgBeanList != null) {
            this.mImgBeanList.clear();
        } else {
            this.mImgBeanList = new ArrayList<>();
        }
        this.mImgBeanList.addAll(mImgBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int index = 0;
        switch (mDataType) {
            case 0:
                index = mDataBeanPostImg.size();
                break;
            case 1:
                index = mImgBeanList.size();
                break;
        }
        return index;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new item view, whatever the grid
        // passes in.
        convertView = View.inflate(mContext, R.layout.qestions_mom_gv_item, null);
        SimpleDraweeView questionIv = (SimpleDraweeView) convertView.findViewById(R.id.qestions_mom_gv_item_iv);
        switch (mDataType) {
            case 0:
                // position must be below the size of the list the current type selects, which
                // holds as long as getCount reported that same list.
                questionIv.setImageURI(mDataBeanPostImg.get(position).getImg());
                break;
            case 1:
                questionIv.setImageURI(mImgBeanList.get(position).getImg());
                break;
        }
        return convertView;
    }
}
