/*
 * Shows a rules page from the server in an embedded WebView, with a back icon that closes the
 * screen.
 */
package com.peltebex.baomaquan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.base.BaseActivity;

public class RuleWebviewActivity extends BaseActivity {

    @InjectView(R.id.rule_webview)
    WebView mWebView;
    @InjectView(R.id.rule_back_iv)
    ImageView releBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_webview);
        ButterKnife.inject(this);
        // With a plain WebViewClient set, links open inside this WebView and are not handed to an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl("http://api.app-server.example/app/FriendsHtml/scoreRule");
        // Closing the activity is the only action of the back icon; the WebView keeps no history
        // handling of its own here.
        releBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
