/*
 * Shows the details of one shop order. onCreate reads the "orderid" extra and posts it to the
 * order-details endpoint, and getDetailSuccess fills the screen from the reply and chooses the
 * labels and handlers of two shared buttons by order status code. Those handlers lead into three
 * network flows: editOrder for cancel/delete, reminders and confirming receipt; getPayDataDatas,
 * which fetches a Ping++ charge whose payment result comes back through onActivityResult; and
 * buyAgain, which resubmits the order's goods to the cart. The details reply also fills
 * orderDetailBean, goods_list, phone, qq and orderNum, which later click handlers read, while type
 * carries the chosen action from a confirm popup to updateClick. The screen is registered on
 * EventBus from onCreate until onDestroy, so a CloseEvent with flag 1 can close it.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.bean.ChargeOrderBean;
import com.peltebex.baomaquan.adapter.OrderDetailAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.OrderDetailBean;
import com.peltebex.baomaquan.evenbus.CloseEvent;
import com.peltebex.baomaquan.listener.UpdateClickListener;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.peltebex.baomaquan.view.ShopCarDeletePopwindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, UpdateClickListener {

    @InjectView(R.id.include_back_iv)
    ImageView include_back_iv;
    @InjectView(R.id.tv_order_detail_redbtn)
    TextView tv_order_detail_redbtn;
    @InjectView(R.id.tv_order_detail_graybtn)
    TextView tv_order_detail_graybtn;
    @InjectView(R.id.tv_order_detail_type)
    TextView tv_order_detail_type;
    @InjectView(R.id.rl_order_detail_address)
    View rl_order_detail_address;
    @InjectView(R.id.tv_order_detail_name)
    TextView tv_order_detail_name;
    @InjectView(R.id.tv_order_detail_address)
    TextView tv_order_detail_address;
    @InjectView(R.id.tv_order_detail_content)
    TextView tv_order_detail_content;
    @InjectView(R.id.tv_order_detail_phone)
    TextView tv_order_detail_phone;
    @InjectView(R.id.list_order_detail)
    MyQuestionsSituationLv list_order_detail;
    @InjectView(R.id.tv_order_detail_money)
    TextView tv_order_detail_money;
    @InjectView(R.id.tv_order_detail_paytype)
    TextView tv_order_detail_paytype;
    @InjectView(R.id.tv_order_detail_yunfei)
    TextView tv_order_detail_yunfei;
    @InjectView(R.id.tv_order_detail_total)
    TextView tv_order_detail_total;
    /**
     * This row becomes clickable only in the awaiting-payment state, where getDetailSuccess routes
     * its clicks to onClick and so to the pay-type popup.
     */
    @InjectView(R.id.rl_order_detail_paytype)
    View rl_order_detail_paytype;
    @InjectView(R.id.tv_order_detail_online)
    View tv_order_detail_online;
    @InjectView(R.id.tv_order_detail_call)
    View tv_order_detail_call;
    @InjectView(R.id.tv_order_detail_ordernum)
    TextView tv_order_detail_ordernum;
    @InjectView(R.id.tv_order_detail_time)
    TextView tv_order_detail_time;
    @InjectView(R.id.tv_order_detail_copy)
    TextView tv_order_detail_copy;
    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.rl_layout)
    View rl_layout;
    @InjectView(R.id.rl_order_detail_wuliu)
    View rl_order_detail_wuliu;
    @InjectView(R.id.tv_order_pay_time)
    TextView tv_order_pay_time;
    @InjectView(R.id.tv_order_fahuo_time)
    TextView tv_order_fahuo_time;
    @InjectView(R.id.tv_order_detail_wuliu_name)
    TextView tv_order_detail_wuliu_name;
    @InjectView(R.id.tv_order_detail_wuliu_time)
    TextView tv_order_detail_wuliu_time;
    @InjectView(R.id.ll_order_detail_bottom)
    View ll_order_detail_bottom;

    /**
     * A new popup replaces this one each time showSelectpayTypePop runs. Its own buttons and its
     * backdrop dismiss it.
     */
    private PopupWindow mPop;

    /**
     * Null until the details reply is parsed. The logistics click, the pay and after-sale
     * handlers, and onActivityResult all read from it.
     */
    private OrderDetailBean orderDetailBean;

    private OrderDetailAdapter adapter;
    /**
     * One Intent field is shared by every navigation path, and each path builds a new one before
     * using it.
     */
    private Intent i;
    /**
     * This is the channel sent to the charge endpoint. It starts empty, takes the server's
     * pay_code once an order awaiting payment is shown, and becomes "alipay" or "wx" when the user
     * picks in the popup.
     */
    private String payType = "";
    private String phone;
    private String qq;
    private String orderNum;
    /**
     * remind_status from the details reply. A value of "0" shows a working remind button, and
     * anything else shows the already-reminded label.
     */
    private String remindClick;
    private ShopCarDeletePopwindow popwindow;
    /**
     * Holds the action awaiting confirmation in the popup. updateClick acts on "invalid" and
     * "delivery_confirm" only. "remind" is recorded but sent straight to editOrder without a
     * popup.
     */
    private String type;
    private String orderType;
    private String order_id;
    /**
     * Set only when the reply carries a non-empty goods list. buyAgain and the after-sale handler
     * read it.
     */
    private List<OrderDetailBean.DetailChildData> goods_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.inject(this);
        // Registration lets onEventMainThread receive CloseEvent posts. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        order_id = getIntent().getStringExtra("orderid");
        // finish() only asks for the activity to close, so initView and the details request below
        // still run with the empty id.
        if (TextUtils.isEmpty(order_id)) {
            Utils.showToast(this, "订单异常");
            OrderDetailActivity.this.finish();
        }
        // The adapter must exist before the request, because the reply hands the goods to
        // adapter.notifyAndRefresh.
        initView();
        getOrderDetailDatas();
    }

    private void initView() {
        include_text_tv.setText("订单详情");
        adapter = new OrderDetailAdapter(this);
        list_order_detail.setAdapter(adapter);
    }

    private void showSelectpayTypePop() {
        // Builds a window-sized, focusable popup, so it takes all input while it is shown.
        View popView = LayoutInflater.from(this).inflate(R.layout.pay_type_pop, null);
        mPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View rl_alpha = popView.findViewById(R.id.rl_alpha);
        View btn_weixin = popView.findViewById(R.id.btn_weixin);
        View btn_zhifubao = popView.findViewById(R.id.btn_zhifubao);
        // rl_alpha is the area around the choices, and tapping it closes the popup without
        // changing payType.
        rl_alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        btn_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing only records the channel and updates the label. Payment starts when the
                // red "立即付款" button is pressed, using whichever channel was chosen last.
                payType = "alipay";
                tv_order_detail_paytype.setText("支付宝支付");
                mPop.dismiss();
            }
        });
        btn_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "wx";
                tv_order_detail_paytype.setText("微信支付");
                mPop.dismiss();
            }
        });
        mPop.setOutsideTouchable(true);
        // With the window-sized popup and zero offsets, it covers the whole window above
        // rl_layout.
        mPop.showAtLocation(rl_layout, Gravity.NO_GRAVITY, 0, 0);
    }


    @OnClick({R.id.rl_order_detail_wuliu, R.id.tv_order_detail_copy, R.id.include_back_iv, R.id.rl_order_detail_address,
            R.id.tv_order_detail_call, R.id.tv_order_detail_online})
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Clicks reach here from the injector's listeners and
        // from the pay-type row, which getDetailSuccess points at this. A view with no case here,
        // such as rl_order_detail_address, does nothing on click.
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.rl_order_detail_wuliu:
                // This case depends on orderDetailBean having been parsed. It passes the order id
                // and, when goods exist, the first item's image to the logistics screen.
                i = new Intent(this, WuLiuDetailActivity.class);
                i.putExtra("orderid", orderDetailBean.getData().getOrder_id());
                if (orderDetailBean.getData().getGoods_list() != null && orderDetailBean.getData().getGoods_list().size() > 0) {
                    i.putExtra("img_url", orderDetailBean.getData().getGoods_list().get(0).getOriginal_img());
                }
                startActivity(i);
                break;
            case R.id.rl_order_detail_paytype:
                showSelectpayTypePop();
                break;
            case R.id.tv_order_detail_online:
                goToQQ();
                break;
            case R.id.tv_order_detail_call:
                // ACTION_DIAL only opens the dialer with the number filled in. phone comes from
                // the details reply, and the user still has to place the call.
                i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case R.id.tv_order_detail_copy:
                copyText();
                break;

        }
    }


    private void copyText() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(orderNum);
        Utils.showToast(this, "复制成功");
    }


    private void getOrderDetailDatas() {
        // Sends the saved token and uid, fixed from=2 and version=1, plus the order id. Both
        // callbacks wrap their work in runOnUiThread, so views are touched on the main thread
        // whichever thread delivers them.
        OkHttpUtils.post()
                .url("https://api.shop.example/app/Shopping/getOrderDetails")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("order_id", order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(OrderDetailActivity.this, "获取数据失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        OrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                orderDetailBean = new Gson().fromJson(response, OrderDetailBean.class);
                                if (orderDetailBean != null) {
                                    // Status 200 fills the screen, and -1 means the session
                                    // expired: saved prefs are cleared, login opens and this
                                    // screen finishes. Any other status shows the server message,
                                    // and a null parse result is ignored.
                                    if (orderDetailBean.getStatus() == 200) {
                                        if (orderDetailBean.getData() != null) {
                                            // These are cached before getDetailSuccess runs,
                                            // because its awaiting-shipment branch reads
                                            // remindClick and later clicks read phone and qq.
                                            qq = orderDetailBean.getData().getQq();
                                            phone = orderDetailBean.getData().getPhone();
                                            remindClick = orderDetailBean.getData().getRemind_status();
                                            getDetailSuccess(orderDetailBean.getData());
                                            // goods_list is replaced only for a non-empty list, so
                                            // an empty list in a reply leaves any earlier list in
                                            // place.
                                            if (orderDetailBean.getData().getGoods_list() != null && orderDetailBean.getData().getGoods_list().size() > 0) {
                                                goods_list = orderDetailBean.getData().getGoods_list();
                                                adapter.notifyAndRefresh(orderDetailBean.getData().getGoods_list());
                                            }
                                        }

                                    } else if (orderDetailBean.getStatus() == -1) {
                                        Utils.showToast(OrderDetailActivity.this, "登录失效，请重新登录");
                                        SharedPrefsUtil.setClean(OrderDetailActivity.this);
                                        i = new Intent(OrderDetailActivity.this, LoginActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        Utils.showToast(OrderDetailActivity.this, orderDetailBean.getMessage());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Chooses the layout by order_status_code: "0" awaiting payment, "1" awaiting shipment, "6"
     * awaiting receipt, "4" completed, "5" or "3" closed, and any other code shows "未知状态" followed
     * by that code. The red and gray buttons are shared by all branches, so each branch sets their
     * text, visibility and listener. The fields after the branches are filled for every status.
     */
    private void getDetailSuccess(final OrderDetailBean.OrderDetail data) {
        ll_order_detail_bottom.setVisibility(View.VISIBLE);
        if (data.getOrder_status_code().equals("0")) //待付款
        {
            tv_order_detail_type.setText("订单待付款");
            tv_order_detail_content.setVisibility(View.GONE);
            tv_order_detail_redbtn.setVisibility(View.VISIBLE);
            tv_order_detail_graybtn.setVisibility(View.VISIBLE);
            tv_order_detail_redbtn.setText("立即付款");
            tv_order_detail_graybtn.setText("取消订单");
            // The order's own pay_code becomes the default channel, so paying without opening the
            // popup uses the method chosen when the order was placed.
            payType = orderDetailBean.getData().getPay_code();
            tv_order_detail_redbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderDetailBean != null && orderDetailBean.getData() != null) {
                        // Disabling the button blocks a second charge request while one is in
                        // flight. getPayDataDatas re-enables it in both callbacks.
                        tv_order_detail_redbtn.setEnabled(false);
                        getPayDataDatas(payType);
                    }
                }
            });
            rl_order_detail_paytype.setOnClickListener(this);
            tv_order_detail_graybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is recorded before the popup opens. updateClick reads it when the user
                    // confirms, so cancelling here and deleting a closed order send the same
                    // "invalid" request.
                    type = "invalid";
                    showDeletePopWindows("是否取消当前订单");
                }
            });

        } else if (data.getOrder_status_code().equals("1")) //待发货
        {
            tv_order_detail_type.setText("订单待发货");
            tv_order_detail_content.setVisibility(View.GONE);
            tv_order_detail_redbtn.setVisibility(View.GONE);
            tv_order_detail_graybtn.setVisibility(View.VISIBLE);
            if (remindClick.equals("0")) {
                tv_order_detail_graybtn.setText("提醒发货");
                tv_order_detail_graybtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = "remind";
                        // Reminding skips the confirm popup and goes straight to editOrder. On
                        // success, editOrder switches this button to "已提醒" and removes its
                        // listener.
                        editOrder("remind", getIntent().getStringExtra("orderid"));
                    }
                });
            } else {
                tv_order_detail_graybtn.setText("已提醒");
                tv_order_detail_graybtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.showToast(OrderDetailActivity.this, "已向商家发送提醒，请耐心等候");
                    }
                });
            }
        } else if (data.getOrder_status_code().equals("6")) //待收货
        {
            tv_order_pay_time.setVisibility(View.VISIBLE);
            tv_order_fahuo_time.setVisibility(View.VISIBLE);
            rl_order_detail_wuliu.setVisibility(View.VISIBLE);
            tv_order_detail_content.setVisibility(View.GONE);
            tv_order_pay_time.setText("支付时间: " + data.getPay_time());
            tv_order_fahuo_time.setText("发货时间: " + data.getShipping_time());
            tv_order_detail_type.setText("订单待收货");
            tv_order_detail_graybtn.setVisibility(View.VISIBLE);
            tv_order_detail_redbtn.setText("确认收货");
            tv_order_detail_graybtn.setText("查看物流");
            // The confirm-receipt button is shown only when shipping_status is "1", and it is
            // hidden otherwise.
            if (data.getShipping_status().equals("1")) {
                tv_order_detail_redbtn.setVisibility(View.VISIBLE);
                tv_order_detail_redbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = "delivery_confirm";
                        showDeletePopWindows("是否确认收货");

                    }
                });
            } else {
                tv_order_detail_redbtn.setVisibility(View.GONE);
            }

            // Shows the latest logistics entry. If it is missing or its text is empty, the time
            // line is hidden and a placeholder takes its place.
            if (data.getExpress() != null && !TextUtils.isEmpty(data.getExpress().getContext())) {
                tv_order_detail_wuliu_name.setText(data.getExpress().getContext());
                tv_order_detail_wuliu_time.setText(data.getExpress().getTime());
            } else {
                tv_order_detail_wuliu_time.setVisibility(View.GONE);
                tv_order_detail_wuliu_name.setText("暂无物流信息");
            }

            // Opens the same logistics screen as the wuliu row, but uses the data captured for
            // this rendering instead of orderDetailBean.
            tv_order_detail_graybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    i = new Intent(OrderDetailActivity.this, WuLiuDetailActivity.class);
                    i.putExtra("orderid", data.getOrder_id());
                    if (data.getGoods_list() != null && data.getGoods_list().size() > 0) {
                        i.putExtra("img_url", data.getGoods_list().get(0).getOriginal_img());
                    }
                    startActivity(i);
                }
            });

        } else if (data.getOrder_status_code().equals("4")) //完成
        {
            tv_order_pay_time.setVisibility(View.VISIBLE);
            tv_order_fahuo_time.setVisibility(View.VISIBLE);
            rl_order_detail_wuliu.setVisibility(View.VISIBLE);
            tv_order_detail_content.setVisibility(View.GONE);
            if (data.getExpress() != null && !TextUtils.isEmpty(data.getExpress().getContext())) {
                tv_order_detail_wuliu_name.setText(data.getExpress().getContext());
                tv_order_detail_wuliu_time.setText(data.getExpress().getTime());
            } else {
                tv_order_detail_wuliu_time.setVisibility(View.GONE);
                tv_order_detail_wuliu_name.setText("暂无物流信息");
            }
            tv_order_pay_time.setText("支付时间: " + data.getPay_time());
            tv_order_fahuo_time.setText("发货时间: " + data.getShipping_time());
            tv_order_detail_type.setText("订单已完成");
            tv_order_detail_graybtn.setVisibility(View.VISIBLE);
            tv_order_detail_redbtn.setText("再次购买");
            tv_order_detail_graybtn.setText("申请售后");
            tv_order_detail_graybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    i = new Intent(OrderDetailActivity.this, PayAfterListActivity.class);
                    // Each item is stamped in place with the order's order_sn before the list is
                    // sent to the after-sale screen. If goods_list is null or empty, it is passed
                    // on unchanged.
                    if (orderDetailBean != null && orderDetailBean.getData() != null && goods_list != null && goods_list.size() > 0) {
                        for (int i = 0; i < goods_list.size(); i++) {
                            goods_list.get(i).setOrder_sn(orderDetailBean.getData().getOrder_sn());
                        }
                    }
                    i.putExtra("order_list", (Serializable) goods_list);
                    startActivity(i);
                }
            });
            tv_order_detail_redbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyAgain();
                }
            });
        } else if (data.getOrder_status_code().equals("5") || data.getOrder_status_code().equals("3")) //取消
        {
            tv_order_detail_type.setText("订单已关闭");
            // Both closed codes show the same fixed reason text, whichever of the two the server
            // sent.
            tv_order_detail_content.setText("买家超时未支付");
            tv_order_detail_redbtn.setVisibility(View.GONE);
            tv_order_detail_graybtn.setVisibility(View.VISIBLE);
            tv_order_detail_graybtn.setText("删除订单");
            tv_order_detail_graybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = "invalid";
                    showDeletePopWindows("是否删除当前订单");
                }
            });

        } else {
            tv_order_detail_type.setText("未知状态" + data.getOrder_status_code());
        }
        tv_order_detail_name.setText("收货人: " + data.getConsignee());
        tv_order_detail_address.setText("收货地址: " + data.getAddress());
        tv_order_detail_money.setText("￥" + data.getGoods_price());
        tv_order_detail_yunfei.setText("￥" + data.getShipping_price());
        tv_order_detail_total.setText("￥" + data.getOrder_amount());
        // orderNum is stored here so copyText can put the shown order number on the clipboard.
        orderNum = data.getOrder_sn();
        tv_order_detail_ordernum.setText("订单编号: " + orderNum);
        tv_order_detail_paytype.setText(data.getPay_name());
        tv_order_detail_time.setText("下单时间: " + data.getAdd_time());

        tv_order_detail_phone.setText(data.getMobile());
    }

    /**
     * Sends one order action (typeText is "invalid", "delivery_confirm" or "remind") to the
     * cancelOrder endpoint. The loading dialog opened here is dismissed in both callbacks. On
     * status 200, cancel/delete and confirm-receipt finish the screen with result 619, while
     * remind stays open and marks the button as reminded. Other statuses show the server message,
     * and a reply that is not JSON is only logged.
     */
    public void editOrder(final String typeText, String order_id) {
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://api.shop.example/app/Shopping/cancelOrder")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("type", typeText)
                .addParams("order_id", order_id)
                .addParams("user_id", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        OrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissDialog();
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200) {
                                        if (typeText.equals("invalid")) {
                                            Utils.showToast(OrderDetailActivity.this, "删除成功");
                                            OrderDetailActivity.this.setResult(619);
                                            OrderDetailActivity.this.finish();
                                        } else if (typeText.equals("delivery_confirm")) {
                                            Utils.showToast(OrderDetailActivity.this, "确认收货成功");
                                            OrderDetailActivity.this.setResult(619);
                                            OrderDetailActivity.this.finish();
                                        } else {
                                            Utils.showToast(OrderDetailActivity.this, "已向商家发送提醒，请耐心等候");
                                            tv_order_detail_graybtn.setText("已提醒");
                                            // Removing the listener stops repeated reminders until
                                            // the screen is loaded again.
                                            tv_order_detail_graybtn.setOnClickListener(null);
                                        }
                                        // Every successful action sets result 619, so the calling
                                        // screen learns the order changed even when only a
                                        // reminder was sent.
                                        OrderDetailActivity.this.setResult(619);
                                    } else {
                                        Utils.showToast(OrderDetailActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
    }

    private void showDeletePopWindows(String text) {
        // A fresh popup is built for each prompt and anchored on rl_layout. This activity receives
        // its confirm and cancel callbacks.
        popwindow = new ShopCarDeletePopwindow(this, rl_layout);
        popwindow.setUpdateClickListener(this);
        popwindow.setTitleText(text);
        popwindow.showPopwindow();
    }

    @Override
    public void updateClick(View v) {
        // Runs when the popup is confirmed. Only "invalid" and "delivery_confirm" lead to a
        // request, and any other type does nothing.
        if (type.equals("invalid")) {
            editOrder("invalid", getIntent().getStringExtra("orderid"));
        } else if (type.equals("delivery_confirm")) {
            editOrder("delivery_confirm", getIntent().getStringExtra("orderid"));
        }
    }

    @Override
    public void updateCancelClick(View v) {

    }

    /**
     * Requests a Ping++ charge for this order over the given channel, with type fixed at "1". A
     * status of 200 hands the returned charge string to PaymentActivity under its CHARGE extra.
     * The launch uses Pingpp.REQUEST_CODE_PAYMENT so onActivityResult can match the result. The
     * red button is re-enabled after success, failure and error alike.
     */
    private void getPayDataDatas(String channel) {
        OkHttpUtils
                .post()
                .url("https://api.shop.example/app/Ping/chargeOrder")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("channel", channel)
                .addParams("type", "1")
                .addParams("goods_order_id", getIntent().getStringExtra("orderid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(OrderDetailActivity.this, "获取数据失败");
                                tv_order_detail_redbtn.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        OrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ChargeOrderBean chargeBean = new Gson().fromJson(response, ChargeOrderBean.class);
                                if (chargeBean != null && chargeBean.getStatus() == 200) {// 调用Ping++支付
                                    String orderInfo = chargeBean.getData().getCharges();
                                    i = new Intent(OrderDetailActivity.this, PaymentActivity.class);
                                    i.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", orderInfo);
                                    startActivityForResult(i, Pingpp.REQUEST_CODE_PAYMENT);
                                } else {
                                    Utils.showToast(OrderDetailActivity.this, chargeBean != null ? chargeBean.getMessage() : "获取数据失败");
                                }
                                tv_order_detail_redbtn.setEnabled(true);
                            }
                        });

                    }
                });
    }


    /**
     * createJSONObject returns "" when there are no goods and null if building the JSON fails, and
     * TextUtils.isEmpty treats both as a parameter error. The reply is parsed as ChargeOrderBean
     * only for its status and message. 200 opens the cart and finishes this screen, -1 sends the
     * user to log in, and -100096 reports low stock.
     */
    private void buyAgain() {
        String json = createJSONObject();
        if (TextUtils.isEmpty(json)) {
            Utils.showToast(this, "商品参数错误,购买失败");
        } else {
            OkHttpUtils
                    .post()
                    .url("https://api.shop.example/app/Shopping/getBuyAgain")
                    .addParams("json", json)
                    .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            OrderDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.showToast(OrderDetailActivity.this, "获取数据失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            OrderDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ChargeOrderBean chargeBean = new Gson().fromJson(response, ChargeOrderBean.class);
                                    if (chargeBean != null && chargeBean.getStatus() == 200) {
                                        i = new Intent(OrderDetailActivity.this, ShoppingCarActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else if (chargeBean != null && chargeBean.getStatus() == -1) {
                                        Utils.showToast(OrderDetailActivity.this, "登录失效，请重新登录");
                                        SharedPrefsUtil.setClean(OrderDetailActivity.this);
                                        i = new Intent(OrderDetailActivity.this, LoginActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else if (chargeBean != null && chargeBean.getStatus() == -100096) {
                                        Utils.showToast(OrderDetailActivity.this, "商品库存不足");
                                    } else {
                                        Utils.showToast(OrderDetailActivity.this, chargeBean != null ? chargeBean.getMessage() : "获取数据失败");
                                    }


                                }
                            });

                        }
                    });
        }

    }

    /**
     * Builds {"uid":<saved uid>,"data":[…]} with one {"goods_num","spec_key","goods_id"} object
     * per goods_list item, in list order. For example, two items give a data array of two objects.
     * With no goods the result is "", and if JSONObject.put throws, the result stays null.
     */
    private String createJSONObject() {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", SharedPrefsUtil.getValue(this, "user_uid", ""));
            JSONObject jsonObject1;
            JSONArray jsonArray = new JSONArray();
            if (goods_list != null && goods_list.size() > 0) {
                for (int i = 0; i < goods_list.size(); i++) {
                    jsonObject1 = new JSONObject();
                    jsonObject1.put("goods_num", goods_list.get(i).getGoods_num());
                    jsonObject1.put("spec_key", goods_list.get(i).getSpec_key());
                    jsonObject1.put("goods_id", goods_list.get(i).getGoods_id());
                    jsonArray.put(jsonObject1);
                }
                jsonObject.put("data", jsonArray);
                json = jsonObject.toString();

            } else {
                json = "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment request is handled here, and only when it returned RESULT_OK. Inside
        // that, the "pay_result" string decides the outcome.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // On success this opens the success screen with the address, order id, consignee,
                // amount and the first item's goods id, then finishes with result 619. This needs
                // a loaded order with at least one goods item.
                if ("success".equals(result)) {
                    Intent intent = new Intent(this, PaySucceedActivity.class);
                    intent.putExtra("address", orderDetailBean.getData().getAddress());
                    intent.putExtra("order_no", order_id);
                    intent.putExtra("contacts", orderDetailBean.getData().getConsignee());
                    intent.putExtra("price", orderDetailBean.getData().getOrder_amount());
                    intent.putExtra("goods_id", orderDetailBean.getData().getGoods_list().get(0).getGoods_id());
                    startActivity(intent);
                    setResult(619);
                    finish();
                } else if ("fail".equals(result)) {
                    // "fail" and "invalid" keep the screen open so the user can pay again.
                    // "cancel" closes it, and any other value is ignored.
                    Toast.makeText(this, result + ",请重新支付", Toast.LENGTH_SHORT).show();
                } else if ("cancel".equals(result)) {
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("invalid".equals(result)) {
                    Toast.makeText(this, result + ",支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void goToQQ() {
        // The chat URI is opened only when the QQ package is present, with the qq number taken
        // from the details reply.
        if (checkApkExist(this, "com.tencent.mobileqq")) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
        } else {
            Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false for a null or empty name. Otherwise it asks PackageManager for the app's info
     * and treats NameNotFoundException as not installed. GET_UNINSTALLED_PACKAGES also matches
     * apps that were removed but kept their data.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted CloseEvent while the activity is
     * registered. Only flag 1 closes the screen, and other flags are ignored.
     */
    public void onEventMainThread(CloseEvent event) {
        Log.e("text", "onEventMainThread===");
        int flag = event.getflag();
        if (flag == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, so the bus no longer refers to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
