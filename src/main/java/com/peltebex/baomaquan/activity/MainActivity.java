/*
 * Shows the home screen with three stage images, each opening its own activity: preparation,
 * pregnancy or baby. onCreate sets the layout, binds the views and hides the back button of the
 * shared header. The screen is not finished on navigation, so back returns here.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @InjectView(R.id.include_text_tv)
    TextView mIncludeTitleText;
    @InjectView(R.id.main_pregnancy_iv)
    ImageView mMainPregnancyIv;
    @InjectView(R.id.main_pregnancy_text)
    TextView mMainPregnancyText;
    @InjectView(R.id.main_prepare_iv)
    ImageView mMainPrepareIv;
    @InjectView(R.id.main_born_iv)
    ImageView mMainBornIv;
    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // GONE also removes the button from the layout, so the header title takes its space.
        mIncludeBackIv.setVisibility(View.GONE);
    }

    /**
     * Only these three images are routed here; each case starts a new activity without finishing
     * this one.
     */
    @OnClick({R.id.main_prepare_iv, R.id.main_pregnancy_iv, R.id.main_born_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_prepare_iv:
                startActivity(new Intent(MainActivity.this, PreparePregnantActivity.class));
                break;
            case R.id.main_pregnancy_iv:
                startActivity(new Intent(MainActivity.this, PregnancyActivity.class));
                break;
            case R.id.main_born_iv:
                startActivity(new Intent(MainActivity.this, BabyDistinctionActivity.class));
                break;
        }
    }
}
