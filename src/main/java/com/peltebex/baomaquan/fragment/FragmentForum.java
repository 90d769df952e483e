/*
 * Shows a forum home screen: an image banner, a list of pushed topics, and buttons that open
 * circle, search, profile and posting screens. Two POST requests fetch the banner and list data,
 * and their callbacks pass the raw JSON to mHandler as what=1 or what=2, where Gson parses it and
 * the matching view is filled. A location client stores the current city in mCity for the
 * same-city button. Views are bound in onCreateView and reset in onDestroyView, gson is created in
 * onStart, and the location client is built in onActivityCreated, then started in onResume and
 * stopped in onPause.
 */
package com.peltebex.baomaquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.MeActivity;
import com.peltebex.baomaquan.activity.PostCircleActivity;
import com.peltebex.baomaquan.activity.SearchActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.activity.forum.DarenBangActivity;
import com.peltebex.baomaquan.activity.forum.ForumCircleActivity;
import com.peltebex.baomaquan.adapter.FragmentForumLvAdapter;
import com.peltebex.baomaquan.bean.forum.GetCircleImageBean;
import com.peltebex.baomaquan.bean.forum.PushTopicBean;
import com.peltebex.baomaquan.utils.GlideImageLoader;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.LoadingDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

public class FragmentForum extends Fragment {
    @InjectView(R.id.include_main_back_iv)
    SimpleDraweeView mIncludeBackIv;
    @InjectView(R.id.include_main_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.include_letter_iv)
    ImageButton mIncludeLetterIv;
    @InjectView(R.id.fragment_forum_detail_quiz_iv)
    ImageView fragmentForumDetailQuizIv;
    @InjectView(R.id.fragment_forum_banner)
    Banner mBanner;
    @InjectView(R.id.fragment_forum_listview)
    ListView mListView;
    @InjectView(R.id.forum_default)
    RelativeLayout mForumDefault;
    @InjectView(R.id.fragment_forum_scrollview)
    ScrollView mScrollView;
    /**
     * mCity is set only by a successful location fix, so it stays null until the first one
     * arrives.
     */
    private String mToken, mUid, mCity;
    private Gson gson;
    private Context mContext;
    /**
     * Replaced by each showLoadingDialog call and closed through dissmissDialog.
     */
    private LoadingDialog mRequestDialog;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * A Handler built with no arguments is bound to the looper of the thread that constructs the
     * fragment; network callbacks post here so that parsing and view updates happen on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            // ButterKnife.reset nulls mScrollView in onDestroyView, so a reply that arrives after
            // the view is gone is dropped before any view is touched.
            if (mScrollView == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    final GetCircleImageBean imageBean = gson.fromJson(json, GetCircleImageBean.class);
                    if (imageBean != null) {
                        // An empty data list leaves the banner as it was.
                        if (imageBean.getData().size() > 0) {
                            final ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < imageBean.getData().size(); i++) {
                                list.add(imageBean.getData().get(i).getPath());
                            }
                            // Each path becomes one slide, in data order, with 3000 ms between
                            // slides.
                            mBanner.setImages(list)
                                    .setDelayTime(3000)
                                    .setBannerAnimation(Transformer.Default)
                                    .setImageLoader(new GlideImageLoader())
                                    .setOnBannerClickListener(new OnBannerClickListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            // The click position is reduced by one to index the
                                            // data, so position 1 selects the first entry. Only
                                            // type 2 is handled: it opens the web view with the
                                            // link under "id" and tag 1. Other types do nothing,
                                            // and a non-numeric type makes parseInt throw.
                                            switch (Integer.parseInt(imageBean.getData().get(position - 1).getType())) {
                                                case 2:
                                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                                    String link = imageBean.getData().get(position - 1).getLink();
                                                    intent.putExtra("id", link);
                                                    intent.putExtra("tag", 1);
                                                    mContext.startActivity(intent);
                                                    break;
                                            }
                                        }
                                    })
                                    .start();
                        }
                    }
                    break;
                case 2:
                    // Any list reply hides the error placeholder and shows the content, whatever
                    // its status.
                    dissmissDialog();
                    mForumDefault.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                    final PushTopicBean topicBean = gson.fromJson(json, PushTopicBean.class);
                    // Status 200 fills the list and -1 clears the stored preferences and opens
                    // login; any other status leaves the list unchanged.
                    if (topicBean != null && topicBean.getStatus() == 200) {
                        mListView.setAdapter(new FragmentForumLvAdapter(mContext, topicBean.getData()));
                    } else if (topicBean != null && topicBean.getStatus() == -1) {
                        SharedPrefsUtil.setClean(mContext);
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building intents, reading preferences and creating the loading dialog.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_forum, null);
        // Binds the fields before the next line uses mListView.
        ButterKnife.inject(this, view);
        mListView.setVerticalScrollBarEnabled(false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches both data sets each time the fragment resumes. On first display this follows
        // onActivityCreated, which has already made the same calls, so both requests go out twice.
        mLocationClient.startLocation();
        getCircleImage();
        getCircleList();
        // The avatar URI comes from the USER_PHOTO preference, with an empty string as the
        // default.
        mIncludeBackIv.setImageURI(Uri.parse(SharedPrefsUtil.getValue(getActivity(), "USER_PHOTO", "")));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        mUid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        // The location client must exist before onResume calls startLocation; onActivityCreated
        // runs before onResume, which guarantees that order.
        getLocationdata();
        getCircleImage();
        getCircleList();
        mIncludeBackIv.setImageURI(Uri.parse(SharedPrefsUtil.getValue(getActivity(), "USER_PHOTO", "")));
    }

    private void getLocationdata() {
        //初始化定位,AMapLocationClient 类
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // This later call replaces the 2000 ms value, so updates are requested every 5000 ms.
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 获取圈子列表
     */
    private void getCircleList() {
        // pregnant is the stored user_state int, with -1 when it is unset, sent as a string. The
        // reply goes to the handler as what=2.
        OkHttpUtils.post().url("http://api.forum-app.example/app/friends/pushTopicsOptimize")
                .addParams("pregnant", SharedPrefsUtil.getValue(mContext, "user_state", -1) + "")
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // getActivity returns null once the fragment is detached, and in that case the
                // failure changes nothing on screen.
                if (getActivity() == null) {
                    return;
                }
                // The error callback is moved to the UI thread, where it closes the dialog and
                // swaps the content for the mForumDefault placeholder.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                        mForumDefault.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                // The raw string is handed to the handler rather than parsed here.
                Message obMessage = new Message();
                obMessage.obj = response;
                obMessage.what = 2;
                mHandler.sendMessage(obMessage);
            }
        });
    }

    /**
     * 获取圈子banner
     */
    private void getCircleImage() {
        // The token is read again on every call, so a login that happened after onActivityCreated
        // is still picked up.
        mToken = SharedPrefsUtil.getValue(mContext, "token", "");
        OkHttpUtils.post().url("https://api.forum-app.example/app/friends/getCircleImage")
                .addParams("token", mToken).addParams("from", "2")
                .addParams("version", "1").build().execute(new StringCallback() {
            // A failed banner request is ignored: the banner keeps its old slides and no dialog is
            // closed.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Message obMessage = new Message();
                obMessage.obj = response;
                obMessage.what = 1;
                mHandler.sendMessage(obMessage);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The handler's parsing needs gson, and it is created here, before the requests that
        // onResume sends.
        gson = new Gson();
        // Auto-play is paired with stopAutoPlay in onStop.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止定位
        mLocationClient.stopLocation();
    }

    @OnClick({R.id.include_main_back_iv, R.id.include_letter_iv, R.id.fragment_forum_ll_hot, R.id.fragment_forum_ll_city,
            R.id.fragment_forum_ll_age, R.id.fragment_forum_ll_friend, R.id.fragment_forum_ll_darentie, R.id.fragment_forum_detail_quiz_iv,
            R.id.forum_bt_load, R.id.fragment_forum_ll_darenbang})
    public void onClick(View view) {
        // Prepared for the circle buttons only; the other cases build their own intents.
        Intent intent = new Intent(mContext, ForumCircleActivity.class);
        switch (view.getId()) {
            case R.id.include_main_back_iv:
                Intent meIntent = new Intent(mContext, MeActivity.class);
                meIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(meIntent);
                break;
            case R.id.include_letter_iv:
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                searchIntent.putExtra("tag", 2);
                startActivity(searchIntent);
                break;
            case R.id.fragment_forum_ll_hot:
                // Circle types as sent: hot is "1", same-age is "2" and friends is "3".
                intent.putExtra("type", "1");
                intent.putExtra("title", "热门");
                startActivity(intent);
                break;
            case R.id.fragment_forum_ll_city:
                // Passes the last known city instead of a type; this is null if no fix has arrived
                // yet.
                intent.putExtra("city", mCity);
                intent.putExtra("title", "同城圈");
                startActivity(intent);
                break;
            case R.id.fragment_forum_ll_age:
                intent.putExtra("type", "2");
                intent.putExtra("title", "同龄圈");
                startActivity(intent);
                break;
            case R.id.fragment_forum_ll_friend:
                intent.putExtra("type", "3");
                intent.putExtra("title", "朋友圈");
                startActivity(intent);
                break;
            case R.id.fragment_forum_ll_darentie:
                // The expert-post button reuses type "1" and adds "daten"="daren" to tell the two
                // apart.
                intent.putExtra("type", "1");
                intent.putExtra("daten", "daren");
                intent.putExtra("title", "达人贴");
                startActivity(intent);
                break;
            case R.id.fragment_forum_ll_darenbang:
                Intent darenBangIntent = new Intent(mContext, DarenBangActivity.class);
                startActivity(darenBangIntent);
                break;
            case R.id.fragment_forum_detail_quiz_iv:
                // login_state defaults to false, so a user with no stored state is sent to login
                // instead of the post screen.
                boolean state = SharedPrefsUtil.getValue(mContext, "login_state", false);
                if (state) {
                    Intent postIntent = new Intent(mContext, PostCircleActivity.class);
                    postIntent.putExtra("topic_id", postIntent.getIntExtra("topic_id", 0));
                    startActivity(postIntent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.forum_bt_load:
                // Reload shows a blocking dialog and refetches both data sets. Only the list
                // request closes the dialog, on success or on error.
                showLoadingDialog();
                getCircleImage();
                getCircleList();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client is destroyed together with the view, and reset nulls the fields that
        // the handler checks.
        mLocationClient.onDestroy();
        ButterKnife.reset(this);
    }

    //声明AMapLocationListener 接口对象
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Only a fix with error code 0 updates mCity. A failure logs its code and message
                // and keeps the previous city.
                if (amapLocation.getErrorCode() == 0) {//可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getAccuracy();//获取精度信息
                    mCity = amapLocation.getCity();//城市信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);
                } else { //定位失败时,可通过ErrCode（错误码）信息来确定失败的原因,errInfo是错误信息,详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        // Any earlier dialog is closed before a new one replaces the reference, so none is left
        // showing. The dialog is not cancelable, so only dissmissDialog closes it.
        dissmissDialog();
        mRequestDialog = new LoadingDialog(mContext);
        mRequestDialog.setCancelable(false);
        mRequestDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void dissmissDialog() {
        // Null until the first showLoadingDialog. After dismissal the reference is kept, so later
        // calls dismiss the same dialog again.
        if (mRequestDialog != null) {
            mRequestDialog.dismiss();
        }
    }
}
