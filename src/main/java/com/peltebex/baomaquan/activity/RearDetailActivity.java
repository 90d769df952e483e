/*
 * Shows one parenting detail item whose id comes from the launching intent. onCreate binds the
 * views and registers on EventBus. It then reads the extras and posts a request whose reply fills
 * the title and the HTML body and sets the action button. Before acting, the button needs a stored
 * login token. For type "1" it asks for confirmation and posts a completion request that finishes
 * the screen with a result. Other types open the antenatal or vaccine screen. A RearEvent with
 * message 0 also closes the screen, and onDestroy unregisters from EventBus.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.home.AntenatalActivity;
import com.peltebex.baomaquan.activity.home.YiMiaoActivity;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.RearingDetailBean;
import com.peltebex.baomaquan.evenbus.RearEvent;
import com.peltebex.baomaquan.listener.UpdateClickListener;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.ShopCarDeletePopwindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 育儿详情
 */

public class RearDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.tv_rear_detail_title)
    TextView tv_rear_detail_title;
    @InjectView(R.id.tv_rear_detail_content)
    TextView tv_rear_detail_content;
    @InjectView(R.id.tv_rear_detail_btn)
    TextView tv_rear_detail_btn;
    @InjectView(R.id.rl_rear_detail_btn)
    View rl_rear_detail_btn;
    @InjectView(R.id.rl_layout)
    View rl_layout;
    @InjectView(R.id.rl_rear_detail_btn_gray)
    View rl_rear_detail_btn_gray;
    @InjectView(R.id.webview_rear_content)
    WebView webview_rear_content;
    /**
     * The intent's "id" extra. It is sent as the id parameter in both network requests.
     */
    private String id;
    private ShopCarDeletePopwindow popwindow;
    /**
     * Stays null until a status-200 response arrives. Until then the action button does nothing
     * for a logged-in user.
     */
    private RearingDetailBean.RearingDetailData detailData;
    private Intent i;
    /**
     * When the intent passes true, the result shows the gray button in place of the active one.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rear_detail);
        // Must run before initView, which reads webview_rear_content through a bound field.
        ButterKnife.inject(this);
        // Registered before the request starts, so a RearEvent that arrives early can still close
        // the screen.
        EventBus.getDefault().register(this);
        initView();
        // Comes after initView because the request needs the id read there.
        getParentionContent();
    }

    private void initView() {
        webview_rear_content.getSettings().setDefaultTextEncodingName("UTF-8");


        id = getIntent().getStringExtra("id");
        // If the "flag" extra is missing, this is false and the normal button is shown.
        flag = getIntent().getBooleanExtra("flag", false);
    }

    @OnClick({R.id.iv_back, R.id.rl_rear_detail_btn})
    @Override
    public void onClick(View v) {
        // Only the two ids bound with listeners in the injector reach this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_rear_detail_btn:
                checkTypeFroBtn();
                break;

        }
    }

    private void getParentionContent() {
        // The loading dialog is dismissed in both the error and the success callback.
        showLoadingDialog();
        OkHttpUtils.post().url("http://api.app-service.example/app/Home/parentionContent")
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, final Exception e, int id) {
                        // Dismissing on the UI thread. On error nothing else is shown, so the
                        // screen keeps its layout defaults.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                                Gson gson = new Gson();
                                // For an empty response body, Gson returns null, which the next
                                // check handles by doing nothing.
                                RearingDetailBean detailBean = gson.fromJson(response, RearingDetailBean.class);
                                if (detailBean != null) {
                                    if (detailBean.getStatus() == 200) {
                                        if (detailBean.getData() != null) {
                                            detailData = detailBean.getData();
                                            tv_rear_detail_title.setText(detailData.getTitle());
                                            webview_rear_content.loadData(detailData.getContent(), "text/html; charset=UTF-8", null);
                                            // The flag check comes first, so a flagged item never
                                            // gets a type label. For example, flag false with
                                            // typelink "2" gives the antenatal label. Any value
                                            // other than "1" or "2", including null, gives the
                                            // vaccine label.
                                            if (flag) {
                                                rl_rear_detail_btn_gray.setVisibility(View.VISIBLE);
                                                // INVISIBLE rather than GONE, so the hidden button
                                                // still takes up its space in the layout.
                                                rl_rear_detail_btn.setVisibility(View.INVISIBLE);
                                            } else if ("1".equals(detailData.getTypelink())) {
                                                tv_rear_detail_btn.setText("完成任务");
                                            } else if ("2".equals(detailData.getTypelink())) {
                                                tv_rear_detail_btn.setText("了解本次产检");
                                            } else {
                                                tv_rear_detail_btn.setText("了解本次疫苗接种");
                                            }
                                        }

                                    } else {
                                        // A non-200 status shows the server's message. A
                                        // successful status with null data changes nothing.
                                        Utils.showToast(RearDetailActivity.this, detailBean.getMessage());
                                    }
                                }

                            }
                        });


                    }
                });

    }

    /**
     * Chooses the button's action from detailData.typelink. An empty stored token opens login
     * instead, and nothing else happens on this tap.
     */
    private void checkTypeFroBtn() {
        //判断是否登录
        if (TextUtils.isEmpty(SharedPrefsUtil.getValue(this, "token", ""))) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        } else {
            if (detailData != null) {
                // An empty or null typelink does nothing here, although the response handler
                // showed the vaccine label for it.
                if (!TextUtils.isEmpty(detailData.getTypelink())) {

                    //1任务. 2产检 3疫苗
                    if (detailData.getTypelink().equals("1")) {
                        //弹出对话框 是否确定完成
                        popwindow = new ShopCarDeletePopwindow(this, rl_layout);
                        // A new popup is built on each tap and anchored to rl_layout.
                        popwindow.setTitleText("是否已经完成此任务");
                        popwindow.showPopwindow();
                        // Only confirming sends the completion request. Cancelling does nothing.
                        popwindow.setUpdateClickListener(new UpdateClickListener() {
                            @Override
                            public void updateClick(View v) {
                                getParentionLink();
                            }

                            @Override
                            public void updateCancelClick(View v) {

                            }
                        });

                    } else if (detailData.getTypelink().equals("2")) {
                        //跳入产检页
                        i = new Intent(this, AntenatalActivity.class);
                        // key 1 here and key 2 in the vaccine branch tell the target screens
                        // apart. Both pass the id from the response data, not the intent's id.
                        i.putExtra("key", 1);
                        i.putExtra("id", detailData.getId());
                        startActivity(i);

                    } else {
                        //跳入疫苗接种页
                        i = new Intent(this, YiMiaoActivity.class);
                        i.putExtra("key", 2);
                        i.putExtra("id", detailData.getId());
                        startActivity(i);

                    }
                }

            }
        }

    }

    //完成任务接口
    private void getParentionLink() {
        // Marks the task done using the intent id and the stored token, with fixed "from" and
        // "version" values.
        OkHttpUtils.post().url("http://api.app-service.example/app/Home/parentionLink")
                .addParams("id", id)
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, final Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Network failure only shows a toast, so the user stays on the
                                // screen and can tap again.
                                Utils.showToast(RearDetailActivity.this, "网络连接失败，请重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optInt gives 0 and optString gives an empty string when a
                                    // key is absent. A reply without "status" therefore shows an
                                    // empty toast.
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200) {
                                        // Uses the caller's GOTO_DETAIL_ACTIVITY constant as the
                                        // result code, so the list screen can tell that a task was
                                        // completed.
                                        setResult(ChildRearingActivity.GOTO_DETAIL_ACTIVITY);
                                        finish();
                                    } else {
                                        Utils.showToast(RearDetailActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not JSON is only logged, and the screen
                                    // stays open.
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });


    }

    /**
     * Delivered on the main thread because of the onEventMainThread method name. Only message 0
     * closes the screen, and other values are ignored.
     */
    public void onEventMainThread(RearEvent event) {

        if (event.getMsg()==0){
            Log.e("text","yuertixing_shuaxin");
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
