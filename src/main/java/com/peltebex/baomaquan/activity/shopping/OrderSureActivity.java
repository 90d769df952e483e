/*
 * Shows an order confirmation screen filled either from a single item passed in the intent or from
 * a server order summary, then submits a charge request whose result hands off to the Ping++
 * payment screen. Network calls run through OkHttpUtils and post their raw responses to mHandler
 * with a what code: 1 for the order summary, 2 for the address, 3 for postage and 4 for the
 * charge. The handler parses the JSON with Gson and updates the views and the fee fields. The fee
 * strings, goods fields and address fields are shared state, written by onCreate and the handler
 * and read when the commit button sends the charge. The payment outcome comes back through
 * onActivityResult, which opens a success screen or closes the activity.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.adapter.OrderLVAdapter;
import com.peltebex.baomaquan.activity.shopping.bean.ChargeOrderBean;
import com.peltebex.baomaquan.activity.shopping.bean.GetAddressBean;
import com.peltebex.baomaquan.activity.shopping.bean.PostageBean;
import com.peltebex.baomaquan.activity.shopping.bean.SureOrderBean;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.utils.ArithMath;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderSureActivity extends BaseActivity {


    @InjectView(R.id.order_iv_back)
    ImageView mOrderIvBack;
    @InjectView(R.id.order_address)
    TextView mOrderAddress;
    @InjectView(R.id.order_sure_listview)
    MyQuestionsSituationLv mOrderSureListview;
    @InjectView(R.id.order_tv_carriage)
    TextView mOrderTvCarriage;
    @InjectView(R.id.order_tv_bill)
    TextView mOrderTvBill;
    @InjectView(R.id.order_tv_notice)
    TextView mOrderTvNotice;
    @InjectView(R.id.order_et_need)
    EditText mOrderEtNeed;
    @InjectView(R.id.t1)
    TextView mT1;
    @InjectView(R.id.t2)
    TextView mT2;
    @InjectView(R.id.order_tv_sumprice)
    TextView mOrderTvSumprice;
    @InjectView(R.id.order_tv_pay)
    TextView mOrderTvPay;
    @InjectView(R.id.order_ib_pay_zfb)
    ImageButton mOrderIbPayZfb;
    @InjectView(R.id.order_ib_pay_wx)
    ImageButton mOrderIbPayWx;
    @InjectView(R.id.order_scrollview)
    ScrollView mOrderScrollview;
    @InjectView(R.id.activity_goods_order)
    RelativeLayout mActivityGoodsOrder;
    @InjectView(R.id.order_bt_commit)
    Button order_bt_commit;
    @InjectView(R.id.order_tv_zongji)
    TextView mZongji;
    private String address_id;
    private SureOrderBean.DataBean.CommodityBean commodityBean;
    /**
     * The three fee fields are sent as strings in the charge request; payables is also what the
     * success screen receives as the price.
     */
    private String postFee = "" ; // 邮费
    private String goodsFee = ""; // 商品价格
    private String payables = "";   // 需要支付的费用
    /**
     * address decides which request code the address row opens with; addre holds the same value
     * and is passed to the success screen.
     */
    private String address ;
    private String addre;
    private String contacts;
    private String specKey = ""  ;   // 规格参数集合
    private String goods_id = ""  ; // 商品Id
    private String goods_num = "" ; // 商品数量
    /**
     * price is set only on the single-item path in onCreate and stays null otherwise; handler case
     * 3 unboxes it, which works because getPostage is called only from that same path.
     */
    private Double price  ;          //  商品总价
    /**
     * The payment channel sent with the charge; Onclick switches it between "alipay" and "wx".
     */
    private String pay = "alipay"  ;
    private String order_no ;       // 支付完成的订单号
    /**
     * Holds the intent's "type" extra, with an empty string when it is absent, and is sent as
     * type_could.
     */
    private String flag = "" ;

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs on the
     * main looper and may touch views; each what code matches one request method below.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:         // 商品清单
                    SureOrderBean orderBean = gson.fromJson(String.valueOf(msg.obj), SureOrderBean.class);
                    if (orderBean != null && orderBean.getStatus() == 200) {
                        // goods_id comes from the first commodity only, so the list must not be
                        // empty; goods_num and specKey are not set on this path and keep their
                        // empty defaults for the charge request.
                        List<SureOrderBean.DataBean.CommodityBean> commodity = orderBean.getData().getCommodity();
                        goods_id = commodity.get(0).getGoods_id();
                        mOrderSureListview.setAdapter(new OrderLVAdapter(OrderSureActivity.this, commodity));
                        // The item count is the sum of each entry's goods_num; for example,
                        // entries of "2" and "3" show "共5件商品".
                        int num = 0;
                        for (int i = 0; i < commodity.size(); i++) {
                            num += Integer.parseInt(commodity.get(i).getGoods_num());
                        }
                        mT1.setText("共" + num + "件商品");
                        // 运费
                        if (Integer.parseInt(orderBean.getData().getOrder().getFree_status()) == 0) {
                            // A free_status of 0 charges shipping at the free_shipping value; any
                            // other value sets postage to zero.
                            postFee = orderBean.getData().getOrder().getFree_shipping();
                            mOrderTvCarriage.setText("快递￥" + orderBean.getData().getOrder().getFree_shipping());
                        } else {
                            postFee = "0";
                            mOrderTvCarriage.setText("已享包邮");
                        }
                        goodsFee = String.valueOf(orderBean.getData().getOrder().getGoods_price_total());
                        // Here payables is the goods total alone; postFee is not added to it on
                        // this path.
                        payables = String.valueOf(orderBean.getData().getOrder().getGoods_price_total());
                        mOrderTvSumprice.setText("￥ " + String.valueOf(orderBean.getData().getOrder().getGoods_price_total()));
                        mZongji.setText("￥ " + String.valueOf(orderBean.getData().getOrder().getGoods_price_total()));
                    }
                    break;
                case 2:       //  获取地址
                    GetAddressBean addressBean = gson.fromJson(String.valueOf(msg.obj), GetAddressBean.class);
                    if (addressBean != null && addressBean.getStatus() == 200) {
                        address = addressBean.getData().getAddress();
                        address_id =  addressBean.getData().getAddress_id();
                        addre = addressBean.getData().getAddress();
                        contacts = addressBean.getData().getContacts();
                        // The row text changes only when the address is non-empty; otherwise it
                        // keeps what it showed before.
                        if (!TextUtils.isEmpty(address)) {
                            mOrderAddress.setText("收货地址:" + addressBean.getData().getAddress()
                                    + "\n收货人:" + addressBean.getData().getContacts());
                        }
                    }
                    break;
                case 3:   // 邮费
                    PostageBean postage = gson.fromJson(String.valueOf(msg.obj), PostageBean.class);
                    if (postage != null && postage.getStatus() == 200) {
                        // Postage applies only when price is below the manbao threshold. Example:
                        // price 80.0, manbao "99" and postage "10" give postFee "10" and payables
                        // "90.0"; at price 120.0 postFee becomes "0" and payables "120.0".
                        if (price < Float.valueOf(postage.getData().getManbao())) {
                            postFee = postage.getData().getPostage();
                            mOrderTvCarriage.setText("快递￥" + postage.getData().getPostage());
                        } else {
                            postFee = "0";
                            mOrderTvCarriage.setText("已享包邮");
                        }
                        Double price_sum = ArithMath.add(price, Double.parseDouble(postFee));
                        payables = String.valueOf(price_sum);
                        mOrderTvSumprice.setText("￥ " + price_sum);
                        mZongji.setText("￥ " + price_sum);
                    } else if (postage != null) {
                        Toast.makeText(OrderSureActivity.this, postage.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:     // 微信或支付宝支付

                    // The result code is set before parsing, so the calling screen receives
                    // GOTO_ORDERSURE whether or not the charge succeeded.
                    OrderSureActivity.this.setResult(ShoppingCarActivity.GOTO_ORDERSURE);
                    ChargeOrderBean chargeBean = gson.fromJson(String.valueOf(msg.obj), ChargeOrderBean.class);
                    if (chargeBean != null && chargeBean.getStatus() == 200) {
                        // The charges string goes unchanged to Ping++'s PaymentActivity under its
                        // charge extra; the outcome returns to onActivityResult under
                        // Pingpp.REQUEST_CODE_PAYMENT.
                        String orderInfo = chargeBean.getData().getCharges();
                        order_no = chargeBean.getData().getOrder_id();
                        Intent intent = new Intent(OrderSureActivity.this, PaymentActivity.class);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", orderInfo);
                        startActivityForResult(intent, Pingpp.REQUEST_CODE_PAYMENT);
                    } else {
                        Utils.showToast(OrderSureActivity.this, chargeBean != null ? chargeBean.getMessage() : "获取数据失败");
                    }
                    // Re-enables the commit button that Onclick disabled, after both success and
                    // failure of the charge request.
                    order_bt_commit.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);
        ButterKnife.inject(this);

        // The address request starts first and runs alongside the goods setup below.
        getUserAddress();
        List<SureOrderBean.DataBean.CommodityBean>commodity = new ArrayList<>();
        // A commodityBean extra selects the single-item path; without it, getData fetches the
        // order summary from the server.
        commodityBean = (SureOrderBean.DataBean.CommodityBean) getIntent().getSerializableExtra("commodityBean");
        flag = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(flag)) {
            flag = "";
        }
        commodity.add(commodityBean);
        if (commodityBean != null) {
            mOrderSureListview.setAdapter(new OrderLVAdapter(this, commodity));
            // The goods total is unit price times count; for example, "12.5" and "2" give 25.0.
            // Both strings must parse as numbers.
            price = Double.parseDouble(commodityBean.getGoods_price()) * Double.parseDouble(commodityBean.getGoods_num());
            // "0" means shipping is not free, so the postage rule is fetched and applied in
            // handler case 3; otherwise the total is the goods price plus zero.
            if (commodityBean.getIs_free_shipping().equals("0")) {
                getPostage();
            } else {
                postFee = "0";
                mOrderTvCarriage.setText("已享包邮");
                Double price_sum = ArithMath.add(price, Double.parseDouble(postFee));
                payables = String.valueOf(price_sum);
                mOrderTvSumprice.setText("￥ " + price_sum);
                mZongji.setText("￥ " + price_sum);
            }
            mT1.setText("共" + commodityBean.getGoods_num() + "件商品");
            goods_id = commodityBean.getGoods_id();
            goods_num = commodityBean.getGoods_num();
            specKey = commodityBean.getSpec_key();
            goodsFee = String.valueOf(price);
        } else {
            getData();
        }
        mOrderAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no address loaded, request code 106 opens an empty editor; otherwise
                // request code 104 passes the current address for editing.
                if (address == null) {
                    startActivityForResult(new Intent(OrderSureActivity.this, EditAddressActivity.class)
                            , 106);

                } else {
                    startActivityForResult(
                            new Intent(OrderSureActivity.this, EditAddressActivity.class).putExtra("address", address)
                            , 104);
                }
            }

        });
        mOrderIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSureActivity.this.finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Asks the server for the postage rule; the response goes to handler case 3, and a failure
     * shows the exception text on the main thread.
     */
    private void getPostage() {
        OkHttpUtils.post().url("https://api.shop.example/app/Shopping/getBuyNow")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(OrderSureActivity.this, "" + e.toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 150 from any child screen reloads the address, whatever the request
        // code.
        if (resultCode == 150) {
            getUserAddress();
        }
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the extras hold pay_result. "success" opens the success screen with
                // the address, order number, contacts, payable amount and goods id; "fail" shows a
                // retry notice and closes; "cancel" closes; "invalid" leaves the screen open.
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    // 处理支付成功的结果
                    Intent intent = new Intent(OrderSureActivity.this, PaySucceedActivity.class);
                    intent.putExtra("address", addre);
                    intent.putExtra("order_no", order_no);
                    intent.putExtra("contacts", contacts);
                    intent.putExtra("price", payables);
                    intent.putExtra("goods_id", goods_id);
                    startActivity(intent);
                    finish();
                } else if ("fail".equals(result)) {


                    Toast.makeText(this, result+",请重新支付", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("cancel".equals(result)) {
                    finish();
                } else if ("invalid".equals(result)) {
                }
            }

        }
    }

    /**
     * 获取地址
     */
    private void getUserAddress() {
        // Loads the user's saved address with the stored uid and token; the response goes to
        // handler case 2, which sets address_id.
        OkHttpUtils.post().url("https://api.shop.example/app/Shopping/getAddress")
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, so address stays null and tapping the address row
                    // opens the empty editor with request 106.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 确认订单接口
     */
    private void getData() {
        // Fetches the order summary when no single item was passed in; the response goes to
        // handler case 1.
        OkHttpUtils.post().url("https://api.shop.example/app/Shopping/confirmOrder")
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(OrderSureActivity.this, "" + e.toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * The two payment choices only change the channel, the checked icons and the label; the commit
     * button sends the charge.
     */
    @OnClick({R.id.order_ib_pay_zfb, R.id.order_ib_pay_wx, R.id.order_bt_commit})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.order_ib_pay_zfb:
                pay = "alipay";
                mOrderIbPayZfb.setImageResource(R.mipmap.pay_checked);
                mOrderIbPayWx.setImageResource(R.mipmap.pay_unchecked);
                mOrderTvPay.setText("支付宝");
                break;
            case R.id.order_ib_pay_wx:
                pay = "wx";
                mOrderIbPayWx.setImageResource(R.mipmap.pay_checked);
                mOrderIbPayZfb.setImageResource(R.mipmap.pay_unchecked);
                mOrderTvPay.setText("微信");
                break;
            case R.id.order_bt_commit:

                // Submitting requires an address id from the address response; without one, a
                // prompt to fill in the address is shown instead.
                if (!TextUtils.isEmpty(address_id)) {
                    if (TextUtils.isEmpty(specKey)) {
                        specKey = "" ;
                    }
                    // The button stays disabled until handler case 4 or onError re-enables it, so
                    // repeated taps do not send a second charge request while one is pending.
                    order_bt_commit.setEnabled(false);
                    // Sends the goods, channel, address id and the three fee strings; the response
                    // is parsed in handler case 4.
                    OkHttpUtils.post().url("https://api.shop.example/app/Ping/chargeOrder")
                            .addParams("spec_key", specKey)
                            .addParams("goods_id", goods_id)
                            .addParams("goods_num", goods_num)
                            .addParams("channel", pay)
                            .addParams("type", "1")
                            .addParams("type_could", flag)
                            .addParams("address_id", address_id)
                            .addParams("invoice_title", "0")
                            .addParams("goodsFee", goodsFee)  // 产品总价格
                            .addParams("postFee", postFee)    // 邮费
                            .addParams("payables", payables)  //支付金额
                            .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                            .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                            .addParams("from", "2")
                            .addParams("version", "1")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, final Exception e, int id) {
                                    // The error path restores the button on the main thread so the
                                    // user can retry.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.showToast(OrderSureActivity.this, "" + e.toString());
                                            order_bt_commit.setEnabled(true);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = response;
                                    mHandler.sendMessage(msg);
                                }
                            });
                } else {
                    Toast.makeText(OrderSureActivity.this, "请填写收货地址", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
