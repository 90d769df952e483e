/*
 * Shows a web page in a WebView with a title bar and keeps the screen on while open. The "keyint"
 * extra picks the content: 1 loads the day's knowledge page for the "keyString" id with sharing
 * hidden, and 2 loads the explanation page for a gadget id with sharing enabled. Any other value
 * loads nothing. Share results come back through onActivityResult, which passes them to
 * UMShareAPI. onResume and onPause report to MobclickAgent.
 */
package com.peltebex.baomaquan.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.utils.UMShareUtils;

public class WebHomeActivity extends AppCompatActivity {

    @InjectView(R.id.include_main_back_iv)
    ImageButton mBack;
    @InjectView(R.id.include_letter_iv)
    ImageButton mShare;
    @InjectView(R.id.include_main_text_tv)
    TextView mText;
    @InjectView(R.id.include5)
    RelativeLayout mLayout;
    @InjectView(R.id.webView)
    WebView mWebView;
    @InjectView(R.id.wpos_layout)
    RelativeLayout mWposLayout;
    private String msingleBUrl;
    private String mContent;
    private String mGadget_id;
    private String mSingleb;
    /**
     * Never assigned in the shown code.
     */
    private ViewGroup.LayoutParams params;
    private String sharemsingleBUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.inject(this);

        // 窗口常量不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.xuanzhong));
        }

        // 今日知识下方webview
        Intent intent = getIntent();
        // Defaults to 0, which matches neither case, leaving the WebView empty and the title
        // unset.
        int swIntent = intent.getIntExtra("keyint", 0);
        String swString = intent.getStringExtra("keyString");
        switch (swIntent) {
            case 1:
                // 返回键
                mBack.setImageResource(R.mipmap.back);
                // 分享键
                mShare.setImageResource(R.mipmap.share);
                // 去掉分享
                mShare.setVisibility(View.GONE);
                mText.setText("今日知识");
                String url = "http://api.app-server.example/app/FriendsHtml/knowledge/knowledge_today_id/" + swString;
                getData(url);
                mWebView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mSingleb = intent.getStringExtra("singleb");
                mGadget_id = intent.getStringExtra("gadget_id");
                mContent = intent.getStringExtra("content");
                // 返回键
                mBack.setImageResource(R.mipmap.back);
                // 分享键
                mShare.setImageResource(R.mipmap.share);
                mText.setText(mSingleb);
                // The page shown and the page shared differ only by an extra "/type/1" segment in
                // the path.
                msingleBUrl = "http://api.app-server.example/app/FriendsHtml/bExplain/gadget_id/" + mGadget_id
                        + "/bExplain.html";
                sharemsingleBUrl = "http://api.app-server.example/app/FriendsHtml/bExplain/gadget_id/" + mGadget_id
                        + "/type/1/bExplain.html";
                getData(msingleBUrl);
                mWebView.setVisibility(View.VISIBLE);
                break;
        }

    }

    // 配置webview并加载网页
    private void getData(String url) {
        // Enables JavaScript and file access and installs a client that keeps link navigation
        // inside this WebView.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 设置可是否支持缩放
        webSettings.setBuiltInZoomControls(false);
        mWebView.setWebViewClient(new webViewClient());
        mWebView.loadUrl(url);
    }

    @OnClick({R.id.include_main_back_iv, R.id.include_letter_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_main_back_iv:
                WebHomeActivity.this.finish();
                break;
            case R.id.include_letter_iv:
                // Shares the "/type/1" URL with the gadget name plus a suffix as title and the
                // "content" extra as text.
                UMShareUtils.share(this, sharemsingleBUrl, mSingleb + "-宝妈圈APP", mContent, null, mGadget_id, mWposLayout);
                break;
        }
    }

    // 分享回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so it can finish a share flow started
        // from onClick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
