/*
 * Shows a swipeable pager of images that opens at a chosen position, with an "n/total" counter in
 * the title. The int extra tag decides which list type is read from the img extra and which
 * ImageViewPagerAdapter constructor is used. The string extra id holds the zero-based start index.
 * A tag of 0, or no tag, closes the screen at once, and a tag outside 0 to 4 leaves the pager
 * empty.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.adapter.ImageViewPagerAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.QuestionsMavinSituationBean;
import com.peltebex.baomaquan.bean.QuestionsMomDetailBean;
import com.peltebex.baomaquan.bean.me.ZhuanJiaMeQuestionBean;
import com.peltebex.baomaquan.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageZoomActivity extends BaseActivity{
    @InjectView(R.id.image_zoom_vp)
    HackyViewPager mImageZoomVp;
    @InjectView(R.id.include_white_back_iv)
    ImageView mIncludeWhiteBackIv;
    @InjectView(R.id.include_white_text_tv)
    TextView mIncludeWhiteTextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        ButterKnife.inject(this);

        getDatas();

    }

    /**
     * Each case sets the counter, then the adapter, the start page and the scroll listener. id
     * must parse as an int or parseInt throws NumberFormatException, and img must hold a list of
     * the type that case casts to.
     */
    private void getDatas() {
        Intent intent = getIntent();
        String mId = intent.getStringExtra("id");
        switch (intent.getIntExtra("tag", 0)){
            case 0:
                finish();
                break;
            case 1:
                final ArrayList<QuestionsMomDetailBean.DataBean.PostBean.ImgBean> mSerializableList = (ArrayList<QuestionsMomDetailBean.DataBean.PostBean.ImgBean>)intent.getSerializableExtra("img");
                // The int addition runs before the string is joined, so id "2" with five images
                // shows "3/5".
                mIncludeWhiteTextTv.setText(Integer.parseInt(mId)+1 + "/" + mSerializableList.size());
                mImageZoomVp.setAdapter(new ImageViewPagerAdapter(getSupportFragmentManager(), mSerializableList));
                // Opens on the tapped image, matching the counter set just above.
                mImageZoomVp.setCurrentItem(Integer.parseInt(mId));
                mImageZoomVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Runs on every scroll frame with the leftmost visible page, so the
                        // counter follows swipes while onPageSelected does nothing.
                        mIncludeWhiteTextTv.setText(position+1 + "/" + mSerializableList.size());
                    }
                    @Override
                    public void onPageSelected(int position) {
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                break;
            case 2:
                // Same steps as tag 1; only the element type and the adapter constructor differ.
                final List<QuestionsMavinSituationBean.DataBean.ImgBean> imgBeanList = (List<QuestionsMavinSituationBean.DataBean.ImgBean>) intent.getSerializableExtra("img");
                mIncludeWhiteTextTv.setText(Integer.parseInt(mId)+1 + "/" + imgBeanList.size());
                mImageZoomVp.setAdapter(new ImageViewPagerAdapter(imgBeanList,getSupportFragmentManager()));
                mImageZoomVp.setCurrentItem(Integer.parseInt(mId));
                mImageZoomVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        mIncludeWhiteTextTv.setText(position+1 + "/" + imgBeanList.size());
                    }
                    @Override
                    public void onPageSelected(int position) {
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                break;
            case 3:
                // Same steps again, with this tag's list type and the adapter constructor that
                // also takes 3.
                final ArrayList<ZhuanJiaMeQuestionBean.DataBean.ImgList> imagePaths = (ArrayList<ZhuanJiaMeQuestionBean.DataBean.ImgList>) intent.getSerializableExtra("img");
                mIncludeWhiteTextTv.setText(Integer.parseInt(mId)+1 + "/" + imagePaths.size());
                mImageZoomVp.setAdapter(new ImageViewPagerAdapter(imagePaths,getSupportFragmentManager(),3));
                mImageZoomVp.setCurrentItem(Integer.parseInt(mId));
                mImageZoomVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        mIncludeWhiteTextTv.setText(position+1 + "/" + imagePaths.size());

                    }
                    @Override
                    public void onPageSelected(int position) {
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                break;
            case 4:
                // A plain string list, read with getStringArrayListExtra instead of a serializable
                // cast.
                final ArrayList<String> images = intent.getStringArrayListExtra("img");
                mIncludeWhiteTextTv.setText(Integer.parseInt(mId)+1 + "/" + images.size());
                mImageZoomVp.setAdapter(new ImageViewPagerAdapter(1,images, getSupportFragmentManager(),4));
                mImageZoomVp.setCurrentItem(Integer.parseInt(mId));
                mImageZoomVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        mIncludeWhiteTextTv.setText(position+1 + "/" + images.size());

                    }
                    @Override
                    public void onPageSelected(int position) {
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                break;

        }
    }

    /**
     * The back button closes the viewer.
     */
    @OnClick(R.id.include_white_back_iv)
    public void onClick() {
        finish();
    }
}
