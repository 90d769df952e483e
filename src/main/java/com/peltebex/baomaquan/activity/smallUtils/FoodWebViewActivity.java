/*
 * Shows a baby-food detail page, whose address comes in the "url" extra, under a fixed title and
 * can offer sharing. initView reads every extra before loading. A "type" of any value other than
 * -1 reveals the share button, and a share click then sends the stored share address, title,
 * description, image and id to UMShareUtils.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.utils.UMShareUtils;

/**
 * 宝宝辅食webView详情
 */
public class FoodWebViewActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.food_webview)
    WebView food_webview;
    @InjectView(R.id.btn_share)
    ImageView btn_share;
    /**
     * -1 is both the default and the marker for "no source given".
     */
    private int type = -1;//来源类型，不为-1时显示分享按钮
    private String shareUrl;//分享url
    private String id;
    private String imgUrl;
    private String url;
    private String title;
    private String description;
    @InjectView(R.id.parent_layout)
    View parent_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_webview);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", -1);
        // This only makes the button visible; without a type, the button keeps the visibility set
        // in the layout.
        if (type != -1) {
            btn_share.setVisibility(View.VISIBLE);
        }
        shareUrl = getIntent().getStringExtra("shareUrl");
        id = getIntent().getStringExtra("id");
        imgUrl = getIntent().getStringExtra("imgUrl");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        include_text_tv.setText("宝宝辅食");
        // A plain WebViewClient makes links open inside this web view rather than in an external
        // browser.
        food_webview.setWebViewClient(new WebViewClient());
        food_webview.loadUrl(url);
    }

    /**
     * The method is both the View.OnClickListener method and a ButterKnife target; the injector's
     * debounced listeners call it for the back and share icons.
     */
    @Override
    @OnClick({R.id.include_back_iv, R.id.btn_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back_iv: {
                finish();
                break;
            }
            case R.id.btn_share: {
                // Any extra that was not passed stays null and is handed to the share helper as
                // null.
                UMShareUtils.share(this, shareUrl, title, description, imgUrl, id, parent_layout);
                break;
            }
        }
    }
}
