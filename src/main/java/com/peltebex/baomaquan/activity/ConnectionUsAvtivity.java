/*
 * Shows a web page whose title and URL come from the launching intent's title and url extras, with
 * a back icon that closes the screen. When checkNetWork reports false, the WebView is hidden and
 * tv_null is shown instead.
 */
package com.peltebex.baomaquan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;

/*联系我们
 */
public class ConnectionUsAvtivity extends BaseActivity {

    private WebView webView;
    private ImageView include_back_iv;
    private TextView include_text_tv;
    private TextView tv_null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_us);
        initView();
        if (checkNetWork()){
            tv_null.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }else {
            tv_null.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tv_null = (TextView) findViewById(R.id.tv_null);
        include_text_tv = (TextView) findViewById(R.id.include_text_tv);
        include_text_tv.setText(getIntent().getStringExtra("title"));
        webView=(WebView) findViewById(R.id.webView);
        include_back_iv = (ImageView)findViewById(R.id.include_back_iv);
        // The page is requested here whatever the network check in onCreate later decides; that
        // check only switches which view is visible.
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });
        include_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
