/*
 * Lets a signed-in user write a circle post with a title, body, chosen circle and up to nine
 * pictures, and sends it to the server. onCreate may preselect a circle from the intent, and the
 * click handler routes taps to the picker, the preview, the circle popup or post(). post() checks
 * the input, then upLoadImg() sends the chosen images one at a time: each response starts the next
 * upload and adds the returned id to imgId. When the queue is empty, addPost() submits the post
 * with those ids. The popup is rebuilt on every open and filled by getCategories(); picking an
 * entry sets mTopicId, which post() requires.
 */
package com.peltebex.baomaquan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.peltebex.baomaquan.adapter.ForumClassAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.DeleteInvitationBean;
import com.peltebex.baomaquan.bean.QuestionsTypeBean;
import com.peltebex.baomaquan.utils.BitmapUtil;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Urls;
import com.peltebex.baomaquan.utils.Utils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子发帖：标题、正文、选择圈子、配图
 */
public class PostCircleActivity extends BaseActivity {

    @InjectView(R.id.include_main_back_iv)
    ImageButton mBack;
    @InjectView(R.id.include_main_text_tv)
    TextView mTitile;
    //发布
    @InjectView(R.id.include_letter_iv)
    TextView mCancel;
    @InjectView(R.id.wpost_title)
    EditText mTitleET;
    @InjectView(R.id.wpost_content)
    EditText mContentET;
    //选图（相册或拍照）
    @InjectView(R.id.wpost_bq)
    ImageView mCamera;
    //查看已选的图
    @InjectView(R.id.wpost_getimg)
    ImageView mSmile;
    //选择圈子
    @InjectView(R.id.wpost_wordnum)
    TextView mClass;

    /** 帖子发布成功后带回的结果码，话题页据此刷新 */
    public static final int RESULT_POSTED = 255;
    /**
     * Request code for the multi-select picker; onActivityResult reads its paths from the
     * "select_result" extra.
     */
    private static final int REQUEST_CAMERA_CODE = 11; //相册
    /**
     * Request code for the preview screen; its result carries the kept paths under
     * "preview_result", which replace the selection.
     */
    private static final int REQUEST_PREVIEW_CODE = 22; //预览
    /**
     * Passed to setMaxTotal, so the picker stops the user at nine selected images.
     */
    private static final int MIXIMAGENUM = 9; //最多9张图
    /**
     * Every compressed image is sent with this content type, whatever its original format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Used only for the multipart image uploads; the text requests go through OkHttpUtils.
     */
    private final OkHttpClient client = new OkHttpClient();
    private String mTopicId; //所发的圈子
    /**
     * Current selection, replaced as a whole by each picker or preview result and given back to
     * the picker so earlier choices show as already checked.
     */
    private ArrayList<String> imagePaths = new ArrayList<>(); //已选的图
    /**
     * Work queue for one submit, copied from imagePaths and consumed from the front, so a failed
     * upload leaves the user's selection unchanged for a retry.
     */
    private ArrayList<String> uploadImglist = new ArrayList<>();
    /**
     * Built by appending; for returned ids 12 and 15 it becomes "12,15," with a trailing comma. It
     * is reset at the start of each post() so a failed earlier attempt adds nothing.
     */
    private String imgId = ""; //上传后的图片id，逗号分隔

    //圈子选择pop
    private PopupWindow mPop;
    /**
     * Holder for the popup that is showing now; it stays null until the first open, which
     * getCategories() checks before filling the list.
     */
    private ViewHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused field stays visible above the keyboard without
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_post_circle);
        ButterKnife.inject(this);
        mTitile.setText("发帖");
        mCancel.setText("发布");
        // 话题页传字符串的 topic_id 和圈子名；圈子首页传的是数字（0 表示未选）
        Object topicId = getIntent().getExtras() != null ? getIntent().getExtras().get("topic_id") : null;
        // String.valueOf accepts both the String and the numeric extra; a value that prints as "0"
        // or as empty counts as no circle. For example, an int 0 from the circle home page leaves
        // mTopicId null.
        if (topicId != null && !"0".equals(String.valueOf(topicId)) && !TextUtils.isEmpty(String.valueOf(topicId))) {
            mTopicId = String.valueOf(topicId);
        }
        String name = getIntent().getStringExtra("name");
        // A circle is kept only when a name also comes with it; topic_id 7 without a name is
        // dropped, and the user must pick a circle from the popup.
        if (mTopicId != null && !TextUtils.isEmpty(name)) {
            mClass.setText(name);
        } else {
            mTopicId = null;
            mClass.setText("请选择圈子");
        }
    }

    @OnClick({R.id.include_main_back_iv, R.id.include_letter_iv, R.id.wpost_bq, R.id.wpost_getimg, R.id.wpost_wordnum})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_main_back_iv:
                finish();
                break;
            case R.id.include_letter_iv:
                post();
                break;
            case R.id.wpost_bq:
                pickPhotos();
                break;
            case R.id.wpost_getimg:
                // Tapping the thumbnail icon with no images selected opens the picker instead of
                // an empty preview.
                if (imagePaths.size() > 0) {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(this);
                    intent.setCurrentItem(0);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                } else {
                    pickPhotos();
                }
                break;
            case R.id.wpost_wordnum:
                // A fresh popup is built on every tap, and its list is filled by an asynchronous
                // request, so it can show empty until the response arrives.
                categoryPop();
                mPop.showAtLocation(mClass, Gravity.LEFT, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 发帖：先上传图片，再提交帖子
     */
    private void post() {
        // The login check runs before input checks, so a logged-out user goes to login without
        // seeing validation messages.
        if (!SharedPrefsUtil.getValue(this, "login_state", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String title = mTitleET.getText().toString().trim();
        String content = mContentET.getText().toString().trim();
        if (title.length() == 0) {
            Utils.showToast(this, "亲,您还没写标题呦!");
            return;
        }
        if (content.length() == 0) {
            Utils.showToast(this, "亲,您还没写内容呦!");
            return;
        }
        if (TextUtils.isEmpty(mTopicId)) {
            Utils.showToast(this, "一定要选择圈子哦～");
            return;
        }
        // The publish button stays disabled for the whole upload-and-submit chain; only
        // uploadFailed() or the addPost() callbacks enable it again, which blocks a double submit.
        mCancel.setEnabled(false);
        showLoadingDialog();
        imgId = "";
        if (imagePaths.size() > 0) {
            // A copy, because upLoadImg() removes entries as it goes.
            uploadImglist = new ArrayList<>(imagePaths);
            upLoadImg();
        } else {
            addPost();
        }
    }

    /**
     * 逐张上传图片，全部传完后提交帖子
     */
    private void upLoadImg() {
        // Base case of the upload chain. After the first image this runs on an OkHttp callback
        // thread, so addPost() is posted to the UI thread.
        if (uploadImglist.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addPost();
                }
            });
            return;
        }
        // Taking from the front uploads images in selection order, so the ids in imgId follow that
        // order.
        String path = uploadImglist.remove(0);
        // The image is decoded at a reduced size bounded by 500 by 500 before it is written to a
        // file. The first image is processed on the UI thread and later ones on the OkHttp thread
        // that handled the previous response.
        File upload_f = BitmapUtil.bitmapToFile(BitmapUtil.decodeSampledBitmapFromFile(path, 500, 500), path);
        // An image that cannot be read is skipped with a toast, and the chain goes on at once with
        // the next one, so the post is sent without it.
        if (upload_f == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(PostCircleActivity.this, "获取图片失败");
                }
            });
            upLoadImg();
            return;
        }
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("img", upload_f.getName(), RequestBody.create(MEDIA_TYPE_PNG, upload_f))
                .addFormDataPart("token", SharedPrefsUtil.getValue(this, "token", ""))
                .build();
        Request request = new Request.Builder()
                .url(Urls.INITIALSTATE + "/answers/questionsImg")
                .post(requestBody)
                .build();
        // Asynchronous: the next upload starts only from this callback, so at most one upload is
        // in flight.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                try {
                    // optInt gives 0 when "data" is missing or not a number, so such a response
                    // adds no id but the chain still continues.
                    int id = new JSONObject(json).optInt("data");
                    if (id > 0) {
                        imgId += id + ",";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadFailed();
                    return;
                }
                upLoadImg();
            }
        });
    }

    /**
     * 图片上传失败：停止发帖并提示
     */
    private void uploadFailed() {
        // Upload callbacks run off the UI thread, so the dialog, button and toast are handled on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dissmissDialog();
                mCancel.setEnabled(true);
                Utils.showToast(PostCircleActivity.this, "图片上传失败");
            }
        });
    }

    /**
     * 提交帖子
     */
    private void addPost() {
        // Always reached on the UI thread, straight from post() or through runOnUiThread. Title
        // and content are read again here, so edits made during the upload are included;
        // attach_ids is empty when no image id was collected.
        OkHttpUtils.post()
                .url(Urls.FRUM_POINTPRAISE)
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("topic_id", mTopicId)
                .addParams("title", mTitleET.getText().toString().trim())
                .addParams("content", mContentET.getText().toString().trim())
                .addParams("attach_ids", imgId)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        mCancel.setEnabled(true);
                        Utils.showToast(PostCircleActivity.this, "发布失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        mCancel.setEnabled(true);
                        // Gson returns null for an empty body; in that case the dialog is closed
                        // and nothing else happens.
                        DeleteInvitationBean bean = new Gson().fromJson(response, DeleteInvitationBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            Utils.showToast(PostCircleActivity.this, "发布成功");
                            // Lets the caller that started this screen for a result know a post
                            // was made before it closes.
                            setResult(RESULT_POSTED);
                            finish();
                        } else if (bean.getStatus() == -1) {
                            // Status -1 clears the stored preferences and opens login without
                            // finishing, so the draft stays on screen.
                            SharedPrefsUtil.setClean(PostCircleActivity.this);
                            startActivity(new Intent(PostCircleActivity.this, LoginActivity.class));
                        } else {
                            Utils.showToast(PostCircleActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 圈子选择页
     */
    private void categoryPop() {
        // A new view and holder each time, so list contents and listeners from an earlier open are
        // not reused.
        View view = View.inflate(this, R.layout.pop_post_card_class, null);
        mHolder = new ViewHolder(view);
        mPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Paired with the background drawable below so touches outside the window can dismiss it.
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 255, 255)));
        // Shows the circle currently chosen on the form, or the "please choose" prompt.
        mHolder.mPopTextNow.setText(mClass.getText());
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        };
        mHolder.mBack.setOnClickListener(dismiss);
        mHolder.mCancle.setOnClickListener(dismiss);
        getCategories();
    }

    /**
     * 获取可发帖的圈子
     */
    private void getCategories() {
        OkHttpUtils.post()
                .url(Urls.FRUM_POST_CLASS)
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(PostCircleActivity.this, "获取圈子失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        QuestionsTypeBean typeBean = new Gson().fromJson(response, QuestionsTypeBean.class);
                        // Any missing part of the response leaves the popup list empty with no
                        // message.
                        if (typeBean == null || typeBean.getData() == null || mHolder == null) {
                            return;
                        }
                        final List<QuestionsTypeBean.DataBean> data = typeBean.getData();
                        // The adapter gets the same list the item-click handler indexes, so a
                        // row's position maps straight to its entry.
                        mHolder.mPopCardList.setAdapter(new ForumClassAdapter(data, PostCircleActivity.this));
                        mHolder.mPopCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                QuestionsTypeBean.DataBean bean = data.get(position);
                                // Changing the circle here only changes the form; nothing is sent
                                // until post().
                                mTopicId = bean.getId();
                                mClass.setText(bean.getTitle());
                                mHolder.mPopTextNow.setText(bean.getTitle());
                                mPop.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 打开相册选图
     */
    private void pickPhotos() {
        // Without permission it only asks for it and returns; no permission result is handled
        // here, so the user taps again after granting.
        if (!openPermission()) {
            return;
        }
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(MIXIMAGENUM); // 最多选择照片数量
        // Passing the current paths lets the picker reopen with them checked, and the result then
        // holds the whole new selection.
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        ImageConfig config = new ImageConfig();
        // The picker hides images smaller than 400 by 400, images not JPEG or PNG, and files under
        // its minSize limit of 1000.
        config.minHeight = 400;
        config.minWidth = 400;
        config.mimeType = new String[]{"image/jpeg", "image/png"};
        config.minSize = 1000L;
        intent.setImageConfig(config);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker or preview leaves the earlier selection as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = null;
        switch (requestCode) {
            case REQUEST_CAMERA_CODE: //相册回调
                paths = data.getStringArrayListExtra("select_result");
                break;
            case REQUEST_PREVIEW_CODE: //预览后点击"完成"回调
                paths = data.getStringArrayListExtra("preview_result");
                break;
        }
        // The list is replaced, not added to; a preview that returns three of five paths leaves
        // three selected.
        if (paths != null) {
            imagePaths.clear();
            imagePaths.addAll(paths);
            Utils.showToast(this, "已选择" + imagePaths.size() + "张图片");
        }
    }

    private boolean openPermission() {
        // Both the camera and read-storage permissions must be granted, because the picker offers
        // a camera entry as well as the gallery.
        boolean camera = checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean read = checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!camera || !read) {
            Utils.showToast(this, "请开启相机和读写存储权限");
            // Request code 1 is not read anywhere here; the call only shows the system prompt.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    /**
     * Binds the views of the circle popup layout; one holder is made per popup build.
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
