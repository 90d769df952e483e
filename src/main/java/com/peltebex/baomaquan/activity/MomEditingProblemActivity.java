/*
 * Lets a signed-in user write a question of up to 80 characters, pick a category from a
 * server-loaded popup list, attach up to four photos and post it. Posting uploads the chosen
 * photos one at a time, appending each returned id to imgId, and then sends the question with
 * those ids. Network responses are handed to mHandler: message 3 fills the category list and
 * message 2 checks the post result. A successful post calls the gold reward endpoint, and the
 * activity finishes when the reward popup closes or when no reward data comes back.
 */
package com.peltebex.baomaquan.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.adapter.ForumClassAdapter;
import com.peltebex.baomaquan.adapter.QuestionsNewAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.GoldReturnBean;
import com.peltebex.baomaquan.bean.Pickers;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.QuestionsTypeBean;
import com.peltebex.baomaquan.listener.DismissPopListener;
import com.peltebex.baomaquan.utils.BitmapUtil;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.GetMoneyPopWindow;
import com.peltebex.baomaquan.view.PickerScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 妈妈提问
 */
public class MomEditingProblemActivity extends BaseActivity {
    private String LOG = MomEditingProblemActivity.class.getSimpleName();
    //编辑问题活动页面
    @InjectView(R.id.include_back_iv)
    ImageView mIncludeWhiteBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeWhiteTextTv;
    @InjectView(R.id.mom_editing_problem_et)
    EditText mMomEditingProblemEt;
    @InjectView(R.id.mom_editing_problem_num_tv)
    TextView mMomEditingProblemNumTv;
    @InjectView(R.id.mom_editing_problem_consultancy_tv)
    TextView mMomEditingProblemConsultancyTv;
    @InjectView(R.id.mom_editing_problem_issuance_tv)
    TextView mMomEditingProblemIssuanceTv;
    @InjectView(R.id.mom_editing_problem_assortment_tv)
    TextView mMomEditingProblemAssortmentTv;
    @InjectView(R.id.mom_editing_problem_camera_ll)
    GridView gridView;
    @InjectView(R.id.mom_editing_problem_upimage)
    ImageView mom_editing_problem_upimage;//上传图片

    private JSONArray obj;
    private EditText editText;

    //分类popwindow
    private PopupWindow mPop;
    /**
     * Recreated by categoryPop each time the category view is tapped, and read by mHandler when
     * the category list arrives, so a response always fills the newest popup.
     */
    private ViewHolder mHolder;
    //分类popwindow
    private ArrayList<Pickers> list;
    private PickerScrollView mPickerScrollView;
    private PopupWindow mPopupWindow;//选择分类popwindown
    private View mView;
    private TextView mPopCancel;
    private TextView mPopEnter;
    /**
     * Last value reported by the picker scroll view; it is copied into the category text when the
     * picker's confirm button is pressed.
     */
    private String mShowConetnt;//滑动到的数据
    private String mCategoryID;//选择的分类的ID
    private StringBuilder stringBuilderimage;//读取图片
    private String cameraPath;
    private ArrayList<String> paths;

    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath();//读取本地
    private ImageCaptureManager captureManager; // 相机拍照处理类
    private GridAdapter gridAdapter;//预览图片适配器
    private ImageConfig config;
    /**
     * onActivityResult switches on these request codes: picker result, preview result and camera
     * capture.
     */
    private static final int REQUEST_CAMERA_CODE = 11; //相片浏览
    private static final int REQUEST_PREVIEW_CODE = 22; //图片预览
    private static final int REQUEST_CODE = 1;
    /**
     * Passed to the picker as its selection limit, and compared with the grid size in
     * GridAdapter.getCount to hide the add-photo button.
     */
    private int MIXIMAGENUM = 4;//默认最多选择4张图
    /**
     * Backing list shared with GridAdapter. loadAdpater clears and refills this same instance so
     * notifyDataSetChanged sees the change, which means it must not be reassigned once the adapter
     * exists.
     */
    private ArrayList<String> imagePaths = null;
    private String uid;
    /**
     * A separate OkHttpClient used only for the multipart image upload; the other requests go
     * through OkHttpUtils.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Content type sent for every uploaded image part, whatever the format of the file on disk.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType
            .parse("image/png");

    ArrayList<String> mImgUrls = new ArrayList<>();

    @InjectView(R.id.wpos_layout)
    View wpos_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN keeps the layout size fixed and pans the window so the focused input stays
        // visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mom_editing_problem);
        editText = new EditText(this);
        // Must follow setContentView, because injection looks up views in the inflated layout, and
        // must precede initLogic, which uses the bound fields.
        ButterKnife.inject(this);
        // Falls back to an empty string when no user id is stored; the value is sent as the uid
        // parameter of the question post.
        uid = SharedPrefsUtil.getValue(this, "user_uid", "");
        getDatas();
        initLogic();
    }

    private void getDatas() {
    }

    /**
     * 获取服务器分类数据
     */
    private void getCategories() {
        // Requests the category list. On success the raw JSON goes to mHandler as message 3, which
        // fills mHolder's list, so mHolder must already exist, as categoryPop ensures by creating
        // it before this call.
        OkHttpUtils.post()
                .url("https://api.momquestions.example/app/answers/classification/")
                .addParams("token", SharedPrefsUtil.getValue(MomEditingProblemActivity.this, "token", ""))
                .addParams("type", "1")//不知何处传，传1
                .addParams("state", "1")//不知何意，传1
                .addParams("from", "2")//2 标示安卓
                .addParams("version", "1")//1 标示版本
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MomEditingProblemActivity.this, "获取分类失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * 分类页面获取数据
     */
    private void categoryPop() {
        // Builds a fresh full-screen popup and ViewHolder on every call. The caller shows it, and
        // the list stays empty until the category response arrives.
        View view = View.inflate(MomEditingProblemActivity.this, R.layout.pop_post_card_class, null);
        mHolder = new ViewHolder(view);
        mPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPop.setOutsideTouchable(true);//点击空白处时，隐藏掉pop窗口
        // On older platform versions a PopupWindow needs a background drawable to react to outside
        // touches and back presses.
        mPop.setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 255, 255)));
        //取消分类popuwindow
        mHolder.mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        //取消分类popuwindow
        mHolder.mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        getCategories();
    }

    /**
     * Must run after injection because it reads bound views; it also prepares the picker popup and
     * the photo listeners through initPopWindow.
     */
    private void initLogic() {
        mIncludeWhiteTextTv.setText("编辑问题");
        initPopWindow();
        // Keeps the question within charMaxNum characters and shows how many characters remain.
        mMomEditingProblemEt.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            private final int charMaxNum = 80;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // temp holds the whole current text, not just the changed span, so
                // afterTextChanged measures the full length.
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                editStart = mMomEditingProblemEt.getSelectionStart();
                editEnd = mMomEditingProblemEt.getSelectionEnd();
                // Remaining count, for example 80 - 75 = 5; it goes negative while the input is
                // over the limit, before the trim below.
                int number = charMaxNum - temp.length();
                String str = number + "";
                mMomEditingProblemNumTv.setText(str);
                if (temp.length() > charMaxNum) {
                    Toast.makeText(MomEditingProblemActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    // Removes the overflow just before the cursor, where the new text was typed.
                    // With 83 characters and the cursor at 50, excess is 3 and the three
                    // characters before position 50 (47 to 49) are deleted. Math.max keeps the
                    // start at 0 when the cursor is near the front.
                    int excess = temp.length() - charMaxNum;
                    int delStart = Math.max(0, editEnd - excess);
                    s.delete(delStart, delStart + excess);
                    int tempSelection = delStart;
                    // Setting the text again moves the cursor, so the selection is put back
                    // afterwards at the point where the deletion began.
                    mMomEditingProblemEt.setText(s);
                    mMomEditingProblemEt.setSelection(tempSelection);
                }
            }
        });
    }


    /**
     * Receives network responses on the main thread so they can update views: message 2 carries
     * the result of posting the question, and message 3 carries the category list.
     */
    private Handler mHandler = new Handler() {
        private QuestionsNewAdapter mNewAdapter;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message re-enables the post button, so it becomes tappable again after any
            // post or category response.
            mMomEditingProblemIssuanceTv.setEnabled(true);
            switch (msg.what) {
                case 2:
                    mMomEditingProblemIssuanceTv.setEnabled(true);
                    String Str = (String) msg.obj;
                    PraiseStateBean praiseStateBean = new Gson().fromJson(Str, PraiseStateBean.class);
                    // Status 200 moves on to the gold reward request, which dismisses the loading
                    // dialog itself. Status -1 clears the stored preferences and opens the login
                    // screen, and any other status only dismisses the dialog.
                    if (praiseStateBean.getStatus() == 200) {
                        getgoldReturn();
                    } else if (praiseStateBean.getStatus() == -1) {
                        SharedPrefsUtil.setClean(MomEditingProblemActivity.this);
                        startActivity(new Intent(MomEditingProblemActivity.this, LoginActivity.class));
                    } else {
                        dissmissDialog();
                    }
                    //发贴后再去调领取金币接口
                    break;
                case 3:
                    String jsonclass = (String) msg.obj;
                    final QuestionsTypeBean typeBean = new Gson().fromJson(jsonclass, QuestionsTypeBean.class);
                    // Unlike the post result, the category response uses status 0 for success; any
                    // other status leaves the list empty.
                    if (typeBean.getStatus() == 0) {
                        //返回数据传到这
                        final List<QuestionsTypeBean.DataBean> typeBeanData = typeBean.getData();
                        ForumClassAdapter adapter = new ForumClassAdapter(typeBeanData, MomEditingProblemActivity.this);
                        mHolder.mPopCardList.setAdapter(adapter);
                        String mTieziType = mMomEditingProblemAssortmentTv.getText().toString();
                        // Shows the currently chosen category text above the list.
                        mHolder.mPopTextNow.setText(mTieziType);

                        mHolder.mPopCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //点击分类，然后获上一个页面分类的textview显示分类
                                mHolder.mPopTextNow.setText(typeBeanData.get(position).getTitle());
                                // forum_id is set only here, by tapping a category in this list,
                                // and both post requests send it as the forum_id parameter.
                                forum_id = typeBeanData.get(position).getId();
                                mMomEditingProblemAssortmentTv.setText(typeBeanData.get(position).getTitle());
                                mPop.dismiss();
                            }
                        });

                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String forum_id;


    /**
     * 领取金币
     */
    private void getgoldReturn() {
        // Claims the reward for asking. Both callbacks run their work on the UI thread, where the
        // dialog, the popup and finish are handled.
        OkHttpUtils.post().url("https://api.momquestions.example/app/Home/earnGoldReturn").addParams("token", SharedPrefsUtil.getValue(this, "token", "")).
                addParams("type_name", "mom").addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("from", "2").addParams("version", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed reward request still finishes the activity, because this request is
                // made only after the question was posted with status 200.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(final String response, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                        GoldReturnBean goldReturnBean = new Gson().fromJson(response, GoldReturnBean.class);
                        // The reward popup appears only for status 200 with non-null data, and the
                        // activity finishes when that popup is dismissed. In every other case it
                        // finishes at once.
                        if (goldReturnBean.getStatus() == 200 && goldReturnBean.getData() != null) {
                            // wpos_layout is passed as the anchor view for the reward popup.
                            GetMoneyPopWindow popWindow = new GetMoneyPopWindow(MomEditingProblemActivity.this, wpos_layout);
                            popWindow.setMoneyTextData("提问任务完成", goldReturnBean.getData().getPrice() + "", "今日还可完成" + goldReturnBean.getData().getSurplus() + "次");
                            popWindow.showPopwindow();
                            popWindow.setPopDismissListener(new DismissPopListener() {
                                @Override
                                public void dismissPop() {
                                    finish();
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                });
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so handleMessage does not touch the views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.mom_editing_problem_assortment_tv, R.id.include_back_iv,
            R.id.mom_editing_problem_consultancy_tv
            , R.id.mom_editing_problem_issuance_tv})
    public void onClick(View view) {
        // Handles the four views bound to onClick; the switch on the view id picks the action.
        switch (view.getId()) {
            //返回
            case R.id.include_back_iv:
                finish();
                break;
            //咨询专家
            case R.id.mom_editing_problem_consultancy_tv:
                startActivity(new Intent(MomEditingProblemActivity.this, ExpertListActivity.class));
                break;
            //发布问题
            case R.id.mom_editing_problem_issuance_tv:
                //帖子内容
                String text = mMomEditingProblemEt.getText().toString().trim();
                //帖子分类
                String typecard = mMomEditingProblemAssortmentTv.getText().toString();
                // A user who is not signed in goes to the login screen before the question is
                // validated.
                Boolean login_state = SharedPrefsUtil.getValue(MomEditingProblemActivity.this, "login_state", false);
                if (!login_state) {
                    startActivity(new Intent(MomEditingProblemActivity.this, LoginActivity.class));
                } else {
                    if (text.length() > 0) {
                        // The category text must differ from the placeholder shown before any
                        // category is picked.
                        if (!typecard.trim().equals("请选择")) {
                            // The button is disabled before any request starts so repeated taps
                            // cannot post twice. uploadFailed, the getData error path and each
                            // handler message enable it again.
                            mMomEditingProblemIssuanceTv.setEnabled(false);
                            // imgId is cleared so ids from an earlier attempt are not sent again.
                            imgId = "";
                            // With photos, setImageData uploads them and calls getData after the
                            // last one; without photos, the question is posted straight away.
                            if(photosPath!=null&&photosPath.size()>0){
                                setImageData(photosPath);
                            }else{
                                showLoadingDialog();
                                //不带图片发帖
                                getData();
                            }
                        } else {
                            Toast.makeText(MomEditingProblemActivity.this, "一定要选择问题分类哦～", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MomEditingProblemActivity.this, "亲,您还没写问题呦!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //选择分类
            case R.id.mom_editing_problem_assortment_tv:
                // categoryPop creates a new mPop each time, so it must run before the popup is
                // styled and shown.
                categoryPop();
                mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
                mPop.showAtLocation(mMomEditingProblemAssortmentTv, Gravity.LEFT, 0, 0);
                break;
            default:
                break;
        }
    }

    private String imgId = "";

    /**
     * Posts the question with the accumulated attachment ids. img is sent empty because the images
     * travel as ids in attach_ids, for example "12,15," after two uploads, trailing comma
     * included.
     */
    private void getData() {
        OkHttpUtils.post()
                .url("https://api.momquestions.example/app/answers/questions/")
                .addParams("uid", uid)
                .addParams("forum_id", forum_id)
                .addParams("img", "")
                .addParams("content", mMomEditingProblemEt.getText().toString().trim())
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("attach_ids", imgId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                            mMomEditingProblemIssuanceTv.setEnabled(true);
                                        Toast.makeText(MomEditingProblemActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                        mMomEditingProblemIssuanceTv.setEnabled(true);
                            }
                        });

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // On success the raw response goes to mHandler as message 2, whatever
                        // status it contains.
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Sends the same post as getData but puts path in img and shows its own loading dialog; its
     * error path only dismisses the dialog.
     */
    private void hasgetData(String path) {
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://api.momquestions.example/app/answers/questions/")
                .addParams("uid", uid)
                .addParams("forum_id", forum_id)
                .addParams("img", path)
                .addParams("content", mMomEditingProblemEt.getText().toString().trim())
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("attach_ids", imgId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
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
     * 分类选择pop及图片选择初始化
     */
    private void initPopWindow() {
        // Builds the picker popup once, in initLogic, and keeps it in mPopupWindow.
        mView = View.inflate(this, R.layout.mom_editing_problem_pop, null);
        mView.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Alpha 0 makes the black background fully transparent, so whatever is beneath shows
        // around the picker.
        mView.getBackground().setAlpha(0);
        mPickerScrollView = (PickerScrollView) mView.findViewById(R.id.mom_editing_problem_pop_psv);
        mPopCancel = (TextView) mView.findViewById(R.id.mom_editing_problem_pop_cancel_tv);
        mPopEnter = (TextView) mView.findViewById(R.id.mom_editing_problem_pop_enter_tv);
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events, such as back to dismiss it.
        mPopupWindow.setFocusable(true);

        mPickerScrollView.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                mShowConetnt = pickers.getShowConetnt();
                mCategoryID = pickers.getCategoryID();
            }
        });
        mPopCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Confirm copies the last picked value, plus two spaces, into the category view; it does
        // not change forum_id.
        mPopEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //显示选中的内容
                mMomEditingProblemAssortmentTv.setText(mShowConetnt + "  ");
            }
        });
        mom_editing_problem_upimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If camera or storage permission is missing, openPermission requests them and the
                // picker does not open, so the user must tap again after granting.
                if (openPermission()) {
                    //调用图片多选框
                    PhotoPickerIntent intent = new PhotoPickerIntent(MomEditingProblemActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(MIXIMAGENUM); // 最多选择照片数量
                    // Passing the current imagePaths lets the picker start with those photos
                    // ticked, and its result replaces the whole selection.
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态

                    ImageConfig config = new ImageConfig();
                    config.minHeight = 400;
                    config.minWidth = 400;
                    config.mimeType = new String[]{"image/jpeg", "image/png"};
                    config.minSize = 1000L;

                    intent.setImageConfig(config);

                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //查看大图
                PhotoPreviewIntent intent = new PhotoPreviewIntent(MomEditingProblemActivity.this);
                // The preview opens at the tapped thumbnail, and its result comes back under
                // REQUEST_PREVIEW_CODE.
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });
    }

    //调取图片
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and null data are ignored, which keeps the current selection.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE: //相机
                    try {
                        // 打开相机
                        if (captureManager.getCurrentPhotoPath() != null) {
                            captureManager.galleryAddPic();
                            paths = new ArrayList<>();
                            paths.add(captureManager.getCurrentPhotoPath());
                            loadAdpater(paths);
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, R.string.err_photo, Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CAMERA_CODE: //相册回调
                    // The picker result replaces photosPath, which is the list onClick posts, and
                    // then redraws the grid.
                    photosPath = data.getStringArrayListExtra("select_result");
                    loadAdpater(photosPath);
                    break;
                case REQUEST_PREVIEW_CODE: //预览后点击"完成"回调
                    photosPath = data.getStringArrayListExtra("preview_result");
                    loadAdpater(photosPath);
                    break;
                default:
                    break;
            }
        }
    }

    //发布图片逻辑
    private ArrayList<String> photos;
    private ArrayList<String> photosPath;

    private void setImageData(ArrayList<String> photosPath) {
        // Copies the selection into uploadImglist so the upload loop can remove entries while
        // photosPath stays intact for another attempt.
        if (photosPath != null && photosPath.size() > 0) {
            uploadImglist = new ArrayList<>();
            uploadImglist.addAll(photosPath);
            showLoadingDialog();
            upLoadImg(uploadImglist);
        }
    }

    ArrayList<String> uploadImglist = new ArrayList<>();

    /**
     * Uploads the head of imgList, then calls itself from the response callback with the rest, so
     * uploads run strictly one after another; once the list is empty, getData posts the question.
     * Each recursive call receives uploadImglist, the list the callback removes from.
     */
    private void upLoadImg(final ArrayList<String> imgList) {
        if (imgList == null || imgList.size() == 0) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        final File f = new File(imgList.get(0));
        // Shrinks the image through BitmapUtil with a 500 by 500 target before upload; a null
        // result stops the whole post through uploadFailed.
        File upload_f = BitmapUtil.bitmapToFile(BitmapUtil.decodeSampledBitmapFromFile(
                f.getPath(), 500, 500), f.getPath());
        if (null != upload_f) {
            builder.addFormDataPart("img", upload_f.getName(), RequestBody.create(MEDIA_TYPE_PNG, upload_f));
        } else {
            uploadFailed("或取图片失败");
            return;
        }
        // The token is sent as its own form field, alongside the image part.
        builder.addFormDataPart("token", SharedPrefsUtil.getValue(this, "token", ""));
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("https://api.momquestions.example/app/answers/questionsImg")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploadFailed("图片上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Each numeric id from the server is appended with a trailing comma, so ids 12
                    // then 15 give "12,15,". A missing or non-integer data field stops the chain
                    // as a failure.
                    imgId += jsonObject.getInt("data") + ",";
                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadFailed("图片上传失败");
                    return;
                }
                // The entry is removed only after its id is saved, so the list size always counts
                // the images still to upload.
                uploadImglist.remove(0);
                if (uploadImglist != null && uploadImglist.size() == 0) {
                    getData();
                } else {
                    upLoadImg(uploadImglist);
                }
            }
        });
    }

    /**
     * Runs on the UI thread because the upload callbacks arrive on OkHttp's background thread. It
     * hides the dialog, re-enables the post button and shows the given message.
     */
    private void uploadFailed(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dissmissDialog();
                mMomEditingProblemIssuanceTv.setEnabled(true);
                Toast.makeText(MomEditingProblemActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        imagePaths.addAll(paths);

        try {
            stringBuilderimage = new StringBuilder();
            obj = new JSONArray(imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The add-photo button is hidden at four images; GridAdapter.getCount repeats this check
        // against MIXIMAGENUM each time the grid asks for its size.
        if (imagePaths.size() == 4) {
            mom_editing_problem_upimage.setVisibility(View.GONE);
        } else {
            mom_editing_problem_upimage.setVisibility(View.VISIBLE);
        }
        //先判断适配器是否存在，存在则刷新
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(imagePaths);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 检查拍照权限
     *
     * @return
     */
    private boolean checkCameraPermission() {
        String permission = "android.permission.CAMERA";
        // Reports whether this app's own process holds the permission when no IPC call is in
        // progress.
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 检查读写权限
     *
     * @return
     */
    private boolean checkReadPermission() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private boolean openPermission() {
        // If either permission is missing, both are requested, and this tap gets false whatever
        // the user answers.
        if (!checkCameraPermission() || !checkReadPermission()) {
            Toast.makeText(this, "请开启相机和读写存储权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(MomEditingProblemActivity.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    //图片适配器
    private class GridAdapter extends BaseAdapter {
        /**
         * The same list object as imagePaths, so refilling imagePaths and calling
         * notifyDataSetChanged updates the grid.
         */
        private ArrayList<String> listUrls;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
        }
        @Override
        public int getCount() {
            // Toggles the add-photo button on every count query, so the button tracks the list
            // size each time the adapter is refreshed.
            if (listUrls.size() == MIXIMAGENUM) {
                mom_editing_problem_upimage.setVisibility(View.GONE);
            } else {
                mom_editing_problem_upimage.setVisibility(View.VISIBLE);
            }
            return listUrls.size();
        }
        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Recycled item views carry their ImageView in the tag, which saves a findViewById on
            // each reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image, null);
                imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            // Glide loads the local file path, crops it to fill the cell, and shows the default
            // image while loading or on failure.
            Glide.with(MomEditingProblemActivity.this)
                    .load(getItem(position))
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
            return convertView;
        }
    }

    /**
     * Holds the category popup's views; the constructor binds them from the inflated popup view,
     * so the fields are set as soon as it returns.
     */
    static class ViewHolder {
        @InjectView(R.id.include_main_back_iv)
        ImageButton mBack;
        @InjectView(R.id.include_cancel_tv)
        TextView mCancle;
        @InjectView(R.id.pop_text_now)
        TextView mPopTextNow;
        @InjectView(R.id.pop_card_list)
        ListView mPopCardList;
        @InjectView(R.id.pop_calor)
        LinearLayout mPopCalor;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
