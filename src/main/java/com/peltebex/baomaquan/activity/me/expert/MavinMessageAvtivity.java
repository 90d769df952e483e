/*
 * Shows the signed-in expert's profile. onCreate sets the layout, binds the views and posts the
 * stored uid and token to the expert-info endpoint. The network callback passes the raw response
 * body to mHandler as a Message whose what is the request code. The handler parses that body with
 * Gson and fills the views when the status is 200. onDestroy removes pending handler messages so
 * that a late response does not touch views after the activity is gone.
 */
package com.peltebex.baomaquan.activity.me.expert;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.me.MavinUser;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MavinMessageAvtivity extends BaseActivity {


    @InjectView(R.id.include_back_iv)
    ImageView mBack;
    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.mavin_photo)
    SimpleDraweeView mPhoto;
    @InjectView(R.id.mavin_name)
    TextView mName;
    @InjectView(R.id.mavin_Hospital)
    TextView mHospital;
    @InjectView(R.id.mavin_position)
    TextView mPosition;
    @InjectView(R.id.mavin_Department)
    TextView mDepartment;
    @InjectView(R.id.mavin_class)
    TextView mClass;
    @InjectView(R.id.mavin_RMB)
    TextView mRMB;
    @InjectView(R.id.mavin_Message)
    TextView mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mavin_message_avtivity);
        // inject must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.inject(this);
        mText.setText("我的资料");
        // The request code 0 is carried in Message.what, but handleMessage does not branch on it.
        getData("http://api.sample-app.example/app/user/expertInfo", 0);
    }
    /**
     * 网络获取
     */
    private void getData(String url, final int what) {
        // Both the token and the uid come from shared preferences; if an entry is missing, an
        // empty string is sent in its place.
        String token = SharedPrefsUtil.getValue(this,"token","");
        OkHttpUtils.post()
                .url(url)
                .addParams("uid", SharedPrefsUtil.getValue(this,"user_uid",""))
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // The body goes through mHandler rather than to the views directly, so all
                        // view updates run in handleMessage on the handler's looper thread.
                        Message message = new Message();
                        message.what = what;
                        message.obj = response;
                        mHandler.sendMessage(message);


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only shows a toast; the views keep their layout defaults and
                        // the request is not retried.
                        Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The handler is created while the activity is constructed, so it binds to that thread's
     * looper, the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Gson gson = new Gson();
            MavinUser mavinUser = gson.fromJson(response, MavinUser.class);
            // Any status other than 200 falls through without changing a view, and the user is
            // shown no message.
            switch (mavinUser.getStatus()) {
                case 200:
                    MavinUser.DataBean data = mavinUser.getData();
                    // The photo comes from the USER_PHOTO preference, not from the response; an
                    // empty stored value gives an empty Uri.
                    mPhoto.setImageURI(Uri.parse(SharedPrefsUtil.getValue(MavinMessageAvtivity.this,"USER_PHOTO","")));
                    mName.setText(data.getNickname());
                    mHospital.setText(data.getHospital());
                    mPosition.setText(data.getDoctor_title());
                    mDepartment.setText(data.getDepartment());
                    mClass.setText(data.getForum_id());
                    mRMB.setText(data.getPrice());
                    mMessage.setText(data.getConcise());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so a response queued around
        // destroy is never handled.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The view injector binds this method to the back icon and wraps it in a debouncing listener.
     */
    @OnClick(R.id.include_back_iv)
    public void onClick() {
        finish();
    }
}
