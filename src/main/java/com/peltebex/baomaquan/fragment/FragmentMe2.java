/*
 * Shows the mall category tabs and a cart count badge. getDatas posts a category request and
 * initgetData a cart count request, and each success reply is handed as a raw string to mHandler
 * as a Message with what 1 or 2. The handler parses it with Gson and, on status 200, builds the
 * ViewPager adapter or updates the badge, while status -1 on the category reply sends the user to
 * LoginActivity. mLayout is a retry layout that is shown when the category request fails and
 * hidden on success, and its load button calls getDatas again. Views are injected in onCreateView
 * before onActivityCreated uses them, onResume refreshes the badge, and onHiddenChanged refetches
 * the categories behind a loading dialog.
 */
package com.peltebex.baomaquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.MeActivity;
import com.peltebex.baomaquan.activity.shopping.MyOrderActivity;
import com.peltebex.baomaquan.activity.shopping.ShoppingCarActivity;
import com.peltebex.baomaquan.activity.shopping.bean.CartCollectBean;
import com.peltebex.baomaquan.adapter.FragmentCommunityVpAdapter;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastBeanType;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class FragmentMe2 extends Fragment {

    @InjectView(R.id.include_main_text_tv)
    TextView includeMainTextTv;
    @InjectView(R.id.include_letter_iv)
    ImageButton includeLetterIv;
    @InjectView(R.id.fragment_m2_title_tab)
    TabLayout fragmentM2TitleTab;
    @InjectView(R.id.fragment_m2_vp)
    ViewPager fragmentM2Vp;
    @InjectView(R.id.include_car_iv)
    ImageButton includeCarIv;
    @InjectView(R.id.include_car_number_tv)
    TextView includeCarNumberTv;
    @InjectView(R.id.include_main_back_iv)
    SimpleDraweeView includeMainBackIv;
    @InjectView(R.id.m2_default)
    RelativeLayout mLayout;

    /**
     * Set in onAttach and used for preferences, intents and the loading dialog, so it is valid
     * only while the fragment is attached.
     */
    private Context mContext;
    /**
     * Stays null until the first category reply with status 200 and is replaced by each later one;
     * onHiddenChanged checks it to decide whether to refresh the pages too.
     */
    private FragmentCommunityVpAdapter adapter;
    /**
     * At most one dialog is tracked; showLoadingDialog dismisses the previous one before creating
     * a new one.
     */
    private LoadingDialog mRequestDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = View.inflate(getActivity(), R.layout.fragment_me2, null);
        // Injection has to happen here because initView in onActivityCreated reads the injected
        // fields right away.
        ButterKnife.inject(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        getDatas();
    }

    /*
    * 商城分类的数据
    * */
    private void getDatas() {

        // The reply is not parsed here; it travels to mHandler with what 1, while a failure
        // dismisses the dialog and shows the retry layout.
        OkHttpUtils.post()
                .url("http://api.mall-server.example/app/Shopping/mallClass")
                .addParams("type", "4")
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A detached fragment has no activity, so the error is dropped rather than
                        // calling runOnUiThread on null.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                                // mLayout is null once onDestroyView has reset the injected
                                // fields, so the view is only touched while it still exists.
                                if (mLayout != null) {
                                    mLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Handing the string to mHandler moves parsing and view updates onto the
                        // looper of the thread that built the fragment.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });

    }

    /**
     * A Handler built without a Looper uses the one of the thread creating it; what 1 carries the
     * category reply and what 2 the cart count reply.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String responseString = (String) msg.obj;

            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    //  解析商城分类的数据
                    DirectBroadcastBeanType bean = gson.fromJson(responseString, DirectBroadcastBeanType.class);
                    if (bean != null) {
                        if (bean.getStatus() == 200) {
                            // A null mLayout means the view has been torn down, so the adapter is
                            // not built, because setDataLv needs the pager and tab fields.
                            if (mLayout == null) {
                                break;
                            }
                            mLayout.setVisibility(View.GONE);
                            setDataLv(bean);
                        } else if (bean.getStatus() == -1) {
                            // Status -1 clears the stored preferences through setClean and opens
                            // the login screen.
                            SharedPrefsUtil.setClean(mContext);
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                    break;
                case 2:
                    CartCollectBean shopCarBean = gson.fromJson(responseString, CartCollectBean.class);
                    if (shopCarBean != null && shopCarBean.getStatus() == 200) {
                        // The count arrives as a string: a reply with "3" shows the badge with
                        // text 3, and an empty value hides it.
                        if (!TextUtils.isEmpty(shopCarBean.getData().getCart_count())) {
                            includeCarNumberTv.setVisibility(View.VISIBLE);
                            includeCarNumberTv.setText(shopCarBean.getData().getCart_count());
                        } else {
                            includeCarNumberTv.setVisibility(View.GONE);
                        }
                    } else if (shopCarBean != null && shopCarBean.getStatus() != -1) {
                        includeCarNumberTv.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private void setDataLv(DirectBroadcastBeanType bean) {

        List<DirectBroadcastBeanType.DataBean> data = bean.getData();

        // The child fragment manager keeps the page fragments nested under this fragment, and a
        // new adapter is created for every successful reply.
        adapter = new FragmentCommunityVpAdapter(this, getChildFragmentManager(), data, 3);
        fragmentM2Vp.setAdapter(adapter);
        //TabLayout 也要联动
        fragmentM2TitleTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        fragmentM2TitleTab.setupWithViewPager(fragmentM2Vp);
    }


    private void initView() {
        // The avatar is read from the USER_PHOTO preference, as in onResume and onHiddenChanged.
        includeMainBackIv.setImageURI(Uri.parse(SharedPrefsUtil.getValue(getActivity(), "USER_PHOTO", "")));
        includeMainTextTv.setText("值得买");
        includeLetterIv.setImageResource(R.mipmap.shopping_order);
    }

    /**
     * Fetches the cart count with the stored uid and token; errors are ignored, so the badge keeps
     * whatever state it had.
     */
    private void initgetData() {
        String uid = SharedPrefsUtil.getValue(mContext, "user_uid", "");
        String token = SharedPrefsUtil.getValue(mContext, "token", "");

        OkHttpUtils.post()
                .url("https://api.mall-server.example/app/Shopping/getNumberCart")
                .addParams("uid", uid)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.include_main_back_iv, R.id.include_letter_iv, R.id.include_car_iv, R.id.m2_bt_load})
    public void onViewClicked(View view) {
        // Each id here is one of the four that the injector wires to this method.
        switch (view.getId()) {
            case R.id.include_main_back_iv:
                Intent intent = new Intent(mContext, MeActivity.class);
                // 无切换动画
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
            case R.id.include_letter_iv:
                //订单
                if (Utils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, MyOrderActivity.class));

                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.include_car_iv:
                //购物车界面
                if (Utils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, ShoppingCarActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.m2_bt_load:
                // The retry button reissues the category request, which hides mLayout again on
                // success.
                getDatas();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again it refreshes the avatar, shows the blocking
        // dialog and refetches the categories; once an adapter exists it is also asked to reload
        // its pages.
        if (!hidden) {
            includeMainBackIv.setImageURI(Uri.parse(SharedPrefsUtil.getValue(getActivity(), "USER_PHOTO", "")));
            showLoadingDialog();
            if (adapter != null) {
                getDatas();
                adapter.getShoppingFragmentData();
            } else {
                getDatas();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        includeMainBackIv.setImageURI(Uri.parse(SharedPrefsUtil.getValue(getActivity(), "USER_PHOTO", "")));
        // Running on each resume keeps the cart badge current after returning from the cart or
        // order screens.
        initgetData();
    }

    /**
     * 显示加载动画
     */
    public void showLoadingDialog() {
        // Dismissing first keeps repeated calls from stacking dialogs, and a non-cancelable dialog
        // stays up until dissmissDialog runs.
        dissmissDialog();
        mRequestDialog = new LoadingDialog(mContext);
        mRequestDialog.setCancelable(false);
        mRequestDialog.show();
    }

    /**
     * 取消加载对话框
     */
    public void dissmissDialog() {
        // mRequestDialog is null until the first showLoadingDialog, so calling this earlier does
        // nothing.
        if (mRequestDialog != null) {
            mRequestDialog.dismiss();
        }
    }
}
