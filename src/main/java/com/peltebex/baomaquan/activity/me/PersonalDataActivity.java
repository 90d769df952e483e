/*
 * Shows the profile passed in under the extra "UserData" and lets the user change nickname,
 * signature, birthday, city and avatar, or log out. Nickname and signature are edited in
 * full-screen popups, birthday in a date picker and city in a picker activity. update posts each
 * change with a code from 0 to 3, and mHandler routes the reply by that code. Status 200 keeps the
 * change in userData; -1 clears stored prefs and opens login. The avatar goes through picker,
 * crop, uploadImage and changePhoto. Leaving returns userData to the caller.
 */
package com.peltebex.baomaquan.activity.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.peltebex.baomaquan.activity.BindingActivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.RuleWebviewActivity;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.bean.me.User;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.LoadingDialog;
import com.zaaach.citypicker.CityPickerActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivity {

    /**
     * Content type of the cropped avatar part in uploadImage's multipart body.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Request codes used in onActivityResult. startPhotoZoom launches the crop with GO_TO_ZOOM,
     * and the crop's reply is read under that same code.
     */
    private final int GO_TO_PICTRUE = 1;
    private final int GO_TO_CAMERA = 2;
    private final int GO_TO_ZOOM = 3;
    /***
     * 使用照相机拍照获取图片
     */
    public static final String PHOTO_URL = "/baoMaQuan.jpg";
    /**
     * The crop result bitmap is written here and then uploaded from here. The path is built at
     * construction from the external storage root plus PHOTO_URL.
     */
    private File file = new File(Environment.getExternalStorageDirectory() + PHOTO_URL);
    /**
     * One client is reused for avatar uploads. Its enqueue callbacks run off the main thread,
     * which is why uploadImage posts its UI work with runOnUiThread.
     */
    private final OkHttpClient client = new OkHttpClient();
    private Bitmap mBitMap;
    /**
     * Filled by ButterKnife.inject in onCreate. The fields ending in 2 show current values, while
     * the plain ones are the tappable rows.
     */
    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.personal_Data_headIM)
    SimpleDraweeView mHeadIM;
    @InjectView(R.id.personal_Data_headText)
    TextView mHeadText;
    @InjectView(R.id.personal_Data_headName)
    TextView mName;
    @InjectView(R.id.personal_headName2)
    TextView mName2;
    @InjectView(R.id.personal_headUserID2)
    TextView mUserID2;
    @InjectView(R.id.personal_Data_headUserID)
    TextView mUserID;
    @InjectView(R.id.personal_headAutograph2)
    TextView mAutograph2;
    @InjectView(R.id.personal_headAge2)
    TextView mAge2;
    @InjectView(R.id.personal_Data_headAge)
    TextView mAge;
    @InjectView(R.id.personal_Constellation2)
    TextView mConstellation2;
    @InjectView(R.id.personal_Location2)
    TextView mLocation2;

    /**
     * Created on the first birthday pick. The picker callback stores the chosen yyyy-MM-dd text in
     * it.
     */
    private CalendarBean mCalendarBean;

    /**
     * Built in getData only when user data is present, so the age row relies on getData having
     * completed.
     */
    private CustomDatePicker mCustomDatePicker;
    private PopupWindow mPopUpdateName;
    private ViewHolderUpdate mHolderUpdate;
    private static final int REQUEST_CAMERA_CODE = 11;
    private static final int REQUEST_CODE_PICK_CITY = 0;
    private PopupWindow mPopAut;
    private ViewHolderAut mHolderAut;
    private LoadingDialog mRequestDialog;
    /**
     * The last birthday picked. Case 2 of mHandler copies it into userData only when the server
     * answers 200.
     */
    String mTime;
    /**
     * The profile given by the caller. Successful edits are written back into this object, and the
     * exit paths hand it back as the result.
     */
    private User.DataBean userData;

    private ImageCaptureManager captureManager;
    /**
     * Null until the picker returns. It is passed back to the picker to mark the earlier choice,
     * and startPhotoZoom reads its first entry.
     */
    private ArrayList<String> imagePaths = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // Must run before any view field is touched below.
        ButterKnife.inject(this);
        mText.setText("个人资料");
        mRequestDialog = new LoadingDialog(this);
        getData();
    }

    /**
     * Reads the profile extra, fills the value labels and prepares the birthday picker. The
     * picker's range runs from a fixed start to the current minute.
     */
    private void getData() {
        userData = (User.DataBean) getIntent().getSerializableExtra("UserData");
        // Without the extra there is nothing to edit, so the screen closes right away.
        if (userData == null) {
            Utils.showToast(this, "获取用户信息异常");
            finish();
        } else {
            // An avatar URL is loaded only when it is non-empty; otherwise the image view is left
            // as laid out.
            if (!TextUtils.isEmpty(userData.getAvatar64())) {
                mHeadIM.setImageURI(Uri.parse(userData.getAvatar64()));
            }
            // Concatenating with "" always yields a String, so a null nickname, birthday or city
            // shows as the text "null".
            mName2.setText("" + userData.getNickname());
            mAutograph2.setText(userData.getSignature());
            mAge2.setText("" + userData.getBirthday());
            mConstellation2.setText(userData.getConstellation());
            mLocation2.setText("" + userData.getCity());

            Calendar c = Calendar.getInstance();
            // sdf is an instance field initialized at construction, so it is ready here even
            // though it is declared further down.
            String endformat = sdf.format(c.getTime());
            mCustomDatePicker = CalendarUtils.initDatePicker(this, "1950-01-01 00:00", endformat, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    // The picker reports "yyyy-MM-dd HH:mm". Taking the part before the space and
                    // rejoining its three dash-separated parts turns "Y-M-D 00:00" into "Y-M-D",
                    // which is shown with two trailing spaces and sent as the birthday with code
                    // 2.
                    String substring1 = time.split(" ")[0];
                    String[] strings = substring1.split("-");
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(strings[0] + "-" + strings[1] + "-" + strings[2]);
                    String strtime = stringBuffer.toString();
                    mTime = strtime;
                    mAge2.setText(strtime + "  ");
                    // The label already shows the pick. If the request fails, update's onError
                    // restores it from userData.
                    update("birthday", strtime, 2);
                    if (mCalendarBean == null) {
                        mCalendarBean = new CalendarBean();
                    }
                    mCalendarBean.mCalendarText = strtime;
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == event.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("userData", userData);
            setResult(0, getIntent().putExtras(bundle));
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @OnClick({R.id.personal_Data_headAge, R.id.include_back_iv, R.id.personal_Data_headText, R.id.personal_Data_headName, R.id.personal_Data_headUserID, R.id.personal_qianming, R.id.personal_city, R.id.personal_Data_headConstellation, R.id.Exit_login, R.id.personal_Data_headLocation, R.id.fragment_me_integral_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_Data_headAge:
                // Opens the picker at today's date: sdf gives "yyyy-MM-dd HH:mm" and only the part
                // before the space is passed in.
                Date date = new Date();
                String format = sdf.format(date);
                String[] strings = format.split(" ");
                mCustomDatePicker.show(strings[0], 2); // 时间选择器
                break;
            case R.id.include_back_iv:

                // Same exit as the back key, so the caller gets the edited profile either way.
                Bundle bundle = new Bundle();
                bundle.putSerializable("userData", userData);
                setResult(0, getIntent().putExtras(bundle));
                finish();
                break;
            case R.id.personal_Data_headText:
                // The picker opens only when openPermission finds both permissions already
                // granted.
                if (openPermission()) {
                    goToImageList();
                }
                break;
            case R.id.personal_Data_headName:
                // mName's own text becomes the popup title, and the shown nickname becomes the
                // editable text.
                showPopName(mName.getText().toString(), mName2.getText().toString());
                break;
            case R.id.personal_Data_headUserID:
                startActivity(new Intent(this, BindingActivity.class));
                break;
            case R.id.personal_qianming:
                // Starts from userData's signature, which holds the last value the server
                // accepted.
                showPopAut("修改签名", userData.getSignature());
                break;
            case R.id.personal_Data_headLocation:
                // The chosen city comes back in onActivityResult under REQUEST_CODE_PICK_CITY.
                Intent intent = new Intent(this, CityPickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PICK_CITY);
                break;
            case R.id.fragment_me_integral_tv:
                Intent intent1 = new Intent(this, RuleWebviewActivity.class);
                startActivity(intent1);
                break;
            case R.id.Exit_login:
                // Logout sends the stored token; the local cleanup happens in the response
                // callback.
                Map<String, String> map = new HashMap<String, String>();
                String token = SharedPrefsUtil.getValue(null, "token", "");
                map.put("token", token);
                Utils.getDatas(this, "https://api.app.example/app/user/logout", map, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(PersonalDataActivity.this, "退出登录失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        IsPayBean isPayBean = new Gson().fromJson(response, IsPayBean.class);
                        // Status -1 counts as success here, so prefs and the chat session are
                        // cleared in both cases before the screen closes.
                        if (isPayBean.getStatus() == 200 || isPayBean.getStatus() == -1) {
                            SharedPrefsUtil.setClean(PersonalDataActivity.this);//继续退出登录
                            EMClient.getInstance().logout(true);
                            finish();
                        }
                        mHandler.sendEmptyMessage(100);
                    }
                });
                // Runs as soon as the request is queued, whatever the outcome.
                MobclickAgent.onProfileSignOff();
                break;

        }

    }

    /**
     * Each call builds a new popup and holder, replacing mPopUpdateName and mHolderUpdate. s1 is
     * the title and s2 the starting text.
     */
    private void showPopName(String s1, String s2) {
        View contentView = View.inflate(this, R.layout.pop_update_user, null);
        mPopUpdateName = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHolderUpdate = new ViewHolderUpdate(contentView);
        mHolderUpdate.mMessageText.setText(s1);
        mHolderUpdate.mUpdateMessage.setText(s2);
        mHolderUpdate.mMessageClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the input; nothing is saved until the save button passes its check.
                mHolderUpdate.mUpdateMessage.setText("");
            }
        });
        mHolderUpdate.mMessageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopUpdateName.dismiss();
            }
        });
        mHolderUpdate.mMessageKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed length must be 2 to 8. For example, " ab " passes as 2 characters,
                // but the untrimmed text is what gets shown and sent. The popup stays open until
                // the reply arrives.
                if (mHolderUpdate.mUpdateMessage.getText().toString().trim().length() > 1 && mHolderUpdate.mUpdateMessage.getText().toString().trim().length() <9) {
                    mName2.setText(mHolderUpdate.mUpdateMessage.getText().toString());
                    update("nickname", mHolderUpdate.mUpdateMessage.getText().toString(), 0);
                } else {
                    Utils.showToast(PersonalDataActivity.this, "昵称限制在2-8个字符之内哦!");
                }
            }
        });
        // Being focusable lets the EditText take keyboard input; touching outside the popup
        // dismisses it.
        mPopUpdateName.setOutsideTouchable(true);
        mPopUpdateName.setFocusable(true);
        mPopUpdateName.setAnimationStyle(R.style.mypopwindow_anim_style);
        // mName only supplies the window to attach to. With NO_GRAVITY and a 0,0 offset, the
        // full-size popup sits at the top-left corner.
        mPopUpdateName.showAtLocation(mName, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds the signature popup the same way as showPopName and adds a remaining-characters
     * counter. The limit is 30.
     */
    private void showPopAut(String s, String autograph2) {
        View contentView = View.inflate(this, R.layout.pop_update_autograph, null);
        mPopAut = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopAut.setOutsideTouchable(true);
        mPopAut.setFocusable(true);
        mPopAut.setAnimationStyle(R.style.mypopwindow_anim_style);

        mHolderAut = new ViewHolderAut(contentView);
        mHolderAut.mIncludeMainTextTv.setText(s);
        mHolderAut.mUpdateAut.setText(autograph2);
        mHolderAut.mUpdateAut.addTextChangedListener(new TextWatcher() {

            // onTextChanged records the new text and its length, and afterTextChanged reads them.
            CharSequence c;
            int con = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                con = s.length();
                c = s;

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows 30 minus the current length. Pasting up to 35 characters first
                // shows -5. The text is then cut to 30, and setText re-enters this watcher with
                // con at 30, so the counter ends at 0 without a second cut.
                mHolderAut.mUpdateSize.setText("" + (30 - mHolderAut.mUpdateAut.getText().toString().length()));
                if (con > 30) {
                    c = c.subSequence(0, 30);
                    mHolderAut.mUpdateAut.setText(c.toString());
                    // setText resets the cursor, so it is moved back to the end.
                    mHolderAut.mUpdateAut.setSelection(30);
                    Utils.showToast(PersonalDataActivity.this, "亲,签名限制1～30个字数之内哦!");
                }
            }
        });
        mHolderAut.mMessageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopAut.dismiss();
            }
        });
        mHolderAut.mMessageKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts 1 to 30 characters, untrimmed. The label updates at once, and the popup
                // closes when the reply is handled.
                if (mHolderAut.mUpdateAut.getText().toString().length() > 0 && mHolderAut.mUpdateAut.getText().toString().length() < 31) {
                    mAutograph2.setText(mHolderAut.mUpdateAut.getText().toString());
                    update("signature", mHolderAut.mUpdateAut.getText().toString(), 1);
                } else {
                    Utils.showToast(PersonalDataActivity.this, "亲,签名限制1～30个字数之内哦!");
                }
            }
        });

        mPopAut.showAtLocation(mName, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Posts one profile field to myInfo with the stored token. i names the field (0 nickname, 1
     * signature, 2 birthday, 3 city) and comes back as the Message what, so mHandler can tell the
     * replies apart.
     */
    private void update(final String key, String msg, int i) {
        String token = SharedPrefsUtil.getValue(this, "token", "");
        final int what = i;
        OkHttpUtils.post().url("https://api.app.example/app/user/myInfo")
                .addParams("token", token)
                .addParams(key, msg)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request puts back the value saved in userData. Codes 0 and 1
                        // also close their popup.
                        Utils.showToast(PersonalDataActivity.this, "修改失败");
                        if (what == 0) {
                            mName2.setText("" + userData.getNickname());
                            mPopUpdateName.dismiss();
                        } else if (what == 1) {
                            mAutograph2.setText(userData.getSignature());
                            mPopAut.dismiss();
                        } else if (what == 2) {
                            mAge2.setText("" + userData.getBirthday());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is parsed into an IsPayBean here and queued to mHandler under
                        // the same code.
                        Message message = new Message();
                        message.what = what;
                        IsPayBean payBean = new Gson().fromJson(response, IsPayBean.class);
                        message.obj = payBean;
                        mHandler.sendMessage(message);

                    }
                });
    }

    /**
     * Pattern "yyyy-MM-dd HH:mm". getData and the age row split its output at the space.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Created on the thread that builds the activity, so replies are handled there. Each case
     * treats msg.obj as the IsPayBean queued by update.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    IsPayBean payBean = (IsPayBean) msg.obj;
                    switch (payBean.getStatus()) {
                        case 200:
                            Utils.showToast(PersonalDataActivity.this, payBean.getMessage());
                            // On success the nickname stored is the value the server returns in
                            // data, not the typed text.
                            userData.setNickname("" + payBean.getData());
                            mPopUpdateName.dismiss();
                            break;
                        case -1:
                            Utils.showToast(PersonalDataActivity.this, payBean.getMessage());
                            SharedPrefsUtil.setClean(PersonalDataActivity.this);
                            startActivity(new Intent(PersonalDataActivity.this, LoginActivity.class));
                            break;
                        default:
                            Utils.showToast(PersonalDataActivity.this, payBean.getMessage());
                            break;
                    }
                    mPopUpdateName.dismiss();
                    break;
                case 1:
                    IsPayBean payBean1 = (IsPayBean) msg.obj;
                    switch (payBean1.getStatus()) {
                        case 200:
                            Utils.showToast(PersonalDataActivity.this, payBean1.getMessage());
                            // On success the signature is taken from the popup's text field, which
                            // still holds what was saved.
                            userData.setSignature("" + mHolderAut.mUpdateAut.getText().toString());
                            mPopAut.dismiss();
                            break;
                        case -1:
                            Utils.showToast(PersonalDataActivity.this, payBean1.getMessage());
                            SharedPrefsUtil.setClean(PersonalDataActivity.this);
                            startActivity(new Intent(PersonalDataActivity.this, LoginActivity.class));
                            break;
                        default:
                            Utils.showToast(PersonalDataActivity.this, payBean1.getMessage());
                            break;
                    }
                    mPopAut.dismiss();
                    break;
                case 2:
                    IsPayBean payBean2 = (IsPayBean) msg.obj;
                    switch (payBean2.getStatus()) {
                        case 200:
                            Utils.showToast(PersonalDataActivity.this, payBean2.getMessage());
                            // On success the birthday reply's data is shown in the constellation
                            // label, and mTime becomes the stored birthday.
                            mConstellation2.setText(payBean2.getData());
                            userData.setBirthday(mTime);
                            break;
                        case -1:
                            Utils.showToast(PersonalDataActivity.this, payBean2.getMessage());
                            SharedPrefsUtil.setClean(PersonalDataActivity.this);
                            startActivity(new Intent(PersonalDataActivity.this, LoginActivity.class));
                            break;
                        default:
                            Utils.showToast(PersonalDataActivity.this, payBean2.getMessage());
                            break;

                    }
                    break;
                // City replies only show the server's message.
                case 3:
                    IsPayBean payBean3 = (IsPayBean) msg.obj;
                    switch (payBean3.getStatus()) {
                        case 200:
                            Utils.showToast(PersonalDataActivity.this, payBean3.getMessage());
                            break;
                        default:
                            Utils.showToast(PersonalDataActivity.this, payBean3.getMessage());
                            break;

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so no case can run against views of a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the photo picker in single-select mode with a camera tile. It is limited to JPEG or
     * PNG images of at least 400×400, and its result comes back under REQUEST_CAMERA_CODE.
     */
    private void goToImageList() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        ImageConfig imageConfig = new ImageConfig();
        imageConfig.minHeight = 400;
        imageConfig.minWidth = 400;
        imageConfig.mimeType = new String[]{"image/jpeg", "image/png"};
        imageConfig.minSize = 1000;
        intent.setImageConfig(imageConfig);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    //获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every image flow needs RESULT_OK and a result Intent, so a cancelled pick or crop does
        // nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case GO_TO_PICTRUE:
                    try {
                        if (captureManager.getCurrentPhotoPath() != null) {
                            captureManager.galleryAddPic();
                            imagePaths = new ArrayList<>();
                            imagePaths.add(captureManager.getCurrentPhotoPath());
                            if (imagePaths != null && imagePaths.size() > 0) {
                                startPhotoZoom(Uri.fromFile(new File(imagePaths.get(0))));
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(this,
                                R.string.err_photo, Toast.LENGTH_LONG)
                                .show();
                        e.printStackTrace();
                    }
                    break;
                case GO_TO_ZOOM:
                    // The crop returns its bitmap inline under "data" because startPhotoZoom asked
                    // for return-data.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (file != null) {
                            Bitmap photo = extras.getParcelable("data");
                            if (photo != null) {
                                // The bitmap is written to file first, because uploadImage sends
                                // the file rather than the bitmap.
                                Utils.saveBitmapFile(photo, file);
                                uploadImage(file);
                            } else {
                                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case REQUEST_CAMERA_CODE:
                    // The picker returns its choices under "select_result". In single mode only
                    // the first is cropped.
                    imagePaths = data.getStringArrayListExtra("select_result");
                    if (imagePaths != null && imagePaths.size() > 0) {
                        startPhotoZoom(Uri.fromFile(new File(imagePaths.get(0))));
                    }
                    break;
            }
        }

        // City is checked after the switch; its code 0 matches none of the image cases.
        if (requestCode == REQUEST_CODE_PICK_CITY) {
            // 选择城市的时候
            if (resultCode == RESULT_OK && data != null) {
                String city = data.getStringExtra("picked_city");
                // Sent with code 3. The label changes without waiting for the reply.
                update("city", city, 3);

                mLocation2.setText(city);
            }
        }
    }

    /**
     * Starts the system crop on the chosen image: square, 320×320 output, returned inline, with
     * the result under GO_TO_ZOOM.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri imageUri = FileProvider.getUriForFile(this, "com.peltebex.baomaquan.fileprovider", new File(imagePaths.get(0)));//通过FileProvider创建一个content类型的Uri
            intent.setDataAndType(imageUri, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);// 输出图片大小
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, GO_TO_ZOOM);
    }

    /**
     * Sends the avatar as a multipart form with the file under "img" and the stored token. The
     * returned attachment id is then linked to the profile through changePhoto.
     */
    private void uploadImage(File f) {
        if (file == null) {
            Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
        } else {
            RequestBody requestBody;
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            RequestBody body = RequestBody.create(MEDIA_TYPE_PNG, f);

            builder.addFormDataPart("img", f.getName(), body);
            builder.addFormDataPart("token", SharedPrefsUtil.getValue(this, "token", ""));
            requestBody = builder.build();

            Request request = new Request.Builder()
                    .url("https://api.app.example/app/answers/questionsImg")
                    .post(requestBody)
                    .build();

            // The callbacks run on an OkHttp worker thread, so every toast is posted to the UI
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(PersonalDataActivity.this, "头像修改失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole reply body. optInt gives 0 when "data" is absent or
                    // not a number; a reply of {"data":57} sets imgId to "57".
                    String json = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        imgId = jsonObject.optInt("data") + "";

                        // Runs on the OkHttp worker thread and relies on imgId having just been
                        // set.
                        changePhoto();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(PersonalDataActivity.this, "头像修改失败");
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * 成功返回的imgId
     */
    private String imgId;

    /**
     * Links the uploaded attachment to the profile. The reply's "data" is the new avatar URL,
     * which is shown and stored in userData.
     */
    private void changePhoto() {
        Map<String, String> map = new HashMap<String, String>();
        String token = SharedPrefsUtil.getValue(null, "token", "");
        map.put("token", token);
        map.put("attach_ids", imgId);
        map.put("from", "2");
        map.put("version", "1");
        Utils.getDatas(this, "https://api.app.example/app/user/myimageEdit", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(PersonalDataActivity.this, "头像修改失败");
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                String url = "";

                try {
                    // optString gives "" when "data" is absent, so that case still reaches the UI
                    // update.
                    url = new JSONObject(response).optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(PersonalDataActivity.this, "头像修改失败");
                        }
                    });
                    return;
                }
                final String finalUrl = url;
                // The image view and userData are changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHeadIM.setImageURI(Uri.parse(finalUrl));
                        userData.setAvatar64(finalUrl);
                    }
                });

            }
        });
    }

    /**
     * Checks the camera grant for this process, or for a process calling into it.
     */
    private boolean checkCameraPermission() {
        String permission = Manifest.permission.CAMERA;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkReadPermission() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns true only when both camera and storage-read are granted. Otherwise it asks for both
     * with request code 1 and returns false, so this tap does not open the picker.
     */
    private boolean openPermission() {
        boolean result = false;
        if (!checkCameraPermission() || !checkReadPermission()) {
            result = false;
            Toast.makeText(this, "请开启相机和读写权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            result = true;
        }
        return result;
    }


    /**
     * Holds the nickname popup's views, injected from its inflated content view. showPopName makes
     * a new one each time.
     */
    class ViewHolderUpdate {
        @InjectView(R.id.message_back)
        ImageButton mMessageBack;//返回键
        @InjectView(R.id.include_main_text_tv)
        TextView mMessageText;//昵称，地区，签名，生日等

        @InjectView(R.id.message_keep)
        TextView mMessageKeep;//保存键
        @InjectView(R.id.update_Message)
        EditText mUpdateMessage;//输入框
        @InjectView(R.id.message_clean)
        ImageView mMessageClean;//清楚叉

        ViewHolderUpdate(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the signature popup's views, including the remaining-count label. It is injected from
     * the inflated content view, and showPopAut makes a new one each time.
     */
    class ViewHolderAut {
        @InjectView(R.id.message_back)
        ImageButton mMessageBack;//返回键
        @InjectView(R.id.include_main_text_tv)
        TextView mIncludeMainTextTv;//修改签名
        @InjectView(R.id.message_keep)
        TextView mMessageKeep;//保存键
        @InjectView(R.id.update_Aut)
        EditText mUpdateAut;//修改签名文本框
        @InjectView(R.id.update_size)
        TextView mUpdateSize;//签名剩余可填写字数

        ViewHolderAut(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
