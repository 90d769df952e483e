/*
 * Runs the after-sale request screen for one order item, which arrives as the serializable extra
 * "order_detail". The user picks return ("0") or exchange ("1"), types a reason capped at 500
 * characters, a contact name and a phone number, and can attach up to five photos through the
 * photo picker. On commit the fields are checked in a fixed order. Any photos are then uploaded
 * one at a time, and the IDs returned by the server are collected into imgId. After that,
 * commitAfter posts the whole form. Its response goes through mHandler, which on status 200 posts
 * CloseEvent(1) and closes the screen.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.DeleteInvitationBean;
import com.peltebex.baomaquan.bean.OrderDetailBean;
import com.peltebex.baomaquan.evenbus.CloseEvent;
import com.peltebex.baomaquan.utils.BitmapUtil;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * Describe:  售后申请页
 */
public class AfterSaleActivity extends BaseActivity {

    @InjectView(R.id.after_sale_iv_back)
    ImageView mAfterSaleIvBack;
    @InjectView(R.id.after_sale_iv_facebook)
    SimpleDraweeView mAfterSaleIvFacebook;
    @InjectView(R.id.after_tv_goodsname)
    TextView mAfterTvGoodsname;
    @InjectView(R.id.after_tv_goodmessage)
    TextView mAfterTvGoodmessage;
    @InjectView(R.id.after_tv_goodsnum)
    TextView mAfterTvGoodsnum;
    @InjectView(R.id.after_sale_bt_tui)
    Button mAfterSaleBtTui;
    @InjectView(R.id.after_sale_bt_huan)
    Button mAfterSaleBtHuan;
    @InjectView(R.id.after_rl2)
    RelativeLayout mAfterRl2;
    @InjectView(R.id.after_sale_ed_describe)
    EditText mAfterSaleEdDescribe;
    @InjectView(R.id.after_sale_tv_number)
    TextView mAfterSaleTvNumber;
    @InjectView(R.id.after_sale_gridview)
    GridView mGridview;
    @InjectView(R.id.after_sale_iv_camera)
    ImageView mAfterSaleIvCamera;
    @InjectView(R.id.after_sale_ed_name)
    EditText mAfterSaleEdName;
    @InjectView(R.id.after_sale_ed_phone)
    EditText mAfterSaleEdPhone;
    @InjectView(R.id.after_sale_bt_commit)
    Button mAfterSaleBtCommit;
    @InjectView(R.id.activity_after_sale)
    RelativeLayout mActivityAfterSale;
    /**
     * Content type given to every image part that upLoadImg adds to its multipart form.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private ImageCaptureManager captureManager;// 相机拍照处理类
    private GridAdapter gridAdapter; // 显示选择图片的适配器
    /**
     * One client instance is reused for every image upload in a submit.
     */
    private final OkHttpClient client = new OkHttpClient();
    private OrderDetailBean.DetailChildData orderData;
    /**
     * Stays null until one of the two type buttons is tapped, and the commit checks refuse to go
     * on while it is empty.
     */
    private String type;//申请类型：0 退货，1 换货
    /**
     * Queue of paths still waiting to upload. Its head is removed in each upload callback, and the
     * upload chain ends when the queue is empty.
     */
    private ArrayList<String> uploadImglist = new ArrayList<>();
    private static final int REQUEST_CAMERA_CODE = 11;
    private static final int REQUEST_PREVIEW_CODE = 22;
    private ArrayList<String> paths;// 拍照得到的图片路径
    /**
     * This same list object is handed to GridAdapter and is refilled in place by loadAdpater. It
     * is also passed to the picker as the already-selected paths, so it is null on the first open.
     */
    private ArrayList<String> imagePaths = null;
    /**
     * The photo list the commit step reads; it is replaced by each picker result.
     */
    private ArrayList<String> photosPath;// 最终提交的照片地址
    /**
     * Comma-terminated ID list built during uploads, for example "37,38," after two successful
     * uploads. It is sent as the imgs parameter.
     */
    private String imgId = "";//上传图片后对应的ID
    /**
     * Upper limit on how many photos the picker lets the user select.
     */
    int MIXIMAGENUM = 5;


    /**
     * A Handler built with no looper argument binds to the thread that creates it, the main thread
     * here, so handleMessage runs there even though the request finished elsewhere. msg.obj
     * carries the raw response text from commitAfter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Gson gson = new Gson();
            // The loading dialog is dismissed before parsing, whatever the outcome.
            dissmissDialog();
            DeleteInvitationBean mDeleteBean = gson.fromJson(json, DeleteInvitationBean.class);
            // Only status 200 counts as success: the CloseEvent(1) broadcast lets EventBus
            // subscribers react, the server message is shown, and the screen closes. Any other
            // status only shows the message and leaves the form open for another try.
            if (mDeleteBean != null && mDeleteBean.getStatus() == 200) {
                EventBus.getDefault().post(new CloseEvent(1));
                Toast.makeText(AfterSaleActivity.this, mDeleteBean.getMessage(), Toast.LENGTH_SHORT).show();
                AfterSaleActivity.this.finish();
            } else if (mDeleteBean != null) {
                Toast.makeText(AfterSaleActivity.this, mDeleteBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        ButterKnife.inject(this);
        // commitAfter reads several order fields from orderData. If the extra is missing, the
        // screen closes, and the return keeps the lines below from dereferencing null.
        orderData = (OrderDetailBean.DetailChildData) getIntent().getSerializableExtra("order_detail");
        if (orderData == null) {
            finish();
            return;
        }
        mAfterSaleIvFacebook.setImageURI(Uri.parse(orderData.getOriginal_img()));
        mAfterTvGoodsname.setText(orderData.getGoods_name());
        mAfterTvGoodsnum.setText(orderData.getSpec_key_name());
        //设置标签限制字数
        textCounter();
    }


    /**
     * Single entry for all five click bindings made by the injector; the case is chosen by the id
     * of the clicked view.
     */
    @OnClick({R.id.after_sale_iv_back, R.id.after_sale_bt_tui, R.id.after_sale_bt_huan, R.id.after_sale_iv_camera, R.id.after_sale_bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.after_sale_iv_back:
                finish();
                break;
            case R.id.after_sale_bt_tui://退货
                // Highlights the return button, resets the exchange button, records type "0" and
                // shows mAfterRl2. The exchange case mirrors this with type "1" and hides
                // mAfterRl2.
                mAfterSaleBtTui.setBackgroundResource(R.drawable.bt_biankuang_red);
                mAfterSaleBtTui.setTextColor(Color.parseColor("#FF6186"));
                mAfterSaleBtHuan.setBackgroundResource(R.drawable.bt_circle_backgroud);
                mAfterSaleBtHuan.setTextColor(Color.parseColor("#333333"));
                type = "0";
                mAfterRl2.setVisibility(View.VISIBLE);
                break;
            case R.id.after_sale_bt_huan://换货
                mAfterSaleBtTui.setBackgroundResource(R.drawable.bt_circle_backgroud);
                mAfterSaleBtTui.setTextColor(Color.parseColor("#333333"));
                mAfterSaleBtHuan.setBackgroundResource(R.drawable.bt_biankuang_red);
                mAfterSaleBtHuan.setTextColor(Color.parseColor("#FF6186"));
                type = "1";
                mAfterRl2.setVisibility(View.GONE);
                break;
            case R.id.after_sale_iv_camera:
                // The picker opens only when both camera and storage read are already granted.
                // Otherwise openPermission asks for them, and the user has to tap again.
                if (openPermission()) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(MIXIMAGENUM); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址
                    ImageConfig imageConfig = new ImageConfig();
                    // The picker is told to offer only JPEG or PNG images of at least 400x400
                    // pixels and at least 1000 bytes.
                    imageConfig.minHeight = 400;
                    imageConfig.minWidth = 400;
                    imageConfig.mimeType = new String[]{"image/jpeg", "image/png"};
                    imageConfig.minSize = 1000L;//最小图片文件大小1000b
                    intent.setImageConfig(imageConfig);
                    // The selection comes back in onActivityResult under REQUEST_CAMERA_CODE.
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
                break;
            case R.id.after_sale_bt_commit://提交
                // The checks run in order: a type chosen, a non-empty reason, a non-empty name,
                // then a phone number that passes isMobileNO. The first one that fails shows its
                // toast and stops the submit.
                if (!TextUtils.isEmpty(type)) {
                    if (mAfterSaleEdDescribe.getText().toString().length() > 0) {
                        if (mAfterSaleEdName.getText().length() > 0) {
                            if (isMobileNO(mAfterSaleEdPhone.getText().toString())) {
                                // With photos, the upload chain runs first and calls commitAfter
                                // after the last image. Without photos, the form is posted at
                                // once.
                                if (photosPath != null && photosPath.size() > 0) {
                                    setImageData(photosPath);
                                } else {
                                    commitAfter();
                                }
                            } else {
                                Toast.makeText(this, "请验证手机号是否正确", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入退换货原因", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请选择服务类型", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    /**
     * 手机号验证
     *
     * @param mobiles
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String mobiles) {
        // The number must be exactly 11 digits: a three-digit prefix from the listed ranges
        // followed by eight digits, with the whole string matched. For example, "13812345678"
        // passes via 13[0-9], while "15412345678" fails because 154 is left out of 15[0-35-9]. The
        // pattern is compiled again on each call.
        Pattern p = Pattern.compile("^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 选图的地址添加
     *
     * @param pathList 上传图的地址
     */
    private void setImageData(ArrayList<String> pathList) {
        // The paths are copied into a fresh queue so that removing heads during the upload does
        // not shrink photosPath. imgId is reset so a repeated submit does not append to IDs from
        // an earlier attempt. The loading dialog shown here is dismissed by the commit callbacks
        // or by the image-failure branch.
        ArrayList<String> paths = pathList;
        if (paths != null && paths.size() > 0) {
            uploadImglist = new ArrayList<>();
            uploadImglist.addAll(paths);
            imgId = "";
            showLoadingDialog();
            upLoadImg(uploadImglist);
        }
    }

    /**
     * 上传图片
     *
     * @param imgList 上传图片的list
     */
    private void upLoadImg(ArrayList<String> imgList) {
        if (imgList == null || imgList.size() == 0) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each call uploads only the head of the queue, and the callbacks call this method again
        // for the rest. This keeps uploads sequential, so IDs are appended in list order.
        File f = new File(imgList.get(0));
        // The image is decoded at a reduced size (requested as 500x500) and written through
        // BitmapUtil, using the source path as the output path.
        File file = BitmapUtil.bitmapToFile(BitmapUtil.decodeSampledBitmapFromFile(f.getPath(), 500, 500), f.getPath());
        // When no file comes back, the chain stops without posting the form. runOnUiThread is
        // needed because this method can be called again from OkHttp's callback thread.
        if (file != null) {
            builder.addFormDataPart("img", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(AfterSaleActivity.this, "或取图片失败");
                    dissmissDialog();
                }
            });
            return;
        }
        // The stored login token goes with each image; an empty string is sent when none is saved.
        builder.addFormDataPart("token", SharedPrefsUtil.getValue(this, "token", ""));
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("https://api.shop.example/app/answers/questionsImg")
                .post(requestBody)
                .build();

        // enqueue returns at once, and both callbacks run on an OkHttp background thread, so any
        // further upLoadImg calls run off the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed upload is dropped without adding an ID, and the chain moves on. When it
                // was the last image, the form is posted from the main thread.
                uploadImglist.remove(0);
                if (uploadImglist.size() > 0) {
                    upLoadImg(uploadImglist);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commitAfter();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The head is removed before parsing, so a body that is not JSON still moves the
                // queue forward. optInt gives 0 when "data" is missing or not a number, so
                // {"data":37} adds "37," and a body with no data field adds "0,".
                uploadImglist.remove(0);
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    imgId = imgId + jsonObject.optInt("data") + ",";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After the last image the form is posted straight from this callback thread.
                if (uploadImglist.size() == 0) {
                    commitAfter();
                } else {
                    upLoadImg(uploadImglist);
                }
            }
        });

    }

    /**
     * 提交信息
     */
    private void commitAfter() {
        // Sends the order identifiers, the chosen type, the three text fields and the token, with
        // fixed from "2" and version "1". imgs is imgId, which is empty when there were no photos
        // or every upload failed.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/app/Shopping/return_goods")
                .addParams("order_id", orderData.getOrder_id())
                .addParams("order_sn", orderData.getOrder_sn())
                .addParams("goods_id", orderData.getGoods_id())
                .addParams("spec_key", orderData.getSpec_key())
                .addParams("imgs", imgId)
                .addParams("type", type)
                .addParams("reason", mAfterSaleEdDescribe.getText().toString())
                .addParams("user_name", mAfterSaleEdName.getText().toString())
                .addParams("user_tel", mAfterSaleEdPhone.getText().toString())
                .addParams("token", SharedPrefsUtil.getValue(AfterSaleActivity.this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the dialog closes and the form stays filled, so
                        // tapping commit again re-uploads any photos and posts again.
                        dissmissDialog();
                        Toast.makeText(AfterSaleActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is only forwarded here, and mHandler does the parsing and
                        // the reaction on the main thread.
                        Message msg = new Message();
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });

    }

    //隐藏输入法
    private void hideInput(Context context, View view) {
        // Hides the soft keyboard attached to the window of the given view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 回调方法，获取选择后或拍照后的图片地址
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. Any accepted result makes the
        // thumbnail grid visible.
        if (resultCode == RESULT_OK && data != null) {
            mGridview.setVisibility(View.VISIBLE);
            switch (requestCode) {
                // 选择照片
                case REQUEST_CAMERA_CODE:
                    // The picker returns the whole selection, including paths that were
                    // preselected, so photosPath is replaced rather than extended.
                    photosPath = data.getStringArrayListExtra("select_result");
                    loadAdpater(photosPath);
                    break;
                // 预览照片
                case REQUEST_PREVIEW_CODE:
                    photosPath = data.getStringArrayListExtra("preview_result");
                    loadAdpater(photosPath);
                    break;
                // Request code 1 reads the path last recorded by captureManager, adds that photo
                // to the gallery and shows only it in the grid. Any exception here shows
                // err_photo.
                case 1:
                    // 拍照
                    try {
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
            }
        }
    }

    /**
     * 加载已选的图片
     *
     * @param paths
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void loadAdpater(ArrayList<String> paths) {
        // imagePaths is created once and then cleared and refilled in place, because GridAdapter
        // keeps a reference to this same list. notifyDataSetChanged then redraws the new contents.
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        imagePaths.addAll(paths);
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(imagePaths);
            mGridview.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载图片的适配器
     */
    private class GridAdapter extends BaseAdapter {
        /**
         * Same list object as imagePaths, so this adapter holds no copy of its own.
         */
        private ArrayList<String> listUrls;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
        }

        @Override
        public int getCount() {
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
            // The ImageView is stored as the row's tag so that recycled rows skip findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image, null);
                imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            // Glide loads the local path cropped to fill the cell, and shows default_error both
            // while loading and when loading fails.
            Glide.with(AfterSaleActivity.this)
                    .load(getItem(position))
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
            return convertView;
        }
    }

    private boolean checkCameraPermission() {
        String permission = "android.permission.CAMERA";
        // Compares the result for this app against PERMISSION_GRANTED; the storage check below
        // does the same for reading external storage.
        int res = this.checkCallingOrSelfPermission(permission);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkReadPermission() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = this.checkCallingOrSelfPermission(permission);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when both permissions are granted. Otherwise it shows a toast, requests
     * camera and storage read together under request code 1, and returns false.
     */
    private boolean openPermission() {
        boolean result = true;
        if (checkCameraPermission() && checkReadPermission()) {
            result = true;
        } else {
            Toast.makeText(this, "请开启相机和读写权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            result = false;
        }
        return result;
    }


    //监听退换货原因，并显示已输入字数
    private void textCounter() {
        mAfterSaleEdDescribe.addTextChangedListener(new TextWatcher() {
            CharSequence c;
            int con = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the new length and text for afterTextChanged, and shows the length in the
                // counter.
                con = s.length();
                c = s;
                mAfterSaleTvNumber.setText(String.valueOf(s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text over 500 characters is cut to its first 500, and the cursor moves to the
                // end. setText fires this watcher again, but the length is then 500, so the cut
                // does not repeat. For example, pasting text up to 520 characters leaves 500 in
                // the field and in the counter.
                if (con > 500) {
                    c = c.subSequence(0, 500);
                    mAfterSaleEdDescribe.setText(c.toString());
                    mAfterSaleEdDescribe.setSelection(500);
                }
            }
        });
    }

}
