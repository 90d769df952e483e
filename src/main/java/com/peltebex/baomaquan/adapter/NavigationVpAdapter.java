/*
 * Supplies pages to a ViewPager in one of two modes chosen by the constructor: an int-array mode
 * whose page count is the array length, and a list mode whose page count is the list size. The
 * mTag field records the mode, and both getCount and instantiateItem branch on it. In array mode
 * instantiateItem inflates the page layout and has Glide load one fixed remote image into its
 * ImageView. Each page is added to the container when it is created and removed when it is
 * destroyed.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastBeanType;

import java.util.List;

public class NavigationVpAdapter extends PagerAdapter {
    private Context context;
    private int[] arrList;
    /**
     * 0 means array mode and 1 means list mode, so getCount reads only the collection that the
     * chosen constructor set.
     */
    private int mTag;
    private List<DirectBroadcastBeanType.DataBean> mDataBeanList;
    private int page=1;
    public NavigationVpAdapter(Context context, int[] arrList) {
        this.context = context;
        this.arrList = arrList;
        mTag=0;
    }
    public NavigationVpAdapter(Context context, List<DirectBroadcastBeanType.DataBean> dataBeanList,int tag) {
        this.context = context;
        this.mDataBeanList = dataBeanList;
        mTag=1;
    }
    @Override
    public int getCount() {
        return mTag == 0 ? arrList.length : mDataBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;
        switch (mTag){
            case 0:
                view = View.inflate(context, R.layout.activity_navigation_vp_item, null);
                ImageView mImageView = (ImageView) view.findViewById(R.id.navigation_iv);
                Glide.with(context).load("http://images.example/uploads/source/glidepicasso/cover.jpg").into(mImageView);
                break;
            case 1:
                break;
        }
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
