/*
 * Shows shipment tracking for one order. It requires an orderid extra and posts it with the stored
 * token to the express query endpoint. On a status-200 reply it fills in the carrier, invoice
 * number, phone and product image, and hands the tracking entries to WuLiuDetailAdapter. Every
 * network callback hops to the UI thread through runOnUiThread before touching views or showing
 * toasts. The copy control puts the last received invoice number on the clipboard.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.adapter.WuLiuDetailAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.shopping.WuLiuDetailBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class WuLiuDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.include_back_iv)
    ImageView include_back_iv;
    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.iv_wuliu_detail_photo)
    ImageView iv_wuliu_detail_photo;
    @InjectView(R.id.tv_wuliu_detail_company)
    TextView tv_wuliu_detail_company;
    @InjectView(R.id.tv_wuliu_detail_phone)
    TextView tv_wuliu_detail_phone;
    @InjectView(R.id.tv_wuliu_detail_ordernum)
    TextView tv_wuliu_detail_ordernum;
    @InjectView(R.id.tv_order_detail_copy)
    TextView tv_order_detail_copy;
    @InjectView(R.id.list_wuliu_detail)
    MyQuestionsSituationLv list_wuliu_detail;
    @InjectView(R.id.scroll_wuliu_detail)
    ScrollView scroll_wuliu_detail;
    @InjectView(R.id.ll_wuliu_detail_gone)
    View ll_wuliu_detail_gone;

    private WuLiuDetailAdapter adapter;
    /**
     * Invoice number copied by copyText. It stays empty until a successful reply sets it.
     */
    private String orderNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu_detail);
        ButterKnife.inject(this);
        initView();
        // An absent or empty orderid ends the screen with a toast instead of sending a request.
        if (TextUtils.isEmpty(getIntent().getStringExtra("orderid"))) {
            Utils.showToast(this, "物流信息查询异常");
            finish();
        } else {
            getWuLiuDatas(getIntent().getStringExtra("orderid"));
        }

    }

    private void initView() {
        include_text_tv.setText("物流详情");
        include_back_iv.setOnClickListener(this);
        tv_order_detail_copy.setOnClickListener(this);
        // Posted so the scroll to the top runs after the pending layout pass rather than before
        // it.
        scroll_wuliu_detail.post(new Runnable() {
            @Override
            public void run() {
                scroll_wuliu_detail.scrollTo(0, 0);
            }
        });
        adapter = new WuLiuDetailAdapter(this);
        list_wuliu_detail.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_detail_copy://复制
                copyText();
                break;
            case R.id.include_back_iv:
                finish();
                break;
        }
    }

    /**
     * 复制
     */
    private void copyText() {
        // Uses the text-only ClipboardManager.setText, copying orderNum as last set by
        // getDetailDataSuccess.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(orderNum);
        Utils.showToast(this, "复制成功");
    }

    /**
     * 获取物流信息
     */
    public void getWuLiuDatas( String order_id) {
        // The token defaults to an empty string when none is stored, and from and version are sent
        // as fixed values.
        OkHttpUtils.post().url("https://api.app-backend.example/app/Shopping/queryExpress").addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("order_id", order_id).addParams("from", "2").addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(WuLiuDetailActivity.this, "获取数据失败");
                    }
                });

            }

            @Override
            public void onResponse(final String response, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        WuLiuDetailBean wuLiuDetailBean;
                        try {
                            // Malformed JSON is caught and treated like a missing bean, so the
                            // user sees the generic failure toast.
                            wuLiuDetailBean = gson.fromJson(response,WuLiuDetailBean.class);
                        } catch (JsonParseException e) {
                            wuLiuDetailBean = null;
                        }
                        // There are three outcomes. Status 200 with data fills the screen; status
                        // 200 without data shows the server message; anything else shows the
                        // server message, or the generic text when nothing parsed.
                        if (wuLiuDetailBean != null && wuLiuDetailBean.getStatus() == 200){
                            if (wuLiuDetailBean.getData() != null){
                                getDetailDataSuccess(wuLiuDetailBean.getData());
                            }else{
                                Utils.showToast(WuLiuDetailActivity.this,wuLiuDetailBean.getMessage());
                            }
                        }else {//获取失败
                            Utils.showToast(WuLiuDetailActivity.this,wuLiuDetailBean != null ? wuLiuDetailBean.getMessage() : "获取数据失败");
                        }
                    }
                });

            }
        });
    }

    private void getDetailDataSuccess(WuLiuDetailBean.WuLiuBean data) {
        // The adapter receives the list as returned, including null.
        List<WuLiuDetailBean.WuLiuBean.WuLiuListBean> list = data.getData();
        adapter.notifyAndRefresh(list);
        // The copy control is hidden when the list is null or has entries, so it keeps its
        // visibility only for an empty non-null list.
        if (list == null || list.size() > 0){
            tv_order_detail_copy.setVisibility(View.GONE);
        }
        tv_wuliu_detail_company.setText(data.getShipping_name());
        tv_wuliu_detail_ordernum.setText(data.getInvoice_no());
        // The product image comes from the img_url extra rather than from the reply, with a
        // default shop image as placeholder.
        Glide.with(this).load(getIntent().getStringExtra("img_url")).placeholder(R.mipmap.shop_default).into(iv_wuliu_detail_photo);
        orderNum = data.getInvoice_no();
        tv_wuliu_detail_phone.setText(data.getTel());
        // The ll_wuliu_detail_gone view is shown only when an invoice number arrived. A null or
        // empty number hides it.
        if (TextUtils.isEmpty(orderNum)){
            ll_wuliu_detail_gone.setVisibility(View.GONE);
        }else{
            ll_wuliu_detail_gone.setVisibility(View.VISIBLE);
        }
    }
}
