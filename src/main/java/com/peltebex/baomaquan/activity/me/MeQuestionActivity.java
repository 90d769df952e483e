/*
 * Shows three tabs, each a MePostFragment in the fragment_ask container, with three text buttons
 * that switch the visible fragment and recolour themselves to mark the selected one. onCreate
 * inflates and binds the views, then getData builds the fragment list through setArg and shows the
 * first tab. setArg reuses a fragment the manager already holds under the same tag, so only
 * missing tabs are added. Indexes 0, 1 and 2 of mList belong to the expert, Baoma and answer
 * buttons. Analytics session timing is reported on resume and pause.
 */
package com.peltebex.baomaquan.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.fragment.MePostFragment;

import java.util.ArrayList;

public class MeQuestionActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mBack;
    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.ask_expert)
    TextView mExpert;
    @InjectView(R.id.ask_Baoma)
    TextView mBaoma;
    @InjectView(R.id.ask_answer)
    TextView mAnswer;
    /**
     * Assigned in getData before setArg runs, because setArg looks up and adds fragments through
     * it.
     */
    private FragmentManager mSupportFragmentManager;
    /**
     * Holds the three tab fragments in key order; index i is the fragment tagged "ask_tab_" + i.
     */
    private ArrayList<MePostFragment> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_question);
        // Binding must come before getData, which writes to mText and the tab buttons.
        ButterKnife.inject(this);

        getData();
    }

    public void getData() {
        mText.setText("我的问答");
        mSupportFragmentManager = getSupportFragmentManager();

        // These colours match the ask_expert branch of onClick and mark the first tab as selected;
        // backgrounds are left as the layout sets them.
        mExpert.setTextColor(Color.parseColor("#FFffff"));
        mBaoma.setTextColor(Color.parseColor("#ff6488"));
        mAnswer.setTextColor(Color.parseColor("#ff6488"));

        mList = new ArrayList<>();
        // Builds exactly three entries. The hide and show calls below use indexes 0 to 2, so they
        // need all three.
        for (int i = 0; i < 3; i++) {
            setArg(i);
        }
        // Hiding 1 and 2 and showing 0 in one transaction leaves a single tab visible.
        mSupportFragmentManager.beginTransaction()
                .hide(mList.get(1)).hide(mList.get(2)).show(mList.get(0)).commit();

    }

    @OnClick({R.id.ask_expert, R.id.ask_Baoma, R.id.ask_answer, R.id.include_back_iv})
    public void onClick(View view) {
        // Each tab branch gives the chosen button white text and the color_ff6488 background, and
        // the other two pink text and the background colour. It then shows the matching fragment
        // and hides the other two in one transaction.
        switch (view.getId()) {
            case R.id.ask_expert:
                mExpert.setTextColor(Color.parseColor("#FFffff"));
                mBaoma.setTextColor(Color.parseColor("#ff6488"));
                mAnswer.setTextColor(Color.parseColor("#ff6488"));

                mExpert.setBackgroundResource(R.color.color_ff6488);
                mBaoma.setBackgroundResource(R.color.background);
                mAnswer.setBackgroundResource(R.color.background);

                mSupportFragmentManager.beginTransaction()
                        .hide(mList.get(1)).hide(mList.get(2)).show(mList.get(0)).commit();
                break;
            case R.id.ask_Baoma:
                mBaoma.setTextColor(Color.parseColor("#FFffff"));
                mExpert.setTextColor(Color.parseColor("#ff6488"));
                mAnswer.setTextColor(Color.parseColor("#ff6488"));

                mBaoma.setBackgroundResource(R.color.color_ff6488);
                mExpert.setBackgroundResource(R.color.background);
                mAnswer.setBackgroundResource(R.color.background);

                mSupportFragmentManager.beginTransaction()
                        .hide(mList.get(0)).hide(mList.get(2)).show(mList.get(1)).commit();
                break;
            case R.id.ask_answer:
                mAnswer.setTextColor(Color.parseColor("#FFffff"));
                mExpert.setTextColor(Color.parseColor("#ff6488"));
                mBaoma.setTextColor(Color.parseColor("#ff6488"));

                mAnswer.setBackgroundResource(R.color.color_ff6488);
                mExpert.setBackgroundResource(R.color.background);
                mBaoma.setBackgroundResource(R.color.background);

                mSupportFragmentManager.beginTransaction()
                        .hide(mList.get(1)).hide(mList.get(0)).show(mList.get(2)).commit();
                break;
            case R.id.include_back_iv:
                finish();
                break;
        }
    }

    /**
     * Appends the fragment for tab key to mList. It reuses one registered under "ask_tab_" + key,
     * or else creates one with argument "key" = key + 5 (tab 0 gets 5, tab 2 gets 7) and adds it
     * to fragment_ask. Keys must come in order 0, 1, 2: a new fragment is read back with
     * mList.get(key), which is only that fragment when mList held exactly key items before the
     * add.
     */
    public void setArg(int key) {
        // A fragment found by tag, for example one restored with the activity's state, is kept
        // instead of adding a duplicate to the container.
        MePostFragment restored = (MePostFragment) mSupportFragmentManager.findFragmentByTag("ask_tab_" + key);
        if (restored != null) {
            mList.add(restored);
            return;
        }
        MePostFragment mePostFragment = new MePostFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("key", key + 5);

        mePostFragment.setArguments(bundle);
        mList.add(mePostFragment);
        // Each new fragment is committed in its own transaction, before the hide/show transaction
        // in getData.
        mSupportFragmentManager.beginTransaction().add(R.id.fragment_ask, mList.get(key), "ask_tab_" + key).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics agent can time how long this screen
        // is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
