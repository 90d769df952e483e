// Stand-in for the Alibaba Baichuan (Taobao trade) SDK: AlibcTrade.
// The Taobao client and its trade pages can't be had here, so nothing is opened
// (nothing outside the app either): every show(...) answers the callback with a failure.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    /** Error code given to the callback when no trade page can be shown. */
    public static final int ERR_NOT_AVAILABLE = -1;

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams,
                            final AlibcTradeCallback callback) {
        if (callback == null) {
            return;
        }
        // 回调总在主线程（调用方常在 JavascriptInterface 线程里调用）
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ERR_NOT_AVAILABLE, "淘宝交易页面在此不可用");
            }
        });
    }
}
