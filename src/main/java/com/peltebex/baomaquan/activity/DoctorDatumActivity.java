/*
 * Shows one expert's profile: the id from the launching intent is posted together with the stored
 * user uid and token, and the reply is handed to mHandler. mHandler maps it to DoctorDatumBean and
 * fills the header and the answer list through setDate. The request runs from initViews in
 * onCreate and again from every onResume, so the screen refreshes when the user comes back, and a
 * first launch sends it twice. Tapping a list item opens QuestionsSituationActivity for that
 * answer, the paid-question row opens MavinEditingProblemActivity with the expert's details, and
 * the back icon finishes.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.adapter.DoctorDatumLvAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.DoctorDatumBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class DoctorDatumActivity extends BaseActivity {


    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.doctor_datum_head_iv)
    SimpleDraweeView mDoctorDatumHeadIv;
    @InjectView(R.id.doctor_datum_company_tv)
    TextView mDoctorDatumCompanyTv;
    @InjectView(R.id.doctor_datum_answer_tv)
    TextView mDoctorDatumAnswerTv;
    @InjectView(R.id.doctor_datum_text)
    TextView mDoctorDatumText;
    @InjectView(R.id.doctor_datum_details)
    TextView mDoctorDatumDetails;
    @InjectView(R.id.doctor_datum_rl)
    RelativeLayout mDoctorDatumRl;
    @InjectView(R.id.doctor_datum_lv)
    ListView mDoctorDatumLv;
    /**
     * Expert id read from the launching intent in initViews; it is sent as the uid parameter and
     * passed on as uid to MavinEditingProblemActivity.
     */
    private String mId;
    /**
     * User uid and token are re-read from shared preferences before each request, with empty
     * strings when absent.
     */
    private String mUid;
    private String mToken;
    String[] jiashuju = new String[]{"中国宝马", "忘记", "我最强"};
    @InjectView(R.id.doctor_datum_money_questions_tv)
    TextView mDoctorDatumMoneyQuestionsTv;
    @InjectView(R.id.doctor_datum_money_questions_rl)
    RelativeLayout mDoctorDatumMoneyQuestionsRl;
    /**
     * Last parsed reply, kept even when its status is not 200, so onClick checks its data and
     * expert for null before using them.
     */
    private DoctorDatumBean mDoctorDatumBean;
    /**
     * Current list adapter; it is replaced for each non-empty reply, and its player is released on
     * replacement and in onDestroy.
     */
    private DoctorDatumLvAdapter mAdapter;

    /**
     * Created in a field initializer, so it runs on the looper of the thread that builds the
     * activity; only what 1, carrying the raw reply string, is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String json = (String) msg.obj;
                    // Gson gives null for an empty reply, which falls through to the generic
                    // toast; a non-200 status shows the server's own message instead.
                    mDoctorDatumBean = new Gson().fromJson(json, DoctorDatumBean.class);
                    if (mDoctorDatumBean != null) {
                        if (mDoctorDatumBean.getStatus() == 200) {
                            setDate(mDoctorDatumBean);
                        } else {
                            Toast.makeText(DoctorDatumActivity.this, mDoctorDatumBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utils.showToast(DoctorDatumActivity.this, "获取信息异常");
                    }

                    break;
            }
        }
    };

    /**
     * Stops with a toast when data or expert is missing, which lets setMesageAll below read
     * getData without its own null check.
     */
    private void setDate(DoctorDatumBean doctorDatumBean) {
        DoctorDatumBean.DataBean data = doctorDatumBean.getData();
        if (data == null) {
            Utils.showToast(this, "获取信息异常");
            return;
        }
        DoctorDatumBean.DataBean.ExpertBean expert = data.getExpert();
        if (expert == null) {
            Utils.showToast(this, "获取信息异常");
            return;
        }
        final List<DoctorDatumBean.DataBean.InformationBean> informationBeanList = data.getInformation();
        mIncludeTextTv.setText(expert.getNickname());
        mDoctorDatumHeadIv.setImageURI(expert.getAvatar128());
        setMesageAll(doctorDatumBean, mDoctorDatumCompanyTv);
        mDoctorDatumAnswerTv.setText(data.getCount());
        mDoctorDatumDetails.setText(data.getConcise());
        // The price gets two leading spaces and a fixed label after it.
        mDoctorDatumMoneyQuestionsTv.setText("  " + data.getPrice() + "宝妈币问诊");

        String avatar64 = expert.getAvatar128();
        // A null or empty answer list leaves the previous adapter, if any, on screen.
        if (informationBeanList != null && informationBeanList.size() != 0) {
            // Each answer (onResume asks again) replaces the list, so the old list's clip stops.
            if (mAdapter != null) {
                mAdapter.releasePlayer();
            }
            mAdapter = new DoctorDatumLvAdapter(this, informationBeanList, avatar64);
            mDoctorDatumLv.setAdapter(mAdapter);
        }
        mDoctorDatumLv.setFocusable(false);
        // The listener is set again on every reply and reads from the list captured in that reply,
        // passing the answer's id as zid together with its uid, forum_id and textcolour.
        mDoctorDatumLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DoctorDatumBean.DataBean.InformationBean informationBean = informationBeanList.get(position);
                String zid = informationBean.getId();
                String uid = informationBean.getUid();
                String textcolour = informationBean.getTextcolour();
                String forum_id = informationBean.getForum_id();
                Intent intent = new Intent(DoctorDatumActivity.this, QuestionsSituationActivity.class);
                intent.putExtra("zid", zid);
                intent.putExtra("uid", uid);
                intent.putExtra("forum_id", forum_id);
                intent.putExtra("textcolour", textcolour);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_datum);
        ButterKnife.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.releasePlayer();
        }
    }

    private void initViews() {
        mId = getIntent().getStringExtra("id");
        getDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDatas();
    }

    private void setMesageAll(DoctorDatumBean mDoctorDatumBean, TextView textView) {
        // Joins hospital and department with three spaces, and department and title with none; for
        // example, hospital A, department B and title C give "A   BC".
        DoctorDatumBean.DataBean data = mDoctorDatumBean.getData();
        String textAll = data.getHospital() + "   " + data.getDepartment() + data.getDoctor_title();
        textView.setText(textAll);
    }

    private void getDatas() {
        mToken = SharedPrefsUtil.getValue(this, "token", "");
        mUid = SharedPrefsUtil.getValue(DoctorDatumActivity.this, "user_uid", "");

        // The expert id goes out as uid and the user's own uid as id; page is fixed at 1, so only
        // the first page of answers is requested.
        OkHttpUtils.post()//
                .url("https://api.sample-host.example/app/answers/expertDetails/")
                .addParams("uid", mId)
                .addParams("page", "1")
                .addParams("id", mUid)
                .addParams("token", mToken)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(DoctorDatumActivity.this, "获取信息异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw string is passed through mHandler so that parsing and view
                        // updates happen in handleMessage.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    @OnClick({R.id.doctor_datum_money_questions_rl, R.id.include_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doctor_datum_money_questions_rl:
                // Before any reply, or when the reply lacked data or expert, the tap does nothing.
                if (mDoctorDatumBean != null && mDoctorDatumBean.getData() != null
                        && mDoctorDatumBean.getData().getExpert() != null) {
                    DoctorDatumBean.DataBean mDoctorDatumBeanData = mDoctorDatumBean.getData();
                    DoctorDatumBean.DataBean.ExpertBean expert = mDoctorDatumBeanData.getExpert();
                    Intent intent = new Intent(this, MavinEditingProblemActivity.class);
                    intent.putExtra("uid", mId);
                    intent.putExtra("name", expert.getNickname());
                    intent.putExtra("head", expert.getAvatar128());
                    intent.putExtra("hospital", mDoctorDatumBeanData.getHospital());
                    intent.putExtra("doctor_title", mDoctorDatumBeanData.getDoctor_title());
                    intent.putExtra("price", mDoctorDatumBeanData.getPrice());
                    intent.putExtra("cid", mDoctorDatumBeanData.getForum_id());
                    startActivity(intent);
                }
                break;
            case R.id.include_back_iv:
                finish();
                break;
        }
    }
}
