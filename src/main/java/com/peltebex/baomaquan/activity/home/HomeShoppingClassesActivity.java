/*
 * Shows a goods list web page for the category id passed in the intent, and lets that page's
 * script open product and coupon pages through the Alibaba Baichuan trade SDK. onCreate builds the
 * shared show, taoke and extra parameters, sets up and loads the WebView, and registers the "shop"
 * script object. It also adds a chrome client that quietly confirms alerts and a key listener for
 * back presses. A back press travels through mHandler message 1 to goBack. The results of trades
 * started from the page come back as toasts through DemoTradeCallback.
 */
package com.peltebex.baomaquan.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class HomeShoppingClassesActivity extends BaseActivity {
    @InjectView(R.id.home_shopping_classes_webview)
    WebView mHomeShoppingClassesWebview;

    private Shopping mShopping;
    private String mUrl;

    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    private AlibcTaokeParams alibcTaokeParams = null;
    @InjectView(R.id.activity_home_shopping_classes)
    RelativeLayout mActivityHomeShoppingClasses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_shopping_classes);
        ButterKnife.inject(this);
        // 正式接口用正式页面，否则用测试页面
        if ("http://api.app.example/app".equals("http://api.app.example/app")){
            // The "id" extra is appended as it is, so a missing extra gives a URL ending in
            // "null".
            mUrl = "http://shop.vendor.example/index/goods/goodsList/id/" + getIntent().getStringExtra("id");
        }else {
            mUrl = "http://test.vendor.example/index/goods/goodsList/id/" + getIntent().getStringExtra("id");
        }
        // 页面打开方式，默认，H5，Native
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        exParams = new HashMap<String, String>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        // 淘客参数
        alibcTaokeParams = new AlibcTaokeParams();
        // These taoke values go with both product and coupon pages opened from the script.
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        alibcTaokeParams.setUnionId("0");
        alibcTaokeParams.setSubPid("0");
        WebSettings webSettings = mHomeShoppingClassesWebview.getSettings();
        // 设置WebView属性
        webSettings.setJavaScriptEnabled(true); // 可用JS
        webSettings.setAllowFileAccess(true); // 可读取资源

        webSettings.setBlockNetworkImage(false); // 显示网络图像
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓冲
        webSettings.setDomStorageEnabled(true); // 设置适应Html5
        webSettings.setBuiltInZoomControls(false); // 不显示缩放按钮
        // webViewClient keeps http and https links inside this view and sends every other scheme
        // to the system.
        mHomeShoppingClassesWebview.setWebViewClient(new webViewClient());
        // The cache is cleared before the first load, and the mode stays LOAD_DEFAULT until the
        // first back press changes it.
        mHomeShoppingClassesWebview.clearCache(true);
        //加载Url
        mHomeShoppingClassesWebview.loadUrl(mUrl);
        //调取window.shop
        mHomeShoppingClassesWebview.addJavascriptInterface(mShopping = new Shopping(), "shop");
        //弹框
        mHomeShoppingClassesWebview.setWebChromeClient(new MyWebChromClient());
        //返回
        mHomeShoppingClassesWebview.requestFocusFromTouch();
        // While the web view has history, back key events are consumed on both down and up. Only
        // ACTION_DOWN queues message 1, so one press goes back one page. Once there is no history,
        // the listener returns false and the activity's normal back handling closes the screen.
        mHomeShoppingClassesWebview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mHomeShoppingClassesWebview.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mHandler.sendEmptyMessage(1);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * This field is set when the object is constructed, before onCreate runs, so the key listener
     * added in onCreate can always reach it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Before going back, the cache mode switches to LOAD_CACHE_ELSE_NETWORK, so
                    // earlier pages load from cache when they can. The mode is never switched back
                    // for this WebView.
                    mHomeShoppingClassesWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    mHomeShoppingClassesWebview.goBack();
                    break;
                default:
                    break;
            }
        }
    };

    public class Shopping {
        @JavascriptInterface
        public void getGoodsId(String shopUrl) {
            // The string from the script is passed straight to AlibcDetailPage as its URL, so the
            // SDK opens a product detail page.
            AlibcBasePage detailPageage = new AlibcDetailPage(shopUrl);
            AlibcTrade.show(HomeShoppingClassesActivity.this, detailPageage, alibcShowParams, alibcTaokeParams, exParams, new DemoTradeCallback());
        }

        @JavascriptInterface
        public void getCouponUrl(String couponUrl) {
            // The coupon address is wrapped in a plain AlibcPage, so the SDK opens it as an
            // ordinary URL page rather than a product detail page.
            AlibcBasePage page = new AlibcPage(couponUrl);
            AlibcTrade.show(HomeShoppingClassesActivity.this, page, alibcShowParams, alibcTaokeParams, exParams, new DemoTradeCallback());
        }
    }


    /**
     * 屏蔽网页的JS弹框
     */
    private class MyWebChromClient extends WebChromeClient {
        /**
         * Confirming right away and returning true means no dialog appears, and the page's script
         * carries on as if the user had pressed OK.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }
    }

    // WebViewClient主要帮助WebView处理各种通知、请求事件
    private class webViewClient extends WebViewClient {
        /**
         * Returning false lets the WebView load http and https URLs itself. Any other scheme goes
         * to the system as ACTION_VIEW, and returning true stops the WebView from trying to load
         * it. If no app can handle it, the exception is swallowed and the link does nothing.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http和https在WebView内加载
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            } else {
                // Otherwise allow the OS to handle it
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该链接的应用
                }
                return true;
            }
        }
    }

    class DemoTradeCallback implements AlibcTradeCallback {
        @Override
        public void onTradeSuccess(AlibcTradeResult tradeResult) {
            // Only the cart and pay result types show a toast; any other result type ends in
            // silence. For a payment, the toast appends paySuccessOrders to the text.
            if (tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                Toast.makeText(HomeShoppingClassesActivity.this, "加购成功", Toast.LENGTH_SHORT).show();
            } else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                Toast.makeText(HomeShoppingClassesActivity.this, "支付成功,成功订单号为" + tradeResult.payResult.paySuccessOrders, Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onFailure(int errCode, String errMsg) {
                // Every SDK failure shows its code and message in a short toast. Nothing is
                // retried.
                Toast.makeText(HomeShoppingClassesActivity.this, "电商SDK出错,错误码=" + errCode + " / 错误消息=" + errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
