/*
 * Shows the user's collection as two tab labels over one container, each tab backed by a
 * MePostFragment whose arguments carry a key (8 for the first tab, 9 for the second).
 * getDataCollection builds the first fragment and either attaches it or reuses the fragments the
 * fragment manager restored. onClick recolours the labels, then hides one fragment and shows the
 * other, adding the second on its first use. Index 0 of mList is always the first tab and index 1
 * the second, and every show/hide step depends on that order.
 */
package com.peltebex.baomaquan.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.fragment.MePostFragment;

import java.util.ArrayList;

public class MeCollectionActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mBack;
    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.fragment_postCard)
    TextView mPostCard;
    @InjectView(R.id.fragment_RepliesCard)
    TextView mRepliesCard;
    /**
     * Index 0 holds the post tab fragment and index 1 the video tab fragment; a size below 2 means
     * the second has not been created yet.
     */
    private ArrayList<MePostFragment> mList;
    private FragmentManager mSupportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_post);
        ButterKnife.inject(this);
        getDataCollection();
    }

    public void getDataCollection() {

        mPostCard.setText("帖子");
        mRepliesCard.setText("视频");
        mText.setText("我的收藏");
        mPostCard.setTextColor(Color.parseColor("#FFffff"));
        mRepliesCard.setTextColor(Color.parseColor("#ff6488"));
        mList = new ArrayList<>();
        // setArg appends to mList, so the list must be empty here for the first fragment to land
        // at index 0.
        setArg(8);
        //默认初始化第一个视图
        mSupportFragmentManager = getSupportFragmentManager();
        // On a fresh start only the first fragment is added here, so mList holds a single entry
        // until the second tab is clicked.
        MePostFragment restoredPost = (MePostFragment) mSupportFragmentManager.findFragmentByTag("post");
        // Looking up the "post" tag first lets a recreated activity reuse a fragment the manager
        // restored, rather than adding another into the same container.
        if (restoredPost == null) {
            mSupportFragmentManager.beginTransaction().add(R.id.fragment_post, mList.get(0), "post").commit();
        } else {
            // Swaps the new, unattached fragment from setArg for the restored one, so later
            // show/hide calls act on the fragment that is actually on screen.
            mList.set(0, restoredPost);
            MePostFragment restoredVideo = (MePostFragment) mSupportFragmentManager.findFragmentByTag("video");
            if (restoredVideo != null) {
                mList.add(restoredVideo);
                mSupportFragmentManager.beginTransaction().hide(restoredVideo).show(restoredPost).commit();
            }
        }
    }

    @OnClick({R.id.fragment_postCard, R.id.fragment_RepliesCard, R.id.include_back_iv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fragment_postCard:
                mPostCard.setTextColor(Color.parseColor("#FFffff"));
                mRepliesCard.setTextColor(Color.parseColor("#ff6488"));
                mPostCard.setBackgroundResource(R.color.color_ff6488);
                mRepliesCard.setBackgroundResource(R.color.background);

                //第二个fragment还没有添加的时候只显示第一个fragment
                if (mList.size() < 2) {
                    mSupportFragmentManager.beginTransaction().show(mList.get(0)).commit();
                }
                //第二个fragment已添加的时候则将第二个fragment隐藏，第一个显示
                else {
                    mSupportFragmentManager.beginTransaction().hide(mList.get(1)).show(mList.get(0)).commit();
                }
                break;
            case R.id.fragment_RepliesCard:
                mRepliesCard.setTextColor(Color.parseColor("#FFffff"));
                mPostCard.setTextColor(Color.parseColor("#ff6488"));
                mRepliesCard.setBackgroundResource(R.color.color_ff6488);
                mPostCard.setBackgroundResource(R.color.background);

                //第一次初始化时候第二个不存在的时候进入显示
                if (mList.size() < 2) {
                    // mList holds exactly one entry here, so setArg appends the key-9 fragment at
                    // index 1; the "video" tag is what getDataCollection looks up after
                    // recreation.
                    setArg(9);
                    mSupportFragmentManager.beginTransaction().hide(mList.get(0)).add(R.id.fragment_post, mList.get(1), "video").show(mList.get(1)).commit();
                } else {
                    mSupportFragmentManager.beginTransaction().hide(mList.get(0)).show(mList.get(1)).commit();
                }
                break;
            case R.id.include_back_iv:
                finish();
                break;
        }
    }

    /**
     * 设置不同fragment的参数
     *
     */
    public void setArg(int key) {
        // Each call creates a new fragment whose only argument is the int under "key" and appends
        // it, so the order of calls fixes each tab's index.
        MePostFragment fragmentzero = new MePostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        fragmentzero.setArguments(bundle);
        mList.add(fragmentzero);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
