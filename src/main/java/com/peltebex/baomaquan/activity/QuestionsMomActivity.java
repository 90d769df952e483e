/*
 * Shows one question with its replies and lets a signed-in user post a reply. onCreate reads the
 * uid and token from shared prefs and requests the details. The HTTP callbacks pass the raw JSON
 * to mHandler, which parses it on the main thread. Message 1 builds the question header once and
 * rebuilds the reply adapter; message 2 handles a posted reply by bumping the count, reloading and
 * maybe claiming a gold reward. A status of -1 in either message clears the prefs and opens login.
 * Sending needs `dataBeanPost`, which is set only by a successful detail response.
 */
package com.peltebex.baomaquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.adapter.QuestionsMomDetailsAdapter;
import com.peltebex.baomaquan.adapter.QuestionsMomGvAdapter;
import com.peltebex.baomaquan.bean.GoldReturnBean;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.QuestionsMomDetailBean;
import com.peltebex.baomaquan.utils.ScreenUtil;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.GetMoneyPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QuestionsMomActivity extends AppCompatActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeWhiteBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeWhiteTextTv;
    @InjectView(R.id.question_mom_lv)
    ListView mQuestionMomLv;
    @InjectView(R.id.questions_mom_answer_et)
    EditText mQuestionsMomAnswerEt;
    @InjectView(R.id.questions_mom_send_tv)
    TextView mQuestionsMomSendTv;
    @InjectView(R.id.wpos_layout)
    View wpos_layout;
    private QuestionsMomDetailsAdapter mMomDetailsAdapter;
    private View mHeader1;
    private ViewHolder holder;
    /**
     * This stays null until the first detail response with a status other than -1 arrives; the
     * send button checks it before posting a reply.
     */
    private QuestionsMomDetailBean.DataBean.PostBean dataBeanPost;
    private QuestionsMomDetailBean.DataBean.PostBean.BaomaBean dataBeanPostBaoma;
    /**
     * This is replaced on every detail load; getgoldReturn scans it to decide whether the user has
     * already replied.
     */
    private List<QuestionsMomDetailBean.DataBean.ReplyListBean> mReplyListBeanList;
    private QuestionsMomGvAdapter mQuestionsMomGvAdapter;
    private String mUid;
    private String mToken;
    ArrayList<String> list = new ArrayList<>();
    /**
     * This stays false until the header has been added, so reloads after posting a reply do not
     * stack a second header on the list.
     */
    Boolean mTag = false;

    /**
     * Keeps the keyboard hidden when the screen opens and resizes the window so the input bar
     * stays above the keyboard once it appears.
     */
    private void setADJUST_RESIZE() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The handler is created with the activity on the main thread, so every parse and view update
     * below runs on the UI thread whatever thread the HTTP callback used.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String detailJson = (String) msg.obj;
                    Gson gson = new Gson();
                    QuestionsMomDetailBean questionsMomDetailBean = gson.fromJson(detailJson, QuestionsMomDetailBean.class);
                    QuestionsMomDetailBean.DataBean dataBean = questionsMomDetailBean.getData();
                    // On -1 the break skips all data handling, so the header and list stay as they
                    // were while the login screen opens.
                    if (questionsMomDetailBean.getStatus() == -1) {
                        SharedPrefsUtil.setClean(QuestionsMomActivity.this);
                        Toast.makeText(QuestionsMomActivity.this, questionsMomDetailBean.getMessage(), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(QuestionsMomActivity.this, LoginActivity.class));
                        break;
                    } else {
                        dataBeanPost = dataBean.getPost();
                        dataBeanPostBaoma = dataBeanPost.getBaoma();
                        // The header is built from the first successful load only; later loads
                        // refresh the reply list but not the header text.
                        if (!mTag) {
                            addHead();
                            mTag = true;
                        }
                        mReplyListBeanList = dataBean.getReplyList();
                        getData2();
                        break;
                    }
                case 2:
                    String sendStr = (String) msg.obj;
                    Gson gson2 = new Gson();
                    PraiseStateBean praiseStateBean = gson2.fromJson(sendStr, PraiseStateBean.class);
                    String message = praiseStateBean.getMessage();
                    // On 200 the reward check runs before getData reloads, so it scans the reply
                    // list from before this reply was posted.
                    if (praiseStateBean.getStatus() == 200) {
                        getgoldReturn();
                        TextView tview = (TextView) mHeader1.findViewById(R.id.questions_mom_answer_tv);
                        String replyCount = dataBeanPost.getReply_count();
                        // The new count is the last loaded count plus one, not a fresh server
                        // value; for example "5" becomes " 全部回答(6)". A non-numeric count makes
                        // parseInt throw NumberFormatException.
                        int anInt = Integer.parseInt(replyCount);
                        anInt += 1;
                        String text2 = " 全部回答(" + anInt + ")";
                        int resolution = ScreenUtil.getWindowWidth(QuestionsMomActivity.this);
                        SpannableString spannableString2 = ScreenUtil.ScreenTextImage(QuestionsMomActivity.this, resolution, R.mipmap.icon_a, text2);
                        tview.setText(spannableString2);
                        getData();
                    } else if (praiseStateBean.getStatus() == -1) {
                        SharedPrefsUtil.setClean(QuestionsMomActivity.this);
                        startActivity(new Intent(QuestionsMomActivity.this, LoginActivity.class));
                    }
                    // The server message is shown for every status, including success and the -1
                    // redirect.
                    Toast.makeText(QuestionsMomActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;

            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft-input mode is set before setContentView so that it applies from the first
        // layout pass.
        setADJUST_RESIZE();
        setContentView(R.layout.activity_questions_mom);
        ButterKnife.inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The status bar colour can only be set on Lollipop and later, and it needs the
        // system-bar-backgrounds flag first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.xuanzhong));
        }
        // Missing prefs give empty strings, which are still sent as the token and uid parameters.
        mUid = SharedPrefsUtil.getValue(this, "user_uid", "");
        mToken = SharedPrefsUtil.getValue(this, "token", "");
        // When the "tmp" extra is true, the mode is replaced with resize only, which drops the
        // hidden-keyboard state set earlier.
        boolean tmp = getIntent().getBooleanExtra("tmp", false);
        getIntent().getStringExtra("id");
        if(tmp){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The grid adapter is made before any load so that addHead can attach it and pass it
        // images.
        mQuestionsMomGvAdapter = new QuestionsMomGvAdapter(this);
        initView();
        getDatas();
    }

    private void getDatas() {
        getData();
    }

    /**
     * Must run only after `dataBeanPost` and `dataBeanPostBaoma` are set. It inflates the header,
     * fills it through the holder and adds it to the list. The crown shows only when recommend is
     * exactly "1"; null or any other value hides it.
     */
    private void addHead() {
        mHeader1 = View.inflate(this, R.layout.questions_mom_lv_head1, null);
        holder = new ViewHolder(mHeader1);
        if (dataBeanPostBaoma.getRecommend() != null && dataBeanPostBaoma.getRecommend().equals("1")) {
            holder.questions_mom_head_crown.setVisibility(View.VISIBLE);
        } else {
            holder.questions_mom_head_crown.setVisibility(View.GONE);
        }
        holder.mQuestionsMomHeadIv.setImageURI(dataBeanPostBaoma.getAvatar64());
        holder.mQuestionsMomNameTv.setText(dataBeanPostBaoma.getNickname());
        holder.mQuestionsMomBabyageTv.setText(dataBeanPost.getTioning_state());
        holder.mQuestionsMomNameEvelTv.setText(dataBeanPostBaoma.getTitle());
        holder.mQuestionsMomNameTimeTv.setText(dataBeanPost.getCreate_time());

        int resolution = ScreenUtil.getWindowWidth(this);
        // ScreenUtil builds a spannable that puts the icon_q image in front of the question text,
        // sized from the window width.
        SpannableString spannableString = ScreenUtil.ScreenTextImage(this, resolution, R.mipmap.icon_q, dataBeanPost.getContent());
        holder.mQuestionsMomQuestionTv.setText(spannableString);
        // The cast needs getImg to return an ArrayList, because the list is later put into the
        // Bundle as a Serializable.
        final ArrayList<QuestionsMomDetailBean.DataBean.PostBean.ImgBean> dataBeanPostImg = (ArrayList<QuestionsMomDetailBean.DataBean.PostBean.ImgBean>) dataBeanPost.getImg();
        // The grid is wired only when there are images, so in the other case the holder's grid
        // field stays null.
        if (dataBeanPostImg != null && dataBeanPostImg.size() != 0) {
            holder.mQuestionsMomQuestionGv = (GridView) mHeader1.findViewById(R.id.questions_mom_question_gv);
            holder.mQuestionsMomQuestionGv.setAdapter(mQuestionsMomGvAdapter);
            mQuestionsMomGvAdapter.setData1(dataBeanPostImg);
            holder.mQuestionsMomQuestionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent mIntent = new Intent(QuestionsMomActivity.this, ImageZoomActivity.class);
                    Bundle mBundle = new Bundle();
                    // The image viewer receives the tapped position as a string under "id", a tag
                    // of 1, and the whole image list.
                    mBundle.putString("id", "" + position);
                    mBundle.putInt("tag", 1);
                    mBundle.putSerializable("img", dataBeanPostImg);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            });
        }
        String replyCount = dataBeanPost.getReply_count();
        String text2 = " 全部回答(" + replyCount + ")";
        SpannableString spannableString2 = ScreenUtil.ScreenTextImage(this, resolution, R.mipmap.icon_a, text2);
        holder.mQuestionsMomAnswerTv.setText(spannableString2);
        // This runs before getData2 sets the adapter in the same message, and older platform
        // versions need a header added before the adapter is set.
        mQuestionMomLv.addHeaderView(mHeader1);
    }

    /**
     * Each call makes a fresh adapter, even if the reply list is null. A non-empty list gets 1px
     * dividers; an empty or null list gets none, so no stray lines appear under the header.
     */
    private void getData2() {
        if (mReplyListBeanList != null && mReplyListBeanList.size() != 0) {
            mQuestionMomLv.setDividerHeight(1);
            mMomDetailsAdapter = new QuestionsMomDetailsAdapter(mReplyListBeanList, QuestionsMomActivity.this);
            mQuestionMomLv.setAdapter(mMomDetailsAdapter);
        } else {
            mQuestionMomLv.setDividerHeight(0);
            mQuestionMomLv.setAdapter(new QuestionsMomDetailsAdapter(mReplyListBeanList, QuestionsMomActivity.this));
        }
    }

    /**
     * Posts a request for page 1 of the question whose id came from the launching intent. A
     * response goes to mHandler as message 1; a failure only shows a toast on the UI thread, and
     * the screen keeps its current content.
     */
    private void getData() {
        String id = getIntent().getStringExtra("id");
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/answers/details/")
                .addParams("token", mToken)
                .addParams("page", "1")
                .addParams("id", id)
                .addParams("from", "2")
                .addParams("uid", mUid)
                .addParams("version", "1")

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(QuestionsMomActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Sets the title and caps the answer field at 80 characters. The field was already bound in
     * onCreate, and it is bound again here.
     */
    private void initView() {
        ButterKnife.inject(this);
        mIncludeWhiteTextTv.setText("问答详情");
        mQuestionsMomAnswerEt.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The latest full text is saved so that afterTextChanged can measure it.
                temp = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mQuestionsMomAnswerEt.getSelectionStart();
                editEnd = mQuestionsMomAnswerEt.getSelectionEnd();
                String s1 = (80 - temp.length()) + "";
                // Trace: with 83 characters and the cursor at 10, the excess is 3 and delStart is
                // 7, so characters 7 to 10 just before the cursor go. With the cursor at 2,
                // delStart is clamped to 0 and characters 0 to 3 go. These edits re-enter this
                // watcher, which then sees at most 80 characters and does nothing.
                if (temp.length() > 80) {
                    Toast.makeText(QuestionsMomActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    int excess = temp.length() - 80;
                    int delStart = Math.max(0, editStart - excess);
                    s.delete(delStart, delStart + excess);
                    int tempSelection = delStart;
                    mQuestionsMomAnswerEt.setText(s);
                    // The cursor is put back where the cut text began; otherwise setText would
                    // leave it at the start.
                    mQuestionsMomAnswerEt.setSelection(tempSelection);
                }
            }
        });

    }

    @OnClick({R.id.include_back_iv, R.id.questions_mom_send_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.questions_mom_send_tv:
                // Only the stored login flag is checked here; signed-out users are sent to login,
                // and their text stays in the field.
                boolean value = SharedPrefsUtil.getValue(QuestionsMomActivity.this, "login_state", false);
                if (value) {
                    String mString = mQuestionsMomAnswerEt.getText().toString();
                    if (TextUtils.isEmpty(mString)) {
                        Toast.makeText(QuestionsMomActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    } else if (dataBeanPost == null) {
                        Toast.makeText(QuestionsMomActivity.this, "问题尚未加载完成，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The field is cleared right after the request starts; sendMessage's error
                        // path puts the text back if the field is still empty.
                        sendMessage(mString);
                        mQuestionsMomAnswerEt.setText("");
                        imm.hideSoftInputFromWindow(mQuestionsMomAnswerEt.getWindowToken(), 0);
                    }
                } else {
                    startActivity(new Intent(QuestionsMomActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Posts the reply for the loaded question's id. A response goes to mHandler as message 2. A
     * failure restores the text and shows a toast on the UI thread.
     */
    private void sendMessage(final String str) {
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/answers/answer/")
                .addParams("token", mToken)
                .addParams("post_id", dataBeanPost.getId())
                .addParams("from", "2")
                .addParams("content", str)
                .addParams("uid", mUid)
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Text is restored only into an empty field, so anything typed
                                // since the send is not overwritten.
                                if (TextUtils.isEmpty(mQuestionsMomAnswerEt.getText())) {
                                    mQuestionsMomAnswerEt.setText(str);
                                }
                                Toast.makeText(QuestionsMomActivity.this, "发送失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Holds the question header's views, bound from the inflated header by ButterKnife.
     */
    static class ViewHolder {
        @InjectView(R.id.questions_mom_head_iv)
        SimpleDraweeView mQuestionsMomHeadIv;
        @InjectView(R.id.questions_mom_name_tv)
        TextView mQuestionsMomNameTv;
        @InjectView(R.id.questions_mom_babyage_tv)
        TextView mQuestionsMomBabyageTv;
        @InjectView(R.id.questions_mom_question_tv)
        TextView mQuestionsMomQuestionTv;
        @InjectView(R.id.questions_mom_name_evel_tv)
        TextView mQuestionsMomNameEvelTv;
        @InjectView(R.id.questions_mom_name_time_tv)
        TextView mQuestionsMomNameTimeTv;
        @InjectView(R.id.questions_mom_answer_tv)
        TextView mQuestionsMomAnswerTv;
        @InjectView(R.id.questions_mom_head_crown)
        ImageView questions_mom_head_crown;
        /**
         * This has no injection; addHead sets it only when the question has images, and otherwise
         * it stays null.
         */
        GridView mQuestionsMomQuestionGv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    protected void onPause() {
        /**
         * 友盟页面计时
         */
        super.onPause();
        // The analytics pause is paired with the resume call below to time how long the page is
        // shown.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 发布回答获得奖励
     */
    private void getgoldReturn() {
        // True when any reply in the last loaded list has the current uid; in that case no reward
        // request is sent. An empty or null list leaves it false.
        boolean flag = false;
        //本人有没有回复过
        if (mReplyListBeanList != null && mReplyListBeanList.size() > 0) {
            for (int i = 0; i < mReplyListBeanList.size(); i++) {
                if (mReplyListBeanList.get(i).getUid().equals(mUid)) {
                    flag = true;
                    break;
                }
            }
        }
        if (!flag) {
            // The token and uid are read from prefs again rather than taken from the fields. The
            // question id from the intent is sent as obj_id, with the type set to mom_reply.
            OkHttpUtils.post()
                    .url("https://api.app.example/app/Home/earnGoldReturn")
                    .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                    .addParams("type_name", "mom_reply")
                    .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                    .addParams("from", "2")
                    .addParams("version", "1")
                    .addParams("obj_id", this.getIntent().getStringExtra("id"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, final Exception e, int id) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(QuestionsMomActivity.this, "奖励领取失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsing happens on the UI thread. The popup is anchored to
                                    // `wpos_layout` and shows the reward price and the remaining
                                    // count for today. If the status is not 200 or there is no
                                    // data, nothing is shown.
                                    GoldReturnBean goldReturnBean = new Gson().fromJson(response, GoldReturnBean.class);
                                    if (goldReturnBean.getStatus() == 200 && goldReturnBean.getData() != null) {
                                        GetMoneyPopWindow popWindow = new GetMoneyPopWindow(QuestionsMomActivity.this, wpos_layout);
                                        popWindow.setMoneyTextData("回答问题任务完成", goldReturnBean.getData().getPrice() + "", "今日还可完成" + goldReturnBean.getData().getSurplus() + "次");
                                        popWindow.showPopwindow();
                                    }
                                }
                            });
                        }
                    });
        }
    }
}
