/*
 * Shows the answers screen as three tabs, each backed by a MePostFragment in the fragment_ask
 * container. onCreate creates or recovers the three fragments through setArg inside one
 * transaction, then shows the first and hides the others. Tapping a tab recolours the labels and
 * shows only the matching fragment. mList holds the fragments by tab index, so setArg must run for
 * keys 0, 1 and 2 in order before any tab click or back press reads the list. Pressing back
 * returns the first fragment's tag to the caller with result code 1.
 */
package com.peltebex.baomaquan.activity.me.expert;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.fragment.MePostFragment;

import java.util.ArrayList;

public class MeAnswerActivity extends AppCompatActivity  {
    /**
     * Stored once in onCreate so that tab clicks reuse the same manager.
     */
    private FragmentManager mSupportFragmentManager;

    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.me_answer_back)
    ImageView mBack;
    @InjectView(R.id.Wait)
    TextView mWait;
    @InjectView(R.id.Already)
    TextView mAlready;
    @InjectView(R.id.Expired)
    TextView mExpired;
    /**
     * The list index matches both the tab and the setArg key: 0 is Wait, 1 is Already, 2 is
     * Expired.
     */
    ArrayList<MePostFragment> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSupportFragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_me_answer);
        mList = new ArrayList<>();
        ButterKnife.inject(this);
        mText.setText("我答");
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();

        // Order matters here: setArg appends to mList in call order, and it adds a new fragment
        // through mList.get(key), which is only the right fragment when mList held exactly key
        // entries before the append.
        for (int i = 0; i < 3; i++) {
            setArg(i, transaction);
        }
        // The starting text colours match the Wait branch of onClick; the backgrounds stay as the
        // layout sets them.
        mWait.setTextColor(Color.parseColor("#FFffff"));
        mAlready.setTextColor(Color.parseColor("#ff6488"));
        mExpired.setTextColor(Color.parseColor("#ff6488"));
        // The adds from setArg and these hide and show steps commit together, so all three
        // fragments are never visible at once.
        transaction.hide(mList.get(1)).hide(mList.get(2)).show(mList.get(0)).commit();

    }

    protected void onRestart() {
        super.onRestart();
    }
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.me_answer_back,R.id.Wait,R.id.Already,R.id.Expired})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_answer_back:
                finish();
                break;
            case R.id.Wait:
                mWait.setTextColor(Color.parseColor("#FFffff"));
                mAlready.setTextColor(Color.parseColor("#ff6488"));
                mExpired.setTextColor(Color.parseColor("#ff6488"));
                mWait.setBackgroundResource(R.color.color_ff6488);
                mAlready.setBackgroundResource(R.color.background);
                mExpired.setBackgroundResource(R.color.background);
                // Each tab case gives the chosen label #FFffff text on color_ff6488 and the other
                // two #ff6488 text on background, then shows only that tab's fragment. For
                // example, Already shows index 1 and hides 0 and 2.
                mSupportFragmentManager.beginTransaction().hide(mList.get(1)).hide(mList.get(2)).show(mList.get(0)).commit();

                break;
            case R.id.Already:
                mAlready.setTextColor(Color.parseColor("#FFffff"));
                mWait.setTextColor(Color.parseColor("#ff6488"));
                mExpired.setTextColor(Color.parseColor("#ff6488"));
                mAlready.setBackgroundResource(R.color.color_ff6488);
                mWait.setBackgroundResource(R.color.background);
                mExpired.setBackgroundResource(R.color.background);
                mSupportFragmentManager.beginTransaction().hide(mList.get(0)).hide(mList.get(2)).show(mList.get(1)).commit();

                break;
            case R.id.Expired:

                mExpired.setTextColor(Color.parseColor("#FFffff"));
                mWait.setTextColor(Color.parseColor("#ff6488"));
                mAlready.setTextColor(Color.parseColor("#ff6488"));
                mExpired.setBackgroundResource(R.color.color_ff6488);
                mWait.setBackgroundResource(R.color.background);
                mAlready.setBackgroundResource(R.color.background);
                mSupportFragmentManager.beginTransaction().hide(mList.get(1)).hide(mList.get(0)).show(mList.get(2)).commit();

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回按钮，肯定是想结束这个页面啦，所以finish
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Only the first fragment's tag is reported, whichever tab is showing; it is read as a
            // public field of MePostFragment.
            int tag = mList.get(0).tag;
            Bundle bundle = new Bundle();
            bundle.putInt("keyInt",tag);
            // putExtras adds to the activity's own incoming intent, which goes back as the result
            // data with the tag under keyInt.
            setResult(1, getIntent().putExtras(bundle));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    public void setArg(int key, FragmentTransaction transaction) {
        // After the activity is recreated, the fragment manager already holds fragments under
        // these tags, so they are reused and no duplicates are added to the container.
        MePostFragment mePostFragment = (MePostFragment) mSupportFragmentManager.findFragmentByTag("me_answer_" + key);
        if (mePostFragment != null) {
            mList.add(mePostFragment);
            return;
        }
        mePostFragment = new MePostFragment();
        Bundle bundle = new Bundle();
        // Tab keys 0 to 2 become fragment arguments 2 to 4; for example, the Expired tab (key 2)
        // gets 4.
        bundle.putInt("key", key + 2);
        mePostFragment.setArguments(bundle);
        mList.add(mePostFragment);
        // The tag me_answer_ plus key is what the lookup at the top of this method finds when the
        // activity is recreated.
        transaction.add(R.id.fragment_ask, mList.get(key), "me_answer_" + key);
    }


}
