/*
 * Switches between two MePostFragment pages shown in the same container. onCreate binds the views
 * and calls getDataPost, which builds the first fragment (argument key 0) and adds it under tag
 * "0". Taps on the two tab labels reach onClick, which swaps the labels' text and background
 * styles and hides one fragment while showing the other. The second fragment (key 1, tag "1") is
 * created only the first time its tab is chosen. mList and mSupportFragmentManager are set in
 * getDataPost and read in onClick, so getDataPost must run before any tab click.
 */
package com.peltebex.baomaquan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.fragment.MePostFragment;

import java.util.ArrayList;

public class MePostActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mBack;
    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.fragment_postCard)
    TextView mPostCard;
    @InjectView(R.id.fragment_RepliesCard)
    TextView mRepliesCard;
    /**
     * Index 0 holds the key-0 fragment and index 1 the key-1 fragment once it exists, so the size
     * is always 1 or 2 and tells whether the second tab has been opened yet.
     */
    private ArrayList<Fragment> mList;
    private FragmentManager mSupportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_post);
        ButterKnife.inject(this);
        getDataPost();
    }

    public void getDataPost() {
        mPostCard.setTextColor(Color.parseColor("#FFffff"));
        mRepliesCard.setTextColor(Color.parseColor("#ff6488"));

        mList = new ArrayList<>();

        MePostFragment mMePostFragment = new MePostFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("key", 0);
        mMePostFragment.setArguments(mBundle);
        mText.setText("我的帖子");
        mList.add(mMePostFragment);
        mSupportFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mSupportFragmentManager.beginTransaction();
        // The FragmentManager can restore fragments tagged "0" or "1" after the activity is
        // recreated. Removing them in the same transaction stops a second copy from stacking in
        // the container and leaves mList holding the only live tab fragments.
        for (String mTag : new String[]{"0", "1"}) {
            Fragment mOld = mSupportFragmentManager.findFragmentByTag(mTag);
            if (mOld != null) {
                mTransaction.remove(mOld);
            }
        }
        mTransaction.add(R.id.fragment_post, mList.get(0), "0").commit();
    }

    @OnClick({R.id.include_back_iv, R.id.fragment_postCard, R.id.fragment_RepliesCard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.fragment_postCard:
                mPostCard.setTextColor(Color.parseColor("#FFffff"));
                mRepliesCard.setTextColor(Color.parseColor("#ff6488"));

                mPostCard.setBackgroundResource(R.color.color_ff6488);
                mRepliesCard.setBackgroundResource(R.color.background);
                // Before the second fragment exists there is nothing to hide, so only the first is
                // shown.
                if (mList.size() < 2) {
                    mSupportFragmentManager.beginTransaction().show(mList.get(0)).commit();
                }else {
                    mSupportFragmentManager.beginTransaction().hide(mList.get(1)).show(mList.get(0)).commit();
                }
                break;
            case R.id.fragment_RepliesCard:
                mRepliesCard.setTextColor(Color.parseColor("#FFffff"));
                mPostCard.setTextColor(Color.parseColor("#ff6488"));

                mRepliesCard.setBackgroundResource(R.color.color_ff6488);
                mPostCard.setBackgroundResource(R.color.background);
                // On the first visit the key-1 fragment is created, stored at index 1 and added
                // under tag "1" in the same transaction that hides index 0. Later visits only
                // toggle visibility.
                if (mList.size() < 2) {
                    MePostFragment mMePostFragment = new MePostFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("key", 1);
                    mMePostFragment.setArguments(mBundle);
                    mList.add(mMePostFragment);
                    mSupportFragmentManager.beginTransaction().hide(mList.get(0)).add(R.id.fragment_post, mList.get(1), "1").show(mList.get(1)).commit();
                }else {
                    mSupportFragmentManager.beginTransaction().hide(mList.get(0)).show(mList.get(1)).commit();
                }

                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity explicitly, and the event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
