/*
 * Feeds images to a grid in one of two modes, chosen by the constructor and recorded as the layout
 * resource id: question images use the question grid item and sticky-post images use the circle
 * item. getCount and getView both branch on that id to pick the list to read and the image field
 * to show. Each cell shows its image in a Fresco SimpleDraweeView.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.ForumHotBean;
import com.peltebex.baomaquan.bean.QuestionsMavinSituationBean;
import com.peltebex.baomaquan.bean.forum.GetStickBean;

import java.util.List;

/**
 * 帖子里的九宫格的图片适配器
 */

public class QuestionsMavinGvAdapter extends BaseAdapter {
    List<QuestionsMavinSituationBean.DataBean.ImgBean> mDataBeanPostImg;
    List<GetStickBean.DataBean.FetchContentBean.ImageBean> image;
    List<ForumHotBean.DataBean.FetchContentBean.ImageBean> imageBig;
    private Context mContext;
    /**
     * Layout resource and mode flag in one; both layouts must contain the view whose id getView
     * looks up.
     */
    int mLayout;




    public QuestionsMavinGvAdapter(Context mContext, List<QuestionsMavinSituationBean.DataBean.ImgBean> dataBeanPostImg) {
        this.mContext = mContext;
        this.mDataBeanPostImg = dataBeanPostImg;
        mLayout= R.layout.qestions_mom_gv_item;
    }

    public QuestionsMavinGvAdapter(Context mContext, List<GetStickBean.DataBean.FetchContentBean.ImageBean> img, int layout) {
        this.mContext = mContext;
        this.image = img;
        mLayout=R.layout.item_circle;

    }

    @Override
    public int getCount() {
        int size=0;
        // Each constructor sets mLayout to one of these two ids, so one case always matches and
        // size is never left at 0 by a miss.
        switch (mLayout){
            case R.layout.qestions_mom_gv_item:
                size=mDataBeanPostImg.size();
                break;
            case R.layout.item_circle:
                size=image.size();
        }
        return size;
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
        // A new cell is inflated on every call and convertView is not reused, so each call also
        // does a fresh view lookup.
        View view=View.inflate(mContext,mLayout,null);
        SimpleDraweeView mSimpleDraweeViewIv= (SimpleDraweeView) view.findViewById(R.id.qestions_mom_gv_item_iv);
        switch (mLayout){
            case R.layout.qestions_mom_gv_item:
                mSimpleDraweeViewIv.setImageURI(mDataBeanPostImg.get(position).getImg());
                break;
            case R.layout.item_circle:
                // Circle mode parses the big-image string into a Uri before setting it, while
                // question mode passes the string directly.
                mSimpleDraweeViewIv.setImageURI(Uri.parse(image.get(position).getBig()));
                break;
        }
        return view;
    }
}
