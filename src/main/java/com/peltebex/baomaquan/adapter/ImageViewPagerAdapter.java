/*
 * Supplies a pager with one ImageFragment per image URL, taken from one of four list types. Each
 * constructor stores its list and fixes mType, and both getItem and getCount switch on mType, so
 * they always read the same list. getItem pulls the URL at the page position, directly for plain
 * strings or through getImg for the bean lists.
 */
package com.peltebex.baomaquan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peltebex.baomaquan.bean.QuestionsMavinSituationBean;
import com.peltebex.baomaquan.bean.QuestionsMomDetailBean;
import com.peltebex.baomaquan.bean.me.ZhuanJiaMeQuestionBean;
import com.peltebex.baomaquan.fragment.ImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览Adapter
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set once by the constructor to 0, 1, 3 or 4; no constructor sets 2.
     */
    int mType;

    List<QuestionsMavinSituationBean.DataBean.ImgBean> mImgBeanList;
    ArrayList<QuestionsMomDetailBean.DataBean.PostBean.ImgBean> mSerializableList;
    private ArrayList<ZhuanJiaMeQuestionBean.DataBean.ImgList> mImagePaths;
    private ArrayList<String> mImages;

    public ImageViewPagerAdapter(FragmentManager supportFragmentManager, ArrayList<QuestionsMomDetailBean.DataBean.PostBean.ImgBean> serializableList) {
        super(supportFragmentManager);
        mSerializableList = serializableList;
        mType = 0;
    }

    public ImageViewPagerAdapter(List<QuestionsMavinSituationBean.DataBean.ImgBean> imgBeanList, FragmentManager fm) {
        super(fm);
        mImgBeanList = imgBeanList;
        mType = 1;
    }

    public ImageViewPagerAdapter(ArrayList<ZhuanJiaMeQuestionBean.DataBean.ImgList> imagePaths, FragmentManager fm, int currIndex) {
        super(fm);
        mImagePaths = imagePaths;
        mType = 3;
    }

    public ImageViewPagerAdapter(int currIndex, ArrayList<String> images, FragmentManager fm, int currIndex1) {
        super(fm);
        mImages = images;
        mType = 4;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null only for an mType with no case, and no constructor sets such a value.
        Fragment fragment = null;
        switch (mType) {
            case 0:
                String url0 = mSerializableList.get(position).getImg();
                fragment = ImageFragment.newInstance(url0);
                break;
            case 1:
                String url = mImgBeanList.get(position).getImg();
                fragment = ImageFragment.newInstance(url);
                break;
            case 3:
                String url3 = mImagePaths.get(position).getImg();
                fragment = ImageFragment.newInstance(url3);
                break;
            // No break here; control falls into default, which just breaks, so this fragment is
            // the one returned.
            case 4:
                String url4 = mImages.get(position);
                fragment = ImageFragment.newInstance(url4);
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Pages equal the length of the active list; for example, mType 4 with five strings gives
        // positions 0 to 4, and getItem reads each of them by index.
        int size = 0;
        switch (mType) {
            case 0:
                size = mSerializableList.size();
                break;
            case 1:
                size = mImgBeanList.size();
                break;
            case 3:
                size = mImagePaths.size();
                break;
            case 4:
                size = mImages.size();
                break;
            default:
                break;
        }
        return size;
    }
}
