/*
 * Shows a shopping web page inside a pull-to-refresh WebView and lets that page open Alibaba
 * Baichuan trade pages through a JavaScript bridge. initView, run on every onHiddenChanged call,
 * chooses the address, shows either the page or the no-network panel, builds the shared show,
 * taoke and extra parameters, configures the WebView and loads the page. Page scripts call methods
 * of Shopping, registered as "shop", which pass those shared parameters to AlibcTrade.show with a
 * DemoTradeCallback that reports results as toasts. The refresh gesture, the retry button, the
 * back key and load errors all act on the same WebView and swap the same two containers.
 */
package com.peltebex.baomaquan.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.umeng.analytics.MobclickAgent;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 正在加载
 * 无网络
 * 已加载  gone
 */
public class FragmentBaiChuanShopping extends Fragment {
    @InjectView(R.id.fragment_bc_webview)
    WebView mFragmentBcWebview;
    @InjectView(R.id.fragment_bc_swipe)
    SwipeRefreshLayout mFragmentBcSwipe;
    @InjectView(R.id.fragment_bc_bt_load)
    Button mFragmentBcBtLoad;
    @InjectView(R.id.fragment_bc_relative)
    RelativeLayout mFragmentBcRelative;
    /**
     * Address set by initView and reloaded by the refresh gesture and the retry button.
     */
    private String url;
    private Shopping mShopping;
    private AlibcShowParams alibcShowParams;
    /**
     * Extra parameters sent with every trade page the bridge opens; initView builds a new map on
     * each call.
     */
    private Map<String, String> exParams;
    private int orderType = 0;//订单类型
    private AlibcTaokeParams alibcTaokeParams = null;//淘客参数,根据情况选填
    /**
     * Cleared by the first setUpData call, so that call's message is toasted only once per
     * fragment instance.
     */
    private boolean loading = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_baichuan_shopping, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached once here, while the page itself is loaded later by initView.
        mFragmentBcSwipe.setColorSchemeResources(R.color.babyM_Topic);
        mFragmentBcSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFragmentBcWebview.loadUrl(url);
                // The spinner is hidden after a fixed 1000 ms, not when the page finishes loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFragmentBcSwipe.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        mFragmentBcBtLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the no-network panel reloads and shows the WebView again without
                // checking connectivity first; a main-frame failure swaps the panel back in
                // through onReceivedError.
                mFragmentBcWebview.loadUrl(url);
                mFragmentBcRelative.setVisibility(View.GONE);
                mFragmentBcSwipe.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Rebuilds the page state from scratch; it runs on both hide and show, so each call
     * reconfigures the WebView, clears its cache and reloads the address.
     */
    private void initView() {

        if ("http://api.app.example/app".equals("http://api.app.example/app")) {//现在用的正式服务器
            url = "https://shop.company.example/index/goods/index";
        } else {
            //测试服务器
            url = "http://test.company.example/index/goods/index";
        }
        boolean networkConnected = Utils.isNetworkConnected(getActivity());
        // The no-network panel and the swipe container are shown one at a time: whichever one is
        // made visible, the other is hidden.
        if (networkConnected) {//有网络
            mFragmentBcRelative.setVisibility(View.GONE);
            mFragmentBcSwipe.setVisibility(View.VISIBLE);
        } else {//没有网络
            mFragmentBcRelative.setVisibility(View.VISIBLE);
            mFragmentBcSwipe.setVisibility(View.GONE);
        }
        //页面打开方式
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);

        //设置自己的参数
        exParams = new HashMap<>();
        //必填
        exParams.put("isv_code", "appisvcode");
        //选填
        exParams.put("alibaba", "阿里巴巴");
        //淘客参数,根据情况选填
        alibcTaokeParams = new AlibcTaokeParams();
        //必填
        alibcTaokeParams.setPid("YOUR_PID");
        //非必填
        alibcTaokeParams.setUnionId("0");
        alibcTaokeParams.setSubPid("0");
        WebSettings setting = mFragmentBcWebview.getSettings();
        //设置允许JS执行
        setting.setJavaScriptEnabled(true);
        //设置支持文件访问
        setting.setAllowFileAccess(true);
        //设置支持图片显示
        setting.setBlockNetworkImage(false);
        // LOAD_DEFAULT here undoes the cache-first mode that a back navigation switches to in
        // mHandler.
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setDomStorageEnabled(true);
        setting.setBuiltInZoomControls(false);
        mFragmentBcWebview.setWebViewClient(new webViewClient());
        // clearCache(true) drops disk files as well, so each initView load fetches the page
        // afresh.
        mFragmentBcWebview.clearCache(true);
        mFragmentBcWebview.loadUrl(url);
        // The bridge object is exposed to page scripts under the name shop; its methods use the
        // show, taoke and extra parameters built above.
        mFragmentBcWebview.addJavascriptInterface(mShopping = new Shopping(), "shop");
        mFragmentBcWebview.setWebChromeClient(new MyWebChromClient());
        mFragmentBcWebview.requestFocusFromTouch();
        mFragmentBcWebview.setOnKeyListener(new View.OnKeyListener() {// webview里面返回直接返回到webview上一页
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes both the down and up events of Back while the WebView has history, but
                // posts the go-back message only on the down event, so one press goes back one
                // page; without history it returns false and Back reaches the activity.
                boolean isback = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && mFragmentBcWebview.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mHandler.sendEmptyMessage(1);
                    }
                    isback = true;
                }
                return isback;
            }
        });
        mFragmentBcWebview.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 解决webView的累啊内嵌套在swipfreshlayout里面时，上下滑动出现的bug
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each touch-down, pull-to-refresh is enabled only when the page is at its top
                // (scrollY 0); at scrollY 300, for example, it is disabled so a downward drag
                // scrolls the page instead of refreshing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //判断滑动的距离
                        if (mFragmentBcWebview.getScrollY() <= 0) {
                            //启用swip刷新
                            mFragmentBcSwipe.setEnabled(true);

                        } else {
                            mFragmentBcSwipe.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                }

                // Returning false leaves the event to the WebView, so scrolling and taps still
                // work.
                return false;
            }
        });
    }

    /**
     * Message 1, sent by the key listener, switches to cache-first loading before going back so
     * the previous page comes from cache where possible; other what values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mFragmentBcWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    mFragmentBcWebview.goBack();
                    break;
            }

        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs initView on every visibility change, hidden or shown, so the page is reloaded each
        // time.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name, so analytics counts the time between resume and
        // pause.
        MobclickAgent.onPageStart("BaiChuanShopping");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaiChuanShopping");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * 淘宝SDK回调
     */
    class DemoTradeCallback implements AlibcTradeCallback {
        @Override
        public void onTradeSuccess(AlibcTradeResult tradeResult) {
            // Only cart and payment results produce a toast; any other result type passes
            // silently.
            if (tradeResult.resultType.equals(AlibcResultType.TYPECART)) {//加购成功
                Toast.makeText(getActivity(), "加购成功", Toast.LENGTH_SHORT).show();
            } else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {//购买成功
                Toast.makeText(getActivity(), "支付成功,成功订单号为" + tradeResult.payResult.paySuccessOrders, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            Toast.makeText(getActivity(), "电商SDK出错,错误码=" + errCode + " / 错误消息=" + errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 关联类
     * 供网页交互
     */

    public class Shopping {
        /**
         * 商品
         */
        @JavascriptInterface
        public void getGoodsId(String goodsId) {
            //打开商品详情
            AlibcBasePage detailPageage = new AlibcDetailPage(goodsId);

            // Opens the item's detail page with the shared parameters; each bridge call gets its
            // own callback instance.
            AlibcTrade.show(getActivity(), detailPageage, alibcShowParams, alibcTaokeParams, exParams, new DemoTradeCallback());
        }

        /**
         * 优惠券
         */
        @JavascriptInterface
        public void getCouponUrl(String coupon) {
            // The string from the page is used as the address of a generic Baichuan page.
            AlibcBasePage alibcBasePage = new AlibcPage(coupon);
            AlibcTrade.show(getActivity(), alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new DemoTradeCallback());
        }

        /**
         * 购物车
         */
        @JavascriptInterface
        public void getShoppingCar() {
            AlibcBasePage alibcBaseCartPage = new AlibcMyCartsPage();
            AlibcTrade.show(getActivity(), alibcBaseCartPage, alibcShowParams, alibcTaokeParams, exParams, new DemoTradeCallback());
        }

        /**
         * 订单
         */
        @JavascriptInterface
        public void getOrder() {
            // orderType is still 0 here, since nothing in this class assigns it.
            AlibcBasePage alibcBasePage = new AlibcMyOrdersPage(orderType, true);
            AlibcTrade.show(getActivity(), alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new DemoTradeCallback());
        }

        @JavascriptInterface
        public void setUpData(String data) {
            // 每次无网络时，访问有网络没有网络都会执行这个方法所以加个判断(当加载一次数据就会执行一次这个方法，所以loading初始值为true只会执行一次，下次访问非初始值不执行)
            if (loading) {
                Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                loading = false;
            }
        }
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links return false so this WebView loads them itself; any other
            // scheme goes to an ACTION_VIEW intent and returns true, so the WebView never tries to
            // load it, even when no app can handle it and the exception is swallowed.
            boolean isHave = false;
            //如果是这几个协议就使用本WebView加载
            if (url.startsWith("http:") || url.startsWith("https:")) {

            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该链接的应用
                }
                isHave = true;
            }
            return isHave;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures swap in the no-network panel; a failed image or script
            // leaves the page shown.
            if (request.isForMainFrame()) {
                mFragmentBcRelative.setVisibility(View.VISIBLE);
                mFragmentBcSwipe.setVisibility(View.GONE);
            }
            super.onReceivedError(view, request, error);
        }
    }


    private class MyWebChromClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms each alert at once without showing a dialog, so a script waiting on alert()
            // continues; returning true tells the WebView the alert was handled.
            result.confirm();
            return true;
        }
    }
}
