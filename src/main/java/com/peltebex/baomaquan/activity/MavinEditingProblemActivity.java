/*
 * Screen for writing a question to one person, whose head image, name, hospital and title come
 * from the launching Intent, with up to four attached images, submitted at the price passed in. A
 * text watcher caps the body at 120 characters. Image paths returned by the picker or the preview
 * flow through onActivityResult into photosPath and the grid via loadAdpater. Submitting uploads
 * the images one at a time, collecting their server ids in imgId, and then posts the question with
 * getData, whose reply is handled in mHandler. The pay button stays disabled from submit until an
 * error or the handler re-enables it.
 */
package com.peltebex.baomaquan.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.utils.BitmapUtil;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑问题
 */
public class MavinEditingProblemActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeWhiteBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeWhiteTextTv;
    @InjectView(R.id.include_title)
    RelativeLayout mIncludeTitle;
    @InjectView(R.id.mavin_editing_problem_head_iv)
    SimpleDraweeView mMavinEditingProblemHeadIv;
    @InjectView(R.id.mavin_editing_problem_name_tv)
    TextView mMavinEditingProblemNameTv;
    @InjectView(R.id.mavin_editing_problem_company_tv)
    TextView mMavinEditingProblemCompanyTv;
    @InjectView(R.id.mavin_editing_problem_money_tv)
    TextView mMavinEditingProblemMoneyTv;
    @InjectView(R.id.mavin_editing_problem_body_et)
    EditText mMavinEditingProblemBodyEt;
    @InjectView(R.id.mavin_editing_problem_font_quantity_tv)
    TextView mMavinEditingProblemFontQuantityTv;
    @InjectView(R.id.mavin_editing_problem_camera_iv1)
    ImageView mMavinEditingProblemCameraIv1;
    @InjectView(R.id.mg_girdview)
    GridView mg_gridview;
    @InjectView(R.id.mavin_editing_problem_pay_tv)
    TextView mMavinEditingProblemPayTv;
    /**
     * A hidden EditText built in onCreate and not added to any layout here; setEditImage inserts
     * image spans into it.
     */
    private EditText editText;
    /**
     * Request codes that let onActivityResult tell a picker result apart from a preview result.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    private static final int REQUEST_PREVIEW_CODE = 22;
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath();
    private ArrayList<String> paths;
    private GridAdapter gridAdapter;
    private ImageCaptureManager captureManager;
    /**
     * Latest path list from the picker or the preview; at submit, a non-empty list means the
     * images are uploaded before the question is posted.
     */
    private ArrayList<String> photosPath;
    private SpannableString spannableString;
    /**
     * Largest number of images the picker allows; GridAdapter also hides the camera button when
     * the list reaches this count.
     */
    int MIXIMAGENUM=4;
    /**
     * List that backs the grid adapter. loadAdpater refills it in place so the adapter keeps
     * pointing at the same object.
     */
    private ArrayList<String> imagePaths=null;
    private int columnWidth;
    private String mUid;
    /**
     * Price string from the Intent, shown in the money label and sent with the question.
     */
    private String mPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editText = new EditText(this);
        editText.setVisibility(View.GONE);
        // Adjust-pan makes the window slide up when the keyboard opens instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mavin_editing_problem);

        // Runs after setContentView because ButterKnife.inject needs the inflated views.
        initViews();
    }


    //初始化视图
    private void initViews() {
        ButterKnife.inject(this);
        mIncludeWhiteTextTv.setText("编辑问题");
        // Extras from the launching Intent; a missing string extra comes back null, and the
        // concatenations below would print it as "null".
        mUid = getIntent().getStringExtra("uid");
        String name = getIntent().getStringExtra("name");
        String head = getIntent().getStringExtra("head");
        String hospital = getIntent().getStringExtra("hospital");
        String doctor_title = getIntent().getStringExtra("doctor_title");
        mPrice = getIntent().getStringExtra("price");
        //头像姓名等
        mMavinEditingProblemHeadIv.setImageURI(Uri.parse(head));
        mMavinEditingProblemNameTv.setText(name);
        mMavinEditingProblemCompanyTv.setText(hospital+"  "+doctor_title);
        //价格
        mMavinEditingProblemMoneyTv.setText(" "+mPrice+"宝妈币发布");

        // Keeps the body at no more than 120 characters and shows how many remain. For example, a
        // paste that brings the length to 125 with the cursor at 125 gives excess 5 and delStart
        // 120, so characters 120 to 125 are cut and the cursor lands at 120.
        mMavinEditingProblemBodyEt.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            private final int charMaxNum = 120;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // s is the live Editable, so temp reflects the current text when afterTextChanged
                // reads its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mMavinEditingProblemBodyEt
                        .getSelectionStart();
                editEnd = mMavinEditingProblemBodyEt
                        .getSelectionEnd();
                // 显示剩余可输入的字数
                String text = "" + (charMaxNum - temp.length());
                // The count is computed before trimming, so it can briefly show a negative number
                // such as -5. The setText below runs this watcher again, which then shows 0.
                mMavinEditingProblemFontQuantityTv.setText(text);
                // 限制文本输入
                if (temp.length() > charMaxNum) {
                    Toast.makeText(MavinEditingProblemActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    int excess = temp.length() - charMaxNum;
                    // Cuts the excess from just before the cursor; Math.max keeps the start at 0
                    // when the cursor sits closer to the start than the excess. For example,
                    // cursor 3 with excess 5 deletes 0 to 5.
                    int delStart = Math.max(0, editEnd - excess);
                    s.delete(delStart, delStart + excess);
                    int tempSelection = delStart;
                    // Rewriting the text moves the cursor, so the selection is set back to where
                    // the cut happened.
                    mMavinEditingProblemBodyEt.setText(s);
                    mMavinEditingProblemBodyEt.setSelection(tempSelection);
                }

            }
        });

        // Tapping a thumbnail opens the preview at that position with all current paths; the list
        // that comes back under REQUEST_PREVIEW_CODE replaces photosPath.
        mg_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(MavinEditingProblemActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });

    }

    //点击事件
    @OnClick({R.id.mavin_editing_problem_camera_iv1, R.id.mavin_editing_problem_pay_tv,R.id.include_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back_iv:
                finish();

                break;
            //照相
            case R.id.mavin_editing_problem_camera_iv1:
                // When a permission is missing, openPermission requests it and returns false, so
                // the picker opens only on a later tap once both permissions are granted.
                if (openPermission()) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(MIXIMAGENUM); // 最多选择照片数量
                    // imagePaths is null until the first result has been loaded.
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    ImageConfig config = new ImageConfig();
                    // Only JPEG or PNG images of at least 400 by 400 pixels and at least minSize
                    // pass the picker's filter.
                    config.minHeight = 400;
                    config.minWidth = 400;
                    config.mimeType = new String[]{"image/jpeg", "image/png"};
                    config.minSize = 1000;
                    intent.setImageConfig(config);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }

                break;
            //提交
            case R.id.mavin_editing_problem_pay_tv:
                // A user who is not logged in is sent to LoginActivity and nothing is submitted.
                boolean login_state = SharedPrefsUtil.getValue(this, "login_state", false);
                if (login_state) {
                    if (TextUtils.isEmpty(mMavinEditingProblemBodyEt.getText().toString())) {
                        Toast.makeText(this, "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Disabled to block repeat submits. uploadFailed, getData's onError and
                        // mHandler turn it back on.
                        mMavinEditingProblemPayTv.setEnabled(false);
                        // Cleared because each successful upload appends to imgId.
                        imgId = "";
                        if (photosPath!=null&&photosPath.size()>0) {
                            //图片先上传服务器
                            setImageData(photosPath);
                        } else {
                            showLoadingDialog();
                            getData("");
                        }
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
        }
    }
    /**
     * Finds the MediaStore external image row whose DATA column equals the decoded path and
     * returns a content URI built from its _ID. It returns null when the path is null or no row
     * matches.
     */
    public static Uri FilePathToUri(Context context, String filePath) {

        Uri uri_temp = null;
        if (filePath != null) {

            filePath = Uri.decode(filePath); // 转码 URL 转化为普通的字符串

            ContentResolver cr = context.getContentResolver();

            StringBuffer buff = new StringBuffer();

            buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")

                    .append("?").append(")");

            Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                    new String[] { MediaStore.Images.ImageColumns._ID }, buff.toString(), new String[] { filePath }, null);

            int index = 0;

            if (cur != null) {
                // When several rows match, the loop keeps the _ID of the last one.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {

                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID); // set _id value

                    index = cur.getInt(index);

                }
                cur.close();
            }

            // An id of 0 is treated as no match.
            if (index != 0) {

                uri_temp = Uri.parse("content://media/external/images/media/" + index);

            }

        }

        return uri_temp;

    }
    //处理选图、预览和拍照的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid is shown on every result, including a cancelled one.
        mg_gridview.setVisibility(View.VISIBLE);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    photosPath = data.getStringArrayListExtra("select_result");
                    loadAdpater(photosPath);
                    break;
                case REQUEST_PREVIEW_CODE:
                    photosPath = data.getStringArrayListExtra("preview_result");
                    loadAdpater(photosPath);
                    break;
                // Result code 1 handles a camera capture: the photo is added to the gallery and
                // shown alone in the grid. Any exception only shows a toast.
                case 1:
                    //拍照
                        try {
                            if (captureManager.getCurrentPhotoPath() != null) {
                                captureManager.galleryAddPic();
                                paths = new ArrayList<String>();
                                paths.add(captureManager.getCurrentPhotoPath());
                                loadAdpater(paths);
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, R.string.err_photo, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    break;
            }
        }
    }


    /**
     * 上传选中的图片
     * @param redSet
     */

    private ArrayList<String> uploadImglist=new ArrayList<>();
    /**
     * Copies the selection into a fresh list, so removing entries from the queue leaves photosPath
     * unchanged. The loading dialog is shown once for the whole chain.
     */
    private void setImageData(ArrayList<String> redSet) {
        if (redSet != null&&redSet.size()>0) {
            uploadImglist=new ArrayList<>();
            uploadImglist.addAll(redSet);
            showLoadingDialog();
            upLoadImg(uploadImglist);
        }

    }
    /**
     * Comma-terminated list of server ids for the uploaded images. For example, ids 7 then 9 give
     * "7,9,". It is sent as attach_ids.
     */
    private String imgId="";
    /**
     * Uploads only the first path in the list. The success callback calls this method again for
     * the rest, so uploads run one after another and the ids keep the selection order.
     */
    private void upLoadImg(final ArrayList<String> imgList) {
        if (imgList==null||imgList.size()==0) {
            return;
        }
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                File f=new File(imgList.get(0));
                        // Each image is decoded downsampled with a 500 by 500 target, and the file
                        // BitmapUtil produces from that bitmap is what gets attached.
                        Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(f.getPath(), 500, 500);
                        File bitmapFile = BitmapUtil.bitmapToFile(bitmap,f.getPath());
                        if(bitmapFile != null){
                        builder.addFormDataPart("img",bitmapFile.getName(),RequestBody.create(MEDIA_TYPE_PNG, bitmapFile));
                    }else{
                        Utils.showToast(this,"或取图片失败");
                        dissmissDialog();
                 }
                    // The token comes from shared prefs and is an empty string when none is
                    // stored.
                    builder.addFormDataPart("token", SharedPrefsUtil.getValue(this, "token", ""));
                    RequestBody requestBody = builder.build();
                    //构建请求体
                    Request request = new Request.Builder()
                            .url("https://api.service.example/app/answers/questionsImg")
                            .post(requestBody)
                            .build();
                    //创建出一个call 把请求放入队列中
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            uploadFailed();
                            return;
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String json = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // The data field must be an int. Any JSONException stops the chain
                                // through uploadFailed, and the partial imgId is discarded at the
                                // next submit.
                                imgId=imgId+jsonObject.getInt("data")+",";
                            } catch (JSONException e) {
                                e.printStackTrace();
                                uploadFailed();
                                return;
                            }
                            // Removes the image just uploaded, then posts the question once the
                            // queue is empty or uploads the next image.
                            uploadImglist.remove(0);
                            if (uploadImglist!=null&&uploadImglist.size()==0) {
                                getData("");
                            } else {
                                upLoadImg(uploadImglist);
                            }
                        }
                    });


    }


    /**
     * Can be called from OkHttp's background thread, so the dialog, the button and the toast are
     * handled on the UI thread.
     */
    private void uploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dissmissDialog();
                mMavinEditingProblemPayTv.setEnabled(true);
                Toast.makeText(MavinEditingProblemActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One client is shared by every image upload; each image part is labelled image/png.
     */
    private final OkHttpClient client = new OkHttpClient();
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");



    /**
     * Loads the file, halves both sides (800 by 600 becomes 400 by 300), and lays the bitmap as an
     * ImageSpan over the placeholder text. The span is inserted at the hidden editText's cursor,
     * or appended when the cursor is out of range. An IOException is only printed.
     */
    private void setEditImage(String path, String url) {
        try {
            Uri uri = Uri.fromFile(new File(path));
            Bitmap bitmap = Utils.getBitmapFormUri(this, uri);
            Matrix matrix = new Matrix();
            matrix.setScale(0.5f, 0.5f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            ImageSpan imageSpan = new ImageSpan(this, bitmap);
            String tempUrl = "@$@image@$@";
            SpannableString spannableString = new SpannableString(
                    tempUrl);
            spannableString.setSpan(imageSpan, 0, tempUrl.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int index = editText.getSelectionStart();// 获取光标所在位置
            Editable edit_text = editText.getEditableText();
            if (index < 0 || index >= edit_text.length()) {
                edit_text.append(spannableString);
            } else {
                edit_text.insert(index, spannableString);// 光标所在位置插入文字
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills imagePaths from paths. The first call creates the adapter and attaches it to the
     * grid; later calls only notify it of the change.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void loadAdpater(ArrayList<String> paths) {

        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        imagePaths.addAll(paths);

        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(imagePaths);
            mg_gridview.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
        // Hides the camera button at four images; the same toggle also runs in
        // GridAdapter.getCount.
        if (imagePaths.size()==4) {
            mMavinEditingProblemCameraIv1.setVisibility(View.GONE);
        }else{
            mMavinEditingProblemCameraIv1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows each path as a center-cropped Glide thumbnail with a fallback image. It holds the same
     * list object as imagePaths.
     */
    private class GridAdapter extends BaseAdapter {

        private ArrayList<String> listUrls;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
        }

        /**
         * Toggles the camera button's visibility as a side effect each time the grid asks for the
         * count.
         */
        public int getCount() {
            if (listUrls.size()==MIXIMAGENUM) {
                mMavinEditingProblemCameraIv1.setVisibility(View.GONE);
            }else{
                mMavinEditingProblemCameraIv1.setVisibility(View.VISIBLE);
            }
            return listUrls.size();
        }

        public String getItem(int position) {
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A newly inflated row stores its ImageView in the tag, so a recycled row skips the
            // findViewById lookup.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_image, null);
                imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }

            Glide.with(MavinEditingProblemActivity.this)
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
     * Posts the question with the person's uid, the cid extra, the body text, the price, the token
     * and the collected attach_ids. Every caller here passes an empty string as image. Success
     * hands the raw reply to mHandler as message 1.
     */
    private void getData(String image) {
        String cid = getIntent().getStringExtra("cid");
        String token = SharedPrefsUtil.getValue(this, "token", "");
        String id = SharedPrefsUtil.getValue(this, "user_uid", "");
        OkHttpUtils
                .post()
                .url("https://api.service.example/app/answers/specialist")
                .addParams("uid", mUid)
                .addParams("id", id)
                .addParams("cid", cid)
                .addParams("image", image)
                .addParams("problem", mMavinEditingProblemBodyEt.getText().toString())
                .addParams("price", mPrice)
                .addParams("token", token)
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
                                mMavinEditingProblemPayTv.setEnabled(true);
                                Toast.makeText(MavinEditingProblemActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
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
     * Created on the main thread, so it handles submit replies there. It closes the dialog for
     * every message. A status of -1 clears the stored prefs and opens login, 200 closes the
     * screen, and the server's message is shown as a toast in either case.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dissmissDialog();
            switch (msg.what) {
                case 1:
                    //提交问题的结果
                    mMavinEditingProblemPayTv.setEnabled(true);
                    String manvin = (String) msg.obj;
                    PraiseStateBean praiseStateBean = new Gson().fromJson(manvin, PraiseStateBean.class);
                    int state = praiseStateBean.getStatus();
                    if (state==-1){
                        SharedPrefsUtil.setClean(MavinEditingProblemActivity.this);
                        startActivity(new Intent(MavinEditingProblemActivity.this,LoginActivity.class));
                    }else if (state==200){
                        finish();
                    }
                    Toast.makeText(MavinEditingProblemActivity.this,praiseStateBean.getMessage(),Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };
    /**
     * checkCallingOrSelfPermission reports whether this app holds the permission.
     */
    private boolean checkCameraPermission() {
        String permission = "android.permission.CAMERA";
        int res = this.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkReadPermission() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = this.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Requests both permissions with request code 1 when either is missing, and returns false so
     * the caller skips the picker on this tap.
     */
    private boolean openPermission() {
        if (!checkCameraPermission() || !checkReadPermission()) {
            Toast.makeText(this, "请开启相机和读写权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
            return false;
        }
        return true;
    }
}
