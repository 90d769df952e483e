/*
 * First step of a pregnancy weight flow. The screen gathers a height and a weight by launching
 * separate picker screens for a result and keeps the strings they return. Only when both are set
 * does it pass them to PregnancyWeightTwoActivity and close itself. onCreate must set the layout
 * before ButterKnife.inject so the bound views exist, and onActivityResult fills the values that
 * the look button checks.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;

public class PregnancyWeightOneActivity extends BaseActivity {
    @InjectView(R.id.pregnancy_one_tv_title)
    TextView mPregnancyOneTvTitle;
    @InjectView(R.id.pregnancy_et_height)
    TextView mPregnancyEtHeight;
    @InjectView(R.id.pregnancy_et_weight)
    TextView mPregnancyEtWeight;
    @InjectView(R.id.pregnancy_one_bt_look)
    Button mPregnancyOneBtLook;

    /**
     * Raw values returned by the pickers, without units; each stays null until its picker reports
     * back, and that blocks the look button.
     */
    private String height;
    private String weight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy_weight);
        ButterKnife.inject(this);

    }

    /**
     * One handler serves all four clickable ids and branches on the id of the clicked view.
     */
    @OnClick({R.id.pregnancy_one_rl_relative,        // 返回键
            R.id.pregnancy_et_height,        // 身高
            R.id.pregnancy_et_weight,        // 体重
            R.id.pregnancy_one_bt_look,        // 查看推荐
    })
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.pregnancy_one_rl_relative:        // 返回
                finish();
                break;
            case R.id.pregnancy_et_height:        // 身高
                intent = new Intent(this, RecordHeightActivity.class);
                // Both pickers are started with id 0 and the same request code 101; on return the
                // request code is never checked, and the result code tells the two apart.
                intent.putExtra("id", 0);
                startActivityForResult(intent, 101);
                break;
            case R.id.pregnancy_et_weight:        // 体重
                intent = new Intent(this, RecordWeightActivity.class);
                intent.putExtra("id", 0);
                startActivityForResult(intent, 101);
                break;
            case R.id.pregnancy_one_bt_look:        // 查看推荐

                // TextUtils.isEmpty treats null and "" alike, so the toast appears until both
                // pickers have returned a value.
                if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
                    Toast.makeText(this, "请选择身高和体重 ", Toast.LENGTH_SHORT).show();
                    return;
                }

                intent = new Intent(this, PregnancyWeightTwoActivity.class);
                intent.putExtra("height", height);
                intent.putExtra("weight", weight);
                startActivity(intent);
                // Because this screen finishes here, pressing back on the next screen does not
                // return to it.
                finish();

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 10010 carries a height and 10011 a weight; any other code, such as a
        // cancelled picker, leaves both stored values as they were.
        if (resultCode == 10010) {  // 身高返回

            height = data.getExtras().getString("height");
            // The label shows the value with a unit, e.g. "160" becomes "160cm", while the stored
            // height stays unit-free for the next screen.
            mPregnancyEtHeight.setText(height + "cm");

        } else if (resultCode == 10011) {   // 体重返回
            weight = data.getExtras().getString("weight");
            mPregnancyEtWeight.setText(weight + "kg");
        }


    }

}
