/*
 * Shows a goods page in a WebView and lets the page's script open a bottom sheet where the user
 * picks spec options and a quantity, then adds to the cart or buys now. The cart badge is
 * refreshed from the cart-count endpoint on create, on resume and after a successful add. When the
 * page calls setGoodsID through the user JavaScript interface, getDialogData fetches the goods
 * content, Dialog builds the sheet, and setGuiGeData renders up to four spec rows of chips. Each
 * chip click updates the shared selection state (contentN, itemN and mMapList row N), looks up the
 * matching combination's price and stock, and calls checkKuCun, which uses setClickBtn to enable
 * only compatible chips. The showdialog flag allows one sheet request or open sheet at a time and
 * is set back on dismissal and on failed loads.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.bean.CartCollectBean;
import com.peltebex.baomaquan.activity.shopping.bean.GoodsContentBean;
import com.peltebex.baomaquan.activity.shopping.bean.SureOrderBean;
import com.peltebex.baomaquan.activity.shopping.view.BaseFlowLayout;
import com.peltebex.baomaquan.activity.shopping.view.CustomDialog;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.DeleteInvitationBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.UMShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GoodsShowActivity extends BaseActivity {
    @InjectView(R.id.goods_show_iv_back)
    ImageView mGoodsShowIvBack;
    @InjectView(R.id.goods_show_tv_title)
    TextView mGoodsShowTitle;
    @InjectView(R.id.goods_show_webview)
    WebView mGoodsShowWebview;
    @InjectView(R.id.goods_show_prese)
    RelativeLayout mPrese;
    @InjectView(R.id.goods_show_tv_cartnum)
    TextView tvCartNum;
    /**
     * description, pic and title come from the launching Intent. title fills the header, and all
     * three are passed to the share call together with forum_id and webUrl.
     */
    private String description;
    private String pic;
    /**
     * special_id and forum_id are the two path values of the goods page URL. special_id is also
     * sent as package_id when asking for the cart count.
     */
    private String special_id;
    private String forum_id;
    private String title;
    /**
     * Holds the same URL that setWebView loads, so the share button shares the page being shown.
     */
    private String webUrl;
    private String collect;
    /**
     * Starts as the goods' shop price from getDialogData. It is replaced by a combination's price
     * whenever the chosen chips form a known key, and buy-now sends this value as the goods price.
     */
    private String price;
    private Gson gson;
    /**
     * These hold rows 0 to 3 of the spec sheet. Index N of every per-row field (flow layout,
     * label, chip array, contentN, itemN, idMapN and mMapList entry N) belongs to the same spec
     * row, so goods with more than four specs show only the first four.
     */
    BaseFlowLayout mFlowLayout0, mFlowLayout1, mFlowLayout2, mFlowLayout3;
    TextView type_text1,type_text2,type_text3,type_text4;
    private CustomDialog dialog;
    /**
     * Spec rows from the goods content. An empty or null list means the goods has no specs, and
     * both confirm buttons then skip the selection checks.
     */
    private List<GoodsContentBean.DataBean.NormsBean> norms;
    /**
     * Valid spec combinations, each with an underscore-joined key of item ids plus its price and
     * stock. setContrastList splits each key into an array that checkKuCun indexes by row.
     */
    private List<GoodsContentBean.DataBean.ContrastBean> contrastList;
    private TextView dialog_goods_price, dialog_goods_nmb,dialog_goods_name;
    private TextView tv_item_minus_comm_detail, tv_item_number_comm_detail, tv_item_add_comm_detail, goods_type;
    /**
     * An empty bean until getDialogData stores the server's goods data. Dialog reads the header
     * values from it.
     */
    private GoodsContentBean.DataBean dataBean;
    /**
     * Chip arrays per row, filled in row order by setGuiGeText. A row that has never been rendered
     * is null, and setClickBtn skips null arrays.
     */
    private TextView[] textViews0, textViews1, textViews2,textViews3;
    private SimpleDraweeView dialog_img;
    /**
     * contentN is the spec id chosen in row N and itemN is its text. An empty string means nothing
     * is chosen, and checkKuCun picks its branch from which contentN values are non-empty.
     */
    private String content0, content1,content2,content3;
    private String item0, item1,item2,item3;
    /**
     * Per-row sets of spec ids that are still compatible with the current choice. Keys and values
     * are the same id, and only containsKey is read.
     */
    Map<String, String> idMap0, idMap1, idMap2,idMap3;

    /**
     * Number of spec rows, -1 until getDialogData sets it. setGuiGeText and setClickBtn treat
     * goods with one row specially, and checkKuCun uses this value to know how many parts of each
     * combination key to read.
     */
    private int size = -1;
    /**
     * Last chip inflated by setGuiGeText. setGuiGeData attaches the click listener to it right
     * after each call, so the two must stay paired.
     */
    private TextView tv;
    /**
     * Stock available for the current choice. It holds the goods' total stock at load, then the
     * stock of a matching combination. It caps the quantity and gates both confirm buttons.
     */
    private int count;
    /**
     * One map per spec row, in row order, with keys name (the row name plus " :"), item (the
     * chosen text) and id (the chosen spec id, absent until a chip is clicked). Both confirm
     * buttons join the ids with "_" into the spec key.
     */
    private List<HashMap<String, String>> mMapList;
    private final int SWITCH_PAGE = 291;

    /**
     * After a load this refers to the same list object as norms.
     */
    private List<GoodsContentBean.DataBean.NormsBean> mNorms;
    /**
     * Quantity chosen in the sheet, reset to 1 each time Dialog runs. DialogClick lowers it no
     * further than 1 with the minus button and raises it no further than count with the plus
     * button.
     */
    private int goods_nmb = 1;
    private String string = "";
    /**
     * Text of the summary line under the header: the spec names while prompting, then the chosen
     * items.
     */
    String show = "";
    /**
     * Goods id from the last goods content response, sent with both add-to-cart requests.
     */
    private String goods_id = "";
    /**
     * True when a new spec sheet may be requested. setGoodsID clears it before loading, and
     * dismissal, a failed load or a non-200 response set it back.
     */
    private boolean showdialog=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_show);
        ButterKnife.inject(this);

        // An absent extra leaves its field null. For special_id and forum_id, Java string
        // concatenation then puts the text null into the page URL.
        description = getIntent().getStringExtra("description");
        pic = getIntent().getStringExtra("pic");
        special_id = getIntent().getStringExtra("special_id");
        forum_id = getIntent().getStringExtra("forum_id");
        title = getIntent().getStringExtra("title");
        mGoodsShowTitle.setText(title);

        // The collections and the placeholder bean are created here so the selection code and
        // Dialog find non-null values before any goods data arrives.
        gson = new Gson();
        norms = new ArrayList<>();
        contrastList = new ArrayList<>();
        mMapList = new ArrayList<>();
        dataBean = new GoodsContentBean.DataBean();
        mNorms = new ArrayList<>();

        // The page is loaded before the first cart-count request. onResume, which follows
        // onCreate, asks for the count again.
        setWebView();
        getNumberCart();
    }

    private void getNumberCart() {
        // Posts the page's special_id as package_id with the saved uid and token; a missing uid or
        // token is sent as an empty string. A failed request does nothing, leaving the badge as it
        // was.
        OkHttpUtils.post()
                .url("https://api.mallapp.example/app/Shopping/getNumberCart")
                .addParams("package_id", special_id)
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // The JSON is parsed and the badge changed inside runOnUiThread. A null
                        // parse result or any status other than 200 hides the badge. On 200 the
                        // badge shows cart_count, or hides when it is empty, and the collect
                        // status is kept in collect.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CartCollectBean collectBean = gson.fromJson(response, CartCollectBean.class);
                                if (collectBean != null && collectBean.getStatus() == 200) {
                                    collect = collectBean.getData().getCollect_status();
                                    if (!TextUtils.isEmpty(collectBean.getData().getCart_count())) {
                                        tvCartNum.setVisibility(View.VISIBLE);
                                        tvCartNum.setText(collectBean.getData().getCart_count());
                                    } else {
                                        tvCartNum.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvCartNum.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void onResume() {
        // Refreshes the badge each time the screen returns to the foreground, for example after
        // the cart or order screen opened from here is closed.
        getNumberCart();
        super.onResume();
    }

    /**
     * Holds the object exposed to the page's script under the name user.
     */
    private User mUser;

    private void setWebView() {
        // JavaScript must be enabled for the page to call setGoodsID and setLike on the user
        // interface object.
        WebSettings webSettings = mGoodsShowWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        mGoodsShowWebview.setWebViewClient(new webViewClient());
        // Methods of User marked @JavascriptInterface become callable from the page's script as
        // user.setGoodsID(...) and user.setLike(...).
        mGoodsShowWebview.addJavascriptInterface(mUser = new User(),
                "user");
        mGoodsShowWebview.setWebChromeClient(new MyWebChromClient());
        mGoodsShowWebview.requestFocusFromTouch();

        // The page URL is built from special_id and forum_id. webViewClient compares every
        // navigation against this same string.
        webUrl = "http://api.mallapp.example/app/FriendsHtml/buyDetail/special_id/" + special_id
                + "/forum_id/" + forum_id;
        mGoodsShowWebview.loadUrl("http://api.mallapp.example/app/FriendsHtml/buyDetail/special_id/" + special_id
                + "/forum_id/" + forum_id);
    }

    /**
     * Bridge that the page's script calls. Its methods run when the page invokes them, not in
     * response to a native click.
     */
    public class User {
        @JavascriptInterface
        public void setGoodsID(String id) {
            // isLogin returns true when no token or uid is saved, and it then opens the login
            // screen itself, so the sheet is only requested for a signed-in user. showdialog is
            // cleared before the request, so further calls are ignored until the sheet is
            // dismissed or the load fails. clearData wipes the previous goods' selection first.
            if (!isLogin()) {
                if (showdialog){
                    showdialog=false;
                    clearData();
                    getDialogData(id);
                }

            }
        }

        @JavascriptInterface
        public void setLike(String special_id, String pic, String title, String description) {
            // Replaces this screen with a new GoodsShowActivity for the goods the page names.
            // finish removes the current screen from the back stack.
            Intent intent = new Intent(GoodsShowActivity.this, GoodsShowActivity.class);
            intent.putExtra("pic", pic);
            intent.putExtra("special_id", special_id);
            intent.putExtra("title", title);
            intent.putExtra("description", description);
            startActivity(intent);
            finish();
        }


    }

    private class MyWebChromClient extends WebChromeClient {
        /**
         * Each JavaScript alert is confirmed at once and true is returned, so no alert dialog
         * appears and the page's script continues as if the user had pressed OK.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
    }

    private class webViewClient extends WebViewClient {
        /**
         * Returning true on every call stops the WebView's own navigation. A request for the page
         * already loaded is dropped. An http or https link on the app's API host is loaded into
         * this WebView with loadUrl, and anything else, such as a mailto: link, is handed to
         * another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.equals("http://api.mallapp.example/app/FriendsHtml/buyDetail/special_id/" + special_id
                    + "/forum_id/" + forum_id)) {
                if (isAppPage(url)) {
                    view.loadUrl(url);
                } else {
                    openExternally(url);
                }
            }
            return true;
        }
    }

    private boolean isAppPage(String url) {
        // Requires both an http or https scheme and the API host, ignoring case. A URL without a
        // scheme or host gets null from Uri and fails the test, because equalsIgnoreCase(null)
        // returns false.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "api.mallapp.example".equalsIgnoreCase(uri.getHost());
    }

    private void openExternally(String url) {
        // Asks the system for an app that can view the URL. If none exists, the
        // ActivityNotFoundException is swallowed and the tap does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
    }

    @OnClick({R.id.goods_show_iv_back, R.id.goods_show_iv_share, R.id.goods_show_iv_car, R.id.goods_show_iv_order})
    public void onClick(View view) {
        // Share passes webUrl, title, description, pic and forum_id to UMShareUtils, with mPrese
        // also handed over. The cart and order screens open only when isLogin returns false, that
        // is, when a token and uid are saved. Otherwise isLogin has already opened the login
        // screen.
        switch (view.getId()) {
            case R.id.goods_show_iv_back:
                finish();
                break;
            case R.id.goods_show_iv_share:
                UMShareUtils.share(this, webUrl, title, description, pic, forum_id, mPrese);
                break;
            case R.id.goods_show_iv_car:

                if (!isLogin()) {
                    Intent intent = new Intent(this, ShoppingCarActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.goods_show_iv_order:

                if (!isLogin()) {
                    Intent intent = new Intent(this, MyOrderActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }

    private boolean isLogin() {
        // Returns true when sign-in is needed. If either the saved token or the saved uid is an
        // empty string, it starts LoginActivity and returns true. With both present it returns
        // false and does nothing else, so callers test !isLogin() to continue only for a signed-in
        // user.
        boolean login = false;
        String token = SharedPrefsUtil.getValue(this, "token", "");
        String uid = SharedPrefsUtil.getValue(this, "user_uid", "");
        if (token.equals("") || uid.equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            login = true;
        } else {
            login = false;
        }
        return login;
    }

    public void Dialog(final String id) {
        // Builds and shows the spec sheet from dataBean, which getDialogData has just replaced.
        // The quantity is reset to 1 first. Nothing else happens while an earlier sheet is still
        // showing.
        goods_nmb = 1;
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CustomDialog(this, R.style.Dialog);
            final Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            window.setWindowAnimations(R.style.mystyle);  //添加动画
            dialog.show();

            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度为屏幕的宽
            // The sheet fills the width and 80% of the display height. For a display 1920 px tall,
            // lp.height is (int)(1920 * 0.8) = 1536.
            lp.height = (int) (d.getHeight() * 0.8);
            window.setAttributes(lp);

            // The four row labels and flow layouts are stored in fields so getDialogData can fill
            // them right after this method returns.
            type_text1 = (TextView) dialog.findViewById(R.id.type_txt1);
            type_text2 = (TextView) dialog.findViewById(R.id.type_txt2);
            type_text3 = (TextView) dialog.findViewById(R.id.type_txt3);
            type_text4 = (TextView) dialog.findViewById(R.id.type_txt4);
            mFlowLayout0 = (BaseFlowLayout) dialog.findViewById(R.id.mFlowLayout1);
            mFlowLayout1 = (BaseFlowLayout) dialog.findViewById(R.id.mFlowLayout2);
            mFlowLayout2 = (BaseFlowLayout) dialog.findViewById(R.id.mFlowLayout3);
            mFlowLayout3 = (BaseFlowLayout) dialog.findViewById(R.id.mFlowLayout4);
            LinearLayout dialog_confirm_ll = (LinearLayout) dialog.findViewById(R.id.dialog_confirm_ll);
            LinearLayout dialog_confirm_ll2 = (LinearLayout) dialog.findViewById(R.id.dialog_confirm_ll2);
            RelativeLayout custom_dialog_close = (RelativeLayout) dialog.findViewById(R.id.custom_dialog_close);
            dialog_goods_name = (TextView) dialog.findViewById(R.id.dialog_goods_name);
            dialog_img = (SimpleDraweeView) dialog.findViewById(R.id.dialog_img);
            dialog_goods_price = (TextView) dialog.findViewById(R.id.dialog_goods_price);
            dialog_goods_nmb = (TextView) dialog.findViewById(R.id.dialog_goods_nmb);
            tv_item_minus_comm_detail = (TextView) dialog.findViewById(R.id.tv_item_minus_comm_detail);
            tv_item_number_comm_detail = (TextView) dialog.findViewById(R.id.tv_item_number_comm_detail);
            tv_item_add_comm_detail = (TextView) dialog.findViewById(R.id.tv_item_add_comm_detail);
            goods_type = (TextView) dialog.findViewById(R.id.goods_type);

            // The header shows the goods image, shop price, name and total stock. The price and
            // stock lines are rewritten later when a full combination is chosen.
            dialog_img.setImageURI(Uri.parse(dataBean.getOriginal_img()));
            dialog_goods_price.setText("￥:\t" + dataBean.getShop_price());
            dialog_goods_name.setText(dataBean.getGoods_name());
            dialog_goods_nmb.setText("库存:\t" + dataBean.getStore_count());
            tv_item_number_comm_detail.setText(String.valueOf(goods_nmb));

            // Any dismissal, by the close button, a confirm button or otherwise, allows the page
            // to request a new sheet.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showdialog=true;
                }
            });

            // Created with no Looper argument, this handler is tied to the thread running Dialog.
            // That is the main thread, because getDialogData calls Dialog from runOnUiThread.
            // Add-to-cart responses are handed to it as message 2, so the toast and dialog changes
            // run there.
            final Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {

                        case 2:
                            DeleteInvitationBean mDeleteBean = gson.fromJson(String.valueOf(msg.obj), DeleteInvitationBean.class);
                            // Status 200 closes the sheet, shows the server message and refreshes
                            // the cart badge. Status -1 shows the message, clears the saved
                            // preferences with setClean and opens the login screen. Any other
                            // status only shows the message, and a null parse result does nothing.
                            if (mDeleteBean != null && mDeleteBean.getStatus() == 200) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    showdialog=true;
                                }

                                Toast.makeText(GoodsShowActivity.this, mDeleteBean.getMessage() + "加入购物车", Toast.LENGTH_SHORT).show();
                                getNumberCart();
                            } else if (mDeleteBean != null && mDeleteBean.getStatus() == -1) {
                                Toast.makeText(GoodsShowActivity.this, mDeleteBean.getMessage(), Toast.LENGTH_SHORT).show();
                                SharedPrefsUtil.setClean(GoodsShowActivity.this);
                                startActivity(new Intent(GoodsShowActivity.this, LoginActivity.class));
                            } else if (mDeleteBean != null) {
                                Toast.makeText(GoodsShowActivity.this, mDeleteBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }
                }
            };

            // Close, minus and plus share one handler class, and DialogClick tells them apart by
            // view id.
            custom_dialog_close.setOnClickListener(new DialogClick());
            tv_item_minus_comm_detail.setOnClickListener(new DialogClick());
            tv_item_add_comm_detail.setOnClickListener(new DialogClick());

            dialog_confirm_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLogin()) {

                        // Add to cart. The spec key joins each row's id with "_" in row order, so
                        // rows with ids 12 and 34 give "12_34".
                        String key = "";
                        for (int i = 0; i < mMapList.size(); i++) {
                            HashMap<String, String> map = mMapList.get(i);
                            if (i == mMapList.size() - 1) {
                                key = key + map.get("id");
                            } else {
                                key = key + map.get("id") + "_";
                            }
                        }

                        int count2 = 0;
                        boolean flag = true;
                        // Goods without spec rows are added at once, with no spec_key and no stock
                        // check, and the click handling ends here.
                        if (!(norms != null && norms.size() > 0)) {
                            OkHttpUtils.post()
                                    .url("https://api.mallapp.example/app/Shopping/addShoppingCart")
                                    .addParams("uid", SharedPrefsUtil.getValue(GoodsShowActivity.this, "user_uid", ""))
                                    .addParams("token", SharedPrefsUtil.getValue(GoodsShowActivity.this, "token", ""))
                                    .addParams("goods_id", goods_id)
                                    .addParams("goods_num", goods_nmb + "")
                                    .addParams("from", "2")
                                    .addParams("version", "1")
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Toast.makeText(GoodsShowActivity.this, "加入购物车失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(final String response, int id) {
                                            Message msg = new Message();
                                            msg.what = 2;
                                            msg.obj = response;
                                            mHandler.sendMessage(msg);
                                        }
                                    });
                            return;
                        }

                        // Sends the request only when every row has a chosen item. count2 counts
                        // chosen rows, and the request fires on a chosen row once count2 already
                        // equals size - 1. With two rows both chosen, row 0 raises count2 to 1 and
                        // row 1 sends. If row 0 is empty, one prompt toast appears and row 1 only
                        // raises count2, so nothing is sent.
                        for (int i = 0; i < mMapList.size(); i++) {
                            String item = mMapList.get(i).get("item");
                            if (!TextUtils.isEmpty(item)) {
                                if (count2 == mMapList.size() - 1) {
                                    // A full choice with zero stock shows a stock toast instead of
                                    // posting.
                                    if (count != 0) {
                                        OkHttpUtils.post()
                                                .url("https://api.mallapp.example/app/Shopping/addShoppingCart")
                                                .addParams("uid", SharedPrefsUtil.getValue(GoodsShowActivity.this, "user_uid", ""))
                                                .addParams("token", SharedPrefsUtil.getValue(GoodsShowActivity.this, "token", ""))
                                                .addParams("goods_id", goods_id)
                                                .addParams("goods_num", goods_nmb + "")
                                                .addParams("spec_key", key)
                                                .addParams("from", "2")
                                                .addParams("version", "1")
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        Toast.makeText(GoodsShowActivity.this, "加入购物车失败", Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onResponse(final String response, int id) {
                                                        Message msg = new Message();
                                                        msg.what = 2;
                                                        msg.obj = response;
                                                        mHandler.sendMessage(msg);
                                                    }
                                                });
                                        return;
                                    } else {
                                        Toast.makeText(GoodsShowActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    count2++;
                                }
                            } else {
                                if (flag) {
                                    flag = false;
                                    Toast.makeText(GoodsShowActivity.this, "请确认选择", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }
                }
            });

            dialog_confirm_ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isLogin()) {
                        // Buy now. The chosen goods is packed into a CommodityBean and passed to
                        // OrderSureActivity under the key commodityBean, with type "1".
                        SureOrderBean.DataBean.CommodityBean commodityBean = new SureOrderBean.DataBean.CommodityBean();
                        commodityBean.setImage(dataBean.getOriginal_img());
                        commodityBean.setGoods_id(dataBean.getGoods_id());
                        commodityBean.setGoods_name(dataBean.getGoods_name());
                        commodityBean.setGoods_num(String.valueOf(goods_nmb));
                        // price is the combination price if a full key matched, otherwise the shop
                        // price loaded with the goods.
                        commodityBean.setGoods_price(price);
                        commodityBean.setGoods_price_gather(dataBean.getMarket_price());
                        dataBean.getIs_free_shipping();
                        commodityBean.setIs_free_shipping(dataBean.getIs_free_shipping());

                        String key = "";
                        String speckey = "";

                        // speckey is built the same way as the cart spec key. key lists each row
                        // as its name and item, and name already ends in " :", so rows Color and
                        // Size with Red and L chosen give Color : Red and Size : L, each followed
                        // by a tab.
                        for (int i = 0; i < mMapList.size(); i++) {
                            HashMap<String, String> map = mMapList.get(i);
                            if (i == mMapList.size() - 1) {
                                speckey = speckey + map.get("id");
                            } else {
                                speckey = speckey + map.get("id") + "_";
                            }
                            key = key + map.get("name") + " " + map.get("item") + "\t";
                        }
                        commodityBean.setSpec_key(speckey);
                        commodityBean.setSpec_key_name(key);

                        Intent intent = new Intent(GoodsShowActivity.this, OrderSureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("commodityBean", commodityBean);
                        bundle.putString("type", "1");
                        intent.putExtras(bundle);
                        // For one to four rows, every contentN up to the row count must be
                        // non-empty and count must be positive before the order screen opens. More
                        // than four rows always shows the selection prompt. Goods without spec
                        // rows open the order screen with no stock check. Opening the order screen
                        // also dismisses the sheet.
                        int j = norms != null ? norms.size() : 0;
                        if (norms != null && norms.size() != 0) {
                            if (j == 1) {
                                if (TextUtils.isEmpty(content0)) {
                                    Toast.makeText(GoodsShowActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (count > 0) {
                                        startActivityForResult(intent, 1011);
                                        dialog.dismiss();
                                        showdialog=true;
                                    } else {
                                        Toast.makeText(GoodsShowActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } else if (j == 2) {
                                if (TextUtils.isEmpty(content0) || TextUtils.isEmpty(content1)) {
                                    Toast.makeText(GoodsShowActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (count > 0) {
                                        startActivityForResult(intent, 1011);
                                        dialog.dismiss();
                                        showdialog=true;
                                    } else {
                                        Toast.makeText(GoodsShowActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (j == 3) {
                                if (TextUtils.isEmpty(content0) || TextUtils.isEmpty(content1) || TextUtils.isEmpty(content2)) {
                                    Toast.makeText(GoodsShowActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (count > 0) {
                                        startActivityForResult(intent, 1011);
                                        dialog.dismiss();
                                        showdialog=true;
                                    } else {
                                        Toast.makeText(GoodsShowActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else if (j == 4) {
                                if (TextUtils.isEmpty(content0) || TextUtils.isEmpty(content1) || TextUtils.isEmpty(content2) || TextUtils.isEmpty(content3)) {
                                    Toast.makeText(GoodsShowActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (count > 0) {
                                        startActivityForResult(intent, 1011);
                                        dialog.dismiss();
                                        showdialog=true;
                                    } else {
                                        Toast.makeText(GoodsShowActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(GoodsShowActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            startActivityForResult(intent, 1011);
                            dialog.dismiss();
                            showdialog=true;
                        }
                    }
                }
            });


        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getDialogData(final String mid) {
        // Loads the goods content for the id the page passed. A network failure resets showdialog
        // so the page can try again, and the sheet is not opened.
        OkHttpUtils.post()
                .url("http://api.mallapp.example/app/Shopping/getGoodsContent")
                .addParams("goods_id", mid)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showdialog = true;
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On status 200 the goods fields, the spec rows and the
                                // combinations replace the earlier ones, and count takes the
                                // goods' total stock through Integer.parseInt. Any other status or
                                // a null result only resets showdialog.
                                GoodsContentBean goodsContentBean = gson.fromJson(response, GoodsContentBean.class);
                                if (goodsContentBean != null && goodsContentBean.getStatus() == 200) {
                                    dataBean = goodsContentBean.getData();
                                    goods_id = dataBean.getGoods_id();
                                    price = dataBean.getShop_price();
                                    count =Integer.parseInt(dataBean.getStore_count());
                                    norms = dataBean.getNorms();
                                    mNorms = norms;
                                    contrastList = dataBean.getContrast();

                                    show = "";
                                    // Dialog must run before the rows are filled, because it looks
                                    // up goods_type, the row labels and the flow layouts that the
                                    // code below writes into.
                                    Dialog(mid);
                                    // The prompt lists every row name, each followed by a space
                                    // and a tab.
                                    if (norms != null && norms.size() > 0) {
                                        for (int j = 0; j < norms.size(); j++) {
                                            String type_name = norms.get(j).getName();
                                            show = show + type_name + " \t";
                                        }
                                        goods_type.setText("请选择 : " + show);

                                        // Keys are split before any chip is rendered or clicked,
                                        // since checkKuCun reads the split arrays.
                                        setContrastList();

                                        if (norms != null && norms.size() > 0) {
                                            // size is set before setGuiGeData because setGuiGeText
                                            // reads it to decide how chips are enabled for goods
                                            // with one row. Only rows 0 to 3 are drawn, and their
                                            // labels are made visible here.
                                            size = norms.size();
                                            for (int j = 0; j < norms.size(); j++) {
                                                if (j == 0) {
                                                    type_text1.setVisibility(View.VISIBLE);
                                                    type_text1.setText(norms.get(j).getName());
                                                    setGuiGeData(0, mFlowLayout0, norms.get(j).getSpec_item());
                                                } else if (j == 1) {
                                                    type_text2.setVisibility(View.VISIBLE);
                                                    type_text2.setText(norms.get(j).getName());
                                                    setGuiGeData(1, mFlowLayout1, norms.get(j).getSpec_item());
                                                } else if (j == 2) {
                                                    type_text3.setVisibility(View.VISIBLE);
                                                    type_text3.setText(norms.get(j).getName());
                                                    setGuiGeData(2, mFlowLayout2, norms.get(j).getSpec_item());
                                                } else if (j == 3) {
                                                    type_text4.setVisibility(View.VISIBLE);
                                                    type_text4.setText(norms.get(j).getName());
                                                    setGuiGeData(3, mFlowLayout3, norms.get(j).getSpec_item());
                                                }
                                            }
                                        }

                                        // One map per row is added after the chips and in the same
                                        // order, so mMapList.get(N) in the chip listeners is row
                                        // N's entry. clearData emptied mMapList before the
                                        // request.
                                        for (int i = 0; i < norms.size(); i++) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("name", norms.get(i).getName() + " :");
                                            map.put("item", "");
                                            mMapList.add(map);
                                        }
                                    }
                                } else {
                                    showdialog = true;
                                }
                            }
                        });
                    }
                });
    }

    private void setContrastList() {
        // Splits each combination key on "_" into its per-row ids, so "12_34" becomes ["12", "34"]
        // and getContrast()[1] is row 1's id.
        if (contrastList != null && contrastList.size() > 0) {
            for (int i = 0; i < contrastList.size(); i++) {
                String[] array = contrastList.get(i).getKey().split("_");
                if (array != null && array.length > 0) {
                    contrastList.get(i).setContrast(array);
                }
            }
        }
    }

    private void setGuiGeData(final int position, BaseFlowLayout mFlowLayout, List<GoodsContentBean.DataBean.NormsBean.SpecItemBean> list) {
        // Allocates the chip array for this row. position is 0 to 3, as passed by getDialogData.
        if (position == 0) {
            textViews0 = new TextView[list.size()];
        } else if (position == 1) {
            textViews1 = new TextView[list.size()];
        } else if (position == 2) {
            textViews2 = new TextView[list.size()];
        } else if (position == 3) {
            textViews3 = new TextView[list.size()];
        }
        // setGuiGeText sets the field tv to the new chip. The listener below is attached to that
        // chip before the next iteration replaces it.
        for (int i = 0; i < list.size(); i++) {
            if (position == 0) {
                setGuiGeText(i, textViews0, mFlowLayout, list);
            } else if (position == 1) {
                setGuiGeText(i, textViews1, mFlowLayout, list);
            } else if (position == 2) {
                setGuiGeText(i, textViews2, mFlowLayout, list);
            } else if (position == 3) {
                setGuiGeText(i, textViews3, mFlowLayout, list);
            }

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chip state lives in view tags. tag_third is -1 for unchosen and 1 for
                    // chosen. tag_select is true for highlighted, false for just deselected and
                    // null otherwise. tag_first holds the spec id and tag_item its text. Clicking
                    // an unchosen chip selects it and resets the row's other chips; clicking the
                    // chosen chip clears the row's choice.
                    if (position == 0) {

                        for (int j = 0; j < textViews0.length; j++) {
                            textViews0[j].setTag(R.id.tag_select, null);
                        }

                        if ((int) v.getTag(R.id.tag_third) == -1) {

                            content0 = (String) v.getTag(R.id.tag_first);
                            item0 = (String) v.getTag(R.id.tag_item);

                            HashMap<String, String> map = mMapList.get(0);
                            map.put("item", item0);
                            map.put("id", content0);

                            for (int j = 0; j < textViews0.length; j++) {
                                textViews0[j].setTag(R.id.tag_third, -1);
                            }
                            v.setTag(R.id.tag_third, 1);
                            v.setTag(R.id.tag_select, true);

                        } else {
                            // Deselecting stores empty strings in contentN, itemN and the row map,
                            // which checkKuCun reads as no choice for this row.
                            content0 = "";
                            item0 = "";

                            HashMap<String, String> map = mMapList.get(0);
                            map.put("item", item0);
                            map.put("id", content0);

                            for (int j = 0; j < textViews0.length; j++) {
                                textViews0[j].setTag(R.id.tag_third, -1);
                            }

                            v.setTag(R.id.tag_select, false);
                        }
                    } else if (position == 1) {
                        // Row 1 writes the clicked chip into its map before the toggle test. The
                        // branches below then set the final values, as the other rows do.
                        content1 = (String) v.getTag(R.id.tag_first);
                        item1 = (String) v.getTag(R.id.tag_item);

                        HashMap<String, String> map = mMapList.get(1);
                        map.put("item", item1);
                        map.put("id", content1);

                        for (int j = 0; j < textViews1.length; j++) {
                            textViews1[j].setTag(R.id.tag_select, null);
                        }

                        if ((int) v.getTag(R.id.tag_third) == -1) {

                            content1 = (String) v.getTag(R.id.tag_first);
                            item1 = (String) v.getTag(R.id.tag_item);

                            HashMap<String, String> map1 = mMapList.get(1);
                            map.put("item", item1);
                            map.put("id", content1);

                            for (int j = 0; j < textViews1.length; j++) {
                                textViews1[j].setTag(R.id.tag_third, -1);
                            }
                            v.setTag(R.id.tag_third, 1);
                            v.setTag(R.id.tag_select, true);

                        } else {
                            content1 = "";
                            item1 = "";

                            HashMap<String, String> map1 = mMapList.get(1);
                            map.put("item", item1);
                            map.put("id", content1);

                            for (int j = 0; j < textViews1.length; j++) {
                                textViews1[j].setTag(R.id.tag_third, -1);
                            }

                            v.setTag(R.id.tag_select, false);

                        }

                    } else if (position == 2) {

                        for (int j = 0; j < textViews2.length; j++) {
                            textViews2[j].setTag(R.id.tag_select, null);
                        }

                        if ((int) v.getTag(R.id.tag_third) == -1) {

                            content2 = (String) v.getTag(R.id.tag_first);
                            item2 = (String) v.getTag(R.id.tag_item);

                            HashMap<String, String> map = mMapList.get(2);
                            map.put("item", item2);
                            map.put("id", content2);

                            for (int j = 0; j < textViews2.length; j++) {
                                textViews2[j].setTag(R.id.tag_third, -1);
                            }
                            v.setTag(R.id.tag_third, 1);
                            v.setTag(R.id.tag_select, true);

                        } else {
                            content2 = "";
                            item2 = "";

                            HashMap<String, String> map = mMapList.get(2);
                            map.put("item", item2);
                            map.put("id", content2);

                            for (int j = 0; j < textViews2.length; j++) {
                                textViews2[j].setTag(R.id.tag_third, -1);
                            }

                            v.setTag(R.id.tag_select, false);

                        }
                    } else if (position == 3) {

                        for (int j = 0; j < textViews3.length; j++) {
                            textViews3[j].setTag(R.id.tag_select, null);
                        }

                        if ((int) v.getTag(R.id.tag_third) == -1) {

                            content3 = (String) v.getTag(R.id.tag_first);
                            item3 = (String) v.getTag(R.id.tag_item);

                            HashMap<String, String> map = mMapList.get(3);
                            map.put("item", item3);
                            map.put("id", content3);

                            for (int j = 0; j < textViews3.length; j++) {
                                textViews3[j].setTag(R.id.tag_third, -1);
                            }
                            v.setTag(R.id.tag_third, 1);
                            v.setTag(R.id.tag_select, true);

                        } else {
                            content3 = "";
                            item3 = "";

                            HashMap<String, String> map = mMapList.get(3);
                            map.put("item", item3);
                            map.put("id", content3);

                            for (int j = 0; j < textViews3.length; j++) {
                                textViews3[j].setTag(R.id.tag_third, -1);
                            }

                            v.setTag(R.id.tag_select, false);

                        }
                    }

                    // The summary lists each row's item text, and an unchosen row contributes an
                    // empty item.
                    show = "";
                    for (int j = 0; j < mMapList.size(); j++) {
                        HashMap<String, String> map = mMapList.get(j);
                        show = show + map.get("item") + " \t";
                    }
                    goods_type.setText("已选 : " + show);

                    // key_id joins every row's id with "_". Price and stock change only when it
                    // equals a combination key exactly; for example, rows with ids 12 and 34 match
                    // the key "12_34". Otherwise the previous price and count stay in force.
                    String key="";
                    String key_id = "";
                    for (int j = 0; j < mMapList.size(); j++) {
                        HashMap<String, String> map = mMapList.get(j);
                        if (j == mMapList.size() - 1) {
                            key_id = key_id + map.get("id");
                        } else {
                            key_id = key_id + map.get("id") + "_";
                        }

                        key=key+map.get("name")+" "+map.get("item")+"\t";
                    }

                    // update price and stock for the matching spec combination
                    for (int j = 0; j < contrastList.size(); j++) {
                        // A match replaces price and count and rewrites the price and stock lines
                        // of the sheet. count is parsed from the combination's store_count.
                        if (contrastList.get(j).getKey().equals(key_id)) {
                            price = contrastList.get(j).getPrice();
                            count =Integer.parseInt( contrastList.get(j).getStore_count());
                            dialog_goods_price.setText("￥:\t" + contrastList.get(j).getPrice());
                            dialog_goods_nmb.setText("库存:\t" + String.valueOf(count));
                        }
                    }

                    // Runs after every click, whether it selected or cleared a chip, so enabled
                    // states always follow the current choice.
                    checkKuCun();
                }
            });
        }
    }

    private void setGuiGeText(int i, TextView[] textViews, BaseFlowLayout mFlowLayout, List<GoodsContentBean.DataBean.NormsBean.SpecItemBean> list) {
        // Each chip is inflated into the row's flow layout, stored at index i of the row array and
        // kept in tv for the caller. It starts unchosen (tag_third -1), with its spec id and text
        // in tags.
        tv = (TextView) LayoutInflater.from(this).inflate(R.layout.news_top_title_search_,
                mFlowLayout, false);
        textViews[i] = tv;
        textViews[i].setBackgroundResource(R.drawable.news_top_title_search_bg);
        textViews[i].setTextColor(Color.parseColor("#222222"));
        textViews[i].setText(list.get(i).getItem());
        textViews[i].setTag(R.id.tag_first, list.get(i).getId());
        textViews[i].setTag(R.id.tag_second, i);
        textViews[i].setTag(R.id.tag_third, -1);
        textViews[i].setTag(R.id.tag_item, list.get(i).getItem());

        mFlowLayout.addView(textViews[i]);

        // With no combinations, every chip is disabled and grey. For goods with one row, a chip is
        // enabled only if some combination key equals its id: the loop greys it for each
        // non-matching key and stops at the first match. Chips of goods with several rows stay
        // enabled here.
        if (contrastList != null && contrastList.size() != 0) {
            if (size == 1) {
                for (int j = 0; j < contrastList.size(); j++) {
                    if (contrastList.get(j).getKey().equals(list.get(i).getId())) {
                        textViews[i].setTextColor(Color.parseColor("#222222"));
                        textViews[i].setEnabled(true);
                        break;
                    } else {
                        textViews[i].setTextColor(Color.parseColor("#999999"));
                        textViews[i].setEnabled(false);
                    }
                }
            }
        } else {
            textViews[i].setEnabled(false);
            textViews[i].setTextColor(Color.parseColor("#999999"));
        }
    }


    // Enables only the spec items that still form an existing combination with the current selection.
    private void checkKuCun() {
        // Fresh maps on each call keep earlier choices out of the allowed sets. The branch is
        // chosen by which of content0 to content3 are non-empty.
        idMap0 = new HashMap<String, String>();
        idMap1 = new HashMap<String, String>();
        idMap2 = new HashMap<String, String>();
        idMap3 = new HashMap<String, String>();

        // Only row 0 is chosen. Rows 1 to size-1 are limited to ids that appear together with
        // content0 in some combination, and row 0 itself is reset by setClickBtn with flag true.
        // With combinations 1_3, 1_4 and 2_3, choosing 2 in row 0 leaves only 3 enabled in row 1.
        if (!TextUtils.isEmpty(content0) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content0.equals(contrastList.get(j).getContrast()[0])) {
                    if (size == 2) {
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                    } else if (size == 3) {
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                        idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                    } else if (size == 4) {
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                        idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                        idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                    }

                }
            }
            // An empty map, which arises when no combination holds the chosen id, makes
            // setClickBtn disable the whole row and drop its selection tags. A null chip array is
            // skipped.
            setClickBtn(textViews0, null, true);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);

        } else if (!TextUtils.isEmpty(content1) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content1.equals(contrastList.get(j).getContrast()[1])) {
                    if (size == 2) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                    } else if (size == 3) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                        idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                    } else if (size == 4) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                        idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                        idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, null, true);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);

        } else if (!TextUtils.isEmpty(content2) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content3)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content2.equals(contrastList.get(j).getContrast()[2])) {
                    if (size == 3) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                    } else if (size == 4) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                        idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, null, true);
            setClickBtn(textViews3, idMap3, false);
        } else if (!TextUtils.isEmpty(content3) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content3.equals(contrastList.get(j).getContrast()[3])) {
                    // This branch reads all four parts of each key without checking size, since
                    // content3 can only come from a chip in the fourth row.
                    idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                    idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                    idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                    idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, null, true);

        } else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)) {
            // Two rows are chosen. Each chosen row is limited to ids that pair with the other
            // chosen id, and the unchosen rows to ids found in combinations that match both. With
            // combinations 1_3, 1_4 and 2_3, choosing 1 and 3 leaves row 1 with 3 and 4 and row 0
            // with 1 and 2, so either choice can still be switched.
            for (int j = 0; j < contrastList.size(); j++) {
                if (content0.equals(contrastList.get(j).getContrast()[0])) {
                    idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                }
                if (content1.equals(contrastList.get(j).getContrast()[1])) {
                    idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                }

                if (content0.equals(contrastList.get(j).getContrast()[0]) && content1.equals(contrastList.get(j).getContrast()[1])) {
                    if (size == 3) {
                        idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                    } else if (size == 4) {
                        idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                        idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);
        } else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content2) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content3)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content0.equals(contrastList.get(j).getContrast()[0])) {
                    idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                }
                if (content2.equals(contrastList.get(j).getContrast()[2])) {
                    idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                }

                if (content0.equals(contrastList.get(j).getContrast()[0]) && content2.equals(contrastList.get(j).getContrast()[2])) {
                    if (size == 3) {
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                    } else if (size == 4) {
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                        idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);
        } else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content0.equals(contrastList.get(j).getContrast()[0])) {
                    idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                }
                if (content3.equals(contrastList.get(j).getContrast()[3])) {
                    idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                }

                if (content0.equals(contrastList.get(j).getContrast()[0]) && content3.equals(contrastList.get(j).getContrast()[3])) {
                    if (size == 4) {
                        idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);
        } else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)) {
            // Three rows are chosen. Each chosen row is limited to ids that fit the other two
            // chosen ids, and the remaining row to ids that fit all three.
            for (int j = 0; j < contrastList.size(); j++) {
                if (content0.equals(contrastList.get(j).getContrast()[0]) && content1.equals(contrastList.get(j).getContrast()[1])) {
                    idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                }
                if (content0.equals(contrastList.get(j).getContrast()[0]) && content2.equals(contrastList.get(j).getContrast()[2])) {
                    idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                }
                if (content1.equals(contrastList.get(j).getContrast()[1]) && content2.equals(contrastList.get(j).getContrast()[2])) {
                    idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                }

                if (content0.equals(contrastList.get(j).getContrast()[0]) && content1.equals(contrastList.get(j).getContrast()[1])
                        && content2.equals(contrastList.get(j).getContrast()[2])) {
                    if (size == 4) {
                        idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);
        } else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content2)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content0.equals(contrastList.get(j).getContrast()[0]) && content1.equals(contrastList.get(j).getContrast()[1])) {
                    idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                }
                if (content0.equals(contrastList.get(j).getContrast()[0]) && content3.equals(contrastList.get(j).getContrast()[3])) {
                    idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                }
                if (content1.equals(contrastList.get(j).getContrast()[1]) && content3.equals(contrastList.get(j).getContrast()[3])) {
                    idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                }

                if (content0.equals(contrastList.get(j).getContrast()[0]) && content1.equals(contrastList.get(j).getContrast()[1])
                        && content3.equals(contrastList.get(j).getContrast()[3])) {
                    if (size == 4) {
                        idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);
        } else if (!TextUtils.isEmpty(content0) && !TextUtils.isEmpty(content2) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content1)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content0.equals(contrastList.get(j).getContrast()[0]) && content2.equals(contrastList.get(j).getContrast()[2])) {
                    idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                }
                if (content0.equals(contrastList.get(j).getContrast()[0]) && content3.equals(contrastList.get(j).getContrast()[3])) {
                    idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                }
                if (content2.equals(contrastList.get(j).getContrast()[2]) && content3.equals(contrastList.get(j).getContrast()[3])) {
                    idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                }

                if (content0.equals(contrastList.get(j).getContrast()[0]) && content2.equals(contrastList.get(j).getContrast()[2])
                        && content3.equals(contrastList.get(j).getContrast()[3])) {
                    if (size == 4) {
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);
        } else if (!TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content3)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content1.equals(contrastList.get(j).getContrast()[1])) {
                    idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                }
                if (content2.equals(contrastList.get(j).getContrast()[2])) {
                    idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                }

                if (content1.equals(contrastList.get(j).getContrast()[1]) && content2.equals(contrastList.get(j).getContrast()[2])) {
                    if (size == 3) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                    } else if (size == 4) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                        idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);

        } else if (!TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content2)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content1.equals(contrastList.get(j).getContrast()[1])) {
                    idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                }
                if (content3.equals(contrastList.get(j).getContrast()[3])) {
                    idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                }

                if (content1.equals(contrastList.get(j).getContrast()[1]) && content3.equals(contrastList.get(j).getContrast()[3])) {
                    if (size == 4) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                        idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);
        } else if (!TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content0)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content1.equals(contrastList.get(j).getContrast()[1]) && content2.equals(contrastList.get(j).getContrast()[2])) {
                    idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                }
                if (content1.equals(contrastList.get(j).getContrast()[1]) && content3.equals(contrastList.get(j).getContrast()[3])) {
                    idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                }
                if (content2.equals(contrastList.get(j).getContrast()[2]) && content3.equals(contrastList.get(j).getContrast()[3])) {
                    idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                }

                if (content1.equals(contrastList.get(j).getContrast()[1]) && content2.equals(contrastList.get(j).getContrast()[2])
                        && content3.equals(contrastList.get(j).getContrast()[3])) {
                    if (size == 4) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);
        } else if (!TextUtils.isEmpty(content2) && !TextUtils.isEmpty(content3) && TextUtils.isEmpty(content0) && TextUtils.isEmpty(content1)) {
            for (int j = 0; j < contrastList.size(); j++) {
                if (content2.equals(contrastList.get(j).getContrast()[2])) {
                    idMap3.put(contrastList.get(j).getContrast()[3], contrastList.get(j).getContrast()[3]);
                }
                if (content3.equals(contrastList.get(j).getContrast()[3])) {
                    idMap2.put(contrastList.get(j).getContrast()[2], contrastList.get(j).getContrast()[2]);
                }

                if (content2.equals(contrastList.get(j).getContrast()[2]) && content3.equals(contrastList.get(j).getContrast()[3])) {
                    if (size == 4) {
                        idMap0.put(contrastList.get(j).getContrast()[0], contrastList.get(j).getContrast()[0]);
                        idMap1.put(contrastList.get(j).getContrast()[1], contrastList.get(j).getContrast()[1]);
                    }
                }
            }
            setClickBtn(textViews0, idMap0, false);
            setClickBtn(textViews1, idMap1, false);
            setClickBtn(textViews2, idMap2, false);
            setClickBtn(textViews3, idMap3, false);
        } else {
            // No row chosen, or all four rows chosen. Every row goes back to its default enabled
            // state through flag true.
            setClickBtn(textViews0, null, true);
            setClickBtn(textViews1, null, true);
            setClickBtn(textViews2, null, true);
            setClickBtn(textViews3, null, true);
        }

    }


    private void setClickBtn(TextView[] strs, Map<String, String> map, boolean flag) {
        // Applies availability to one row of chips. A non-empty map enables chips whose spec id is
        // a key and greys the rest. A null or empty map with flag true restores defaults: for
        // goods with one row only chips whose id is a whole combination key are enabled, otherwise
        // all chips are. With flag false the row is disabled and its selection tags are cleared.
        if (strs != null && strs.length > 0) {
            for (int j = 0; j < strs.length; j++) {
                if (map != null && map.size() > 0) {
                    if (map.containsKey((String) strs[j].getTag(R.id.tag_first))) {
                        strs[j].setBackgroundResource(R.drawable.news_top_title_search_bg);
                        strs[j].setTextColor(Color.parseColor("#222222"));
                        strs[j].setEnabled(true);
                    } else {
                        strs[j].setTextColor(Color.parseColor("#999999"));
                        strs[j].setEnabled(false);
                    }
                } else {
                    if (flag) {
                        if (size == 1) {
                            for (int k = 0; k < contrastList.size(); k++) {
                                strs[j].setBackgroundResource(R.drawable.news_top_title_search_bg);
                                if (contrastList.get(k).getKey().equals((String) strs[j].getTag(R.id.tag_first))) {
                                    strs[j].setTextColor(Color.parseColor("#222222"));
                                    strs[j].setEnabled(true);
                                    break;
                                } else {
                                    strs[j].setTextColor(Color.parseColor("#999999"));
                                    strs[j].setEnabled(false);
                                }
                            }
                        } else {
                            strs[j].setBackgroundResource(R.drawable.news_top_title_search_bg);
                            strs[j].setTextColor(Color.parseColor("#222222"));
                            strs[j].setEnabled(true);
                        }
                    } else {
                        strs[j].setTag(R.id.tag_third, -1);
                        strs[j].setTag(R.id.tag_select, null);
                        strs[j].setTextColor(Color.parseColor("#999999"));
                        strs[j].setEnabled(false);
                    }
                }
                // The highlight is applied last, so a chosen chip keeps its highlighted look
                // whatever the map decided. A chip marked false, meaning just deselected, is
                // redrawn plain and re-enabled so it can be chosen again.
                if (strs[j].getTag(R.id.tag_select) != null) {
                    boolean select = (boolean) strs[j].getTag(R.id.tag_select);
                    if (select) {
                        strs[j].setBackgroundResource(R.drawable.news_top_title_search_label_bg);
                        strs[j].setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        strs[j].setBackgroundResource(R.drawable.news_top_title_search_bg);
                        strs[j].setTextColor(Color.parseColor("#222222"));
                        strs[j].setEnabled(true);
                    }
                }
            }
        }
    }

    public class DialogClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Minus never goes below 1 and plus never goes above count, and each shows a toast at
            // its limit. The number on screen changes only when the new value is within range.
            switch (view.getId()) {
                case R.id.tv_item_minus_comm_detail:
                    goods_nmb--;
                    if (goods_nmb < 1) {
                        goods_nmb = 1;
                        Toast.makeText(getApplication(), "已是最低购买量", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_item_number_comm_detail.setText(String.valueOf(goods_nmb));
                    }
                    break;
                case R.id.tv_item_add_comm_detail:
                    goods_nmb++;
                    // With count 3 and goods_nmb 3, a plus tap makes 4, which is set back to 3
                    // with a toast.
                    if (goods_nmb > count) {
                        goods_nmb = count;
                        Toast.makeText(getApplication(), "已是最高购买量", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_item_number_comm_detail.setText(String.valueOf(goods_nmb));
                    }
                    break;

                case R.id.custom_dialog_close:
                    // Dismissing also fires the sheet's dismiss listener, which sets showdialog as
                    // well.
                    dialog.dismiss();
                    showdialog=true;
                    break;
            }
        }
    }

    private void clearData() {
        // Resets the selection before another goods is loaded. mMapList is emptied so
        // getDialogData can add one row map per spec, and empty contentN and itemN make checkKuCun
        // treat every row as unchosen.
        mMapList.clear();
        content0 = "";
        content1 = "";
        content2 = "";
        content3 = "";
        item0 = "";
        item1 = "";
        item2 = "";
        item3 = "";
        idMap0 = new HashMap<>();
        idMap1 = new HashMap<>();
        idMap2 = new HashMap<>();
        idMap3 = new HashMap<>();
    }
}
