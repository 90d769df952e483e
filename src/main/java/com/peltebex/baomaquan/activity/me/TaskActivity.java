/*
 * Shows one task's details, taken from string extras on the launching intent: the title, the
 * reward, a progress line of completed count over daily total with the chances left, and how to
 * complete the task. The back image finishes the activity.
 */
package com.peltebex.baomaquan.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;

public class TaskActivity extends BaseActivity {
    @InjectView(R.id.include_text_tv)
    TextView includeTextTv;
    @InjectView(R.id.task_rewards_tv)
    TextView taskRewardsTv;
    @InjectView(R.id.task_complete_status_tv)
    TextView taskCompleteStatusTv;
    @InjectView(R.id.task_finish_method_tv)
    TextView taskFinishMethodTv;
    @InjectView(R.id.include_back_iv)
    ImageView includeBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.inject(this);
        getDatas();
    }

    /**
     * All five extras are expected. count and nember_count must parse as integers, or
     * Integer.parseInt throws and onCreate fails.
     */
    private void getDatas() {
        Intent intent = getIntent();
        String title_name = intent.getStringExtra("title_name");
        String obtain = intent.getStringExtra("top_count");
        String nember_count = intent.getStringExtra("nember_count");
        String count = intent.getStringExtra("count");
        String message_content = intent.getStringExtra("message_content");

        // For example, count "5" and nember_count "2" give remainCount 3 and the text
        // "2/5(今日还剩3次获奖机会)".
        int remainCount = Integer.parseInt(count) - Integer.parseInt(nember_count);
        String countText = nember_count + "/" + count + "(今日还剩" + remainCount + "次获奖机会)";
        SpannableStringBuilder builder = new SpannableStringBuilder(countText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ed8c18"));
        // Colours only the leading completed count, the characters from 0 to
        // nember_count.length(). With "2/5(...)" only the "2" turns orange.
        builder.setSpan(redSpan, 0, nember_count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        includeTextTv.setText(title_name);
        // A space is put before the reward value in the shown text.
        taskRewardsTv.setText(" " + obtain);
        taskCompleteStatusTv.setText(builder);
        taskFinishMethodTv.setText(message_content);
    }

    @OnClick(R.id.include_back_iv)
    public void onViewClicked() {
        finish();
    }
}
