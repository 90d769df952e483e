/*
 * Shows a gift success screen whose only action is a close button that finishes the activity.
 */
package com.peltebex.baomaquan.activity.home;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;

public class GiftSuccessfulActivity extends BaseActivity {

    @InjectView(R.id.gift_successful_close)
    ImageView giftSuccessfulClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_successful);
        // Must follow setContentView, because the bound id is looked up in the inflated layout.
        ButterKnife.inject(this);
    }

    @OnClick(R.id.gift_successful_close)
    public void onViewClicked() {
        finish();
    }
}
