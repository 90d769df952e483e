/*
 * Shows one detail page for search modes 0 and 1 in a web view and lets the user share it.
 * onCreate reads the extras, configures the web view and loads the page. The share click later
 * reuses the stored title, description, picture and share address, so these must be set in
 * onCreate first.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.utils.UMShareUtils;

/***
 *  用于能吃和能力中的webview详情页面
 */
public class EatWebActivity extends BaseActivity {

    @InjectView(R.id.eat_web_tv_title)
    TextView mEatWebTvTitle;
    @InjectView(R.id.eat_web_webview)
    WebView mEatWebWebview;
    @InjectView(R.id.activity_eat_web)
    RelativeLayout mActivityEatWeb;
    /**
     * The share address is the same detail path as the loaded page with "/type/1" appended; it is
     * used only for sharing.
     */
    private String mUri;
    private int mId;
    private String id;
    private String title;
    private String description;
    private String picurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_web);
        ButterKnife.inject(this);
        // A "mid" of 0 picks the first detail address; any other value, including the default 101
        // when the extra is absent, takes the else branch.
        mId = getIntent().getIntExtra("mid", 101);
        // id is read as a String extra and is put into both the loaded address and the share
        // address.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        mEatWebTvTitle.setText(title);
        description = getIntent().getStringExtra("description");
        picurl = getIntent().getStringExtra("picurl");
        WebSettings webSettings = mEatWebWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持JavaScript
        // JavaScript is on, but pages cannot reach local files or content-provider data.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setBuiltInZoomControls(false);//设置缩放按钮是否显示
        mEatWebWebview.setWebViewClient(new webViewClient());
        // Passing true also clears cached files on disk, so the page is fetched fresh.
        mEatWebWebview.clearCache(true);
        if (mId == 0) {
            mUri = "http://api.appserver.example/app/FriendsHtml/capableDetails/id/" + id + "/type/1";
            mEatWebWebview.loadUrl("http://api.appserver.example/app/FriendsHtml/capableDetails/id/" + id);
        } else {//能吃
            mUri = "http://api.appserver.example/app/FriendsHtml/edibleDetails/id/" + id + "/type/1";
            mEatWebWebview.loadUrl("http://api.appserver.example/app/FriendsHtml/edibleDetails/id/" +
                    id);
        }
    }

    @OnClick({R.id.eat_web_iv_back, R.id.eat_web_iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eat_web_iv_back://退出
                finish();
                break;
            case R.id.eat_web_iv_share://分享
                // The share title is the page title followed by the app-name suffix; the root
                // layout goes to UMShareUtils along with the text fields.
                UMShareUtils.share(EatWebActivity.this, mUri, title + "-宝妈圈APP", description, picurl, id, mActivityEatWeb);
                break;
        }
    }

    private class webViewClient extends WebViewClient {

        /**
         * Loading the URL here and returning true keeps every link inside this web view rather
         * than handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);// 使用当前WebView处理跳转
            return true;
        }
    }
}
