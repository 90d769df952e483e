/*
 * Lists paged articles from the home page endpoint, with pull-to-refresh and load-more. getDatas
 * posts the token and current page, and the callback passes the body to mHandler. handleMessage
 * parses a GetStickBean, appends its data to mDataBeanList and hands the whole list to
 * ExpertAdapter. Refresh clears the list and resets page to 1, while load-more increments page and
 * sets mLoad so the reply can close the footer; a failed load-more takes page back. Tapping a row
 * opens WebViewActivity with that article's title, content, first image and id.
 */
package com.peltebex.baomaquan.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.adapter.ExpertAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.forum.GetStickBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.fullrefresh.PullToRefreshLayout;
import com.peltebex.baomaquan.view.fullrefresh.PullableListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeExpertActivity extends BaseActivity {

    @InjectView(R.id.include_back_iv)
    ImageView mIncludeBackIv;
    @InjectView(R.id.include_text_tv)
    TextView mIncludeTextTv;
    @InjectView(R.id.home_expert_refresh)
    PullToRefreshLayout mExpertRefresh; // 上拉加载
    @InjectView(R.id.home_expert_lv)
    PullableListView mHomeExpertLv; // 达人学堂列表
    private List<GetStickBean.DataBean> mDataBeanList; // 数据源集合
    private ExpertAdapter mExperAdapter; // 达人学堂适配器
    /**
     * Next page to request. Refresh resets it to 1, load-more adds one, and a failed load-more
     * takes it back.
     */
    private int page = 1; // 首页page
    /**
     * Set only between a load-more request and its reply, so the callbacks know to close the
     * load-more footer.
     */
    private boolean mLoad = false; // 判断是否是上拉加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_expert);
        ButterKnife.inject(this);
        mDataBeanList = new ArrayList<>();
        // 设置图标
        Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.mipmap.home_daren);
        ImageSpan imgSpan2 = new ImageSpan(this, b2);
        SpannableString spanString2 = new SpannableString("icon");
        // The four-character placeholder is covered entirely by the image span, from 0 to 4, so
        // the title shows only the icon.
        spanString2.setSpan(imgSpan2, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mIncludeTextTv.setText(spanString2);
        mExperAdapter = new ExpertAdapter(this);
        mHomeExpertLv.setAdapter(mExperAdapter);
        getDatas();
        // 下拉刷新
        mExpertRefresh.setOnRefreshListener(
                new PullToRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                        // Cleared before the request, so the reply's items replace the old ones
                        // rather than follow them.
                        mDataBeanList.clear();
                        page = 1;
                        getDatas();
                        // Called right after the request starts, not when the reply arrives, so
                        // the refresh indicator closes before the new data shows.
                        mExpertRefresh.refreshFinish(0);
                    }

                    @Override
                    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                        mLoad = true;
                        page++;
                        getDatas();
                    }
                });
    }


    /**
     * 请求数据
     */

    private void getDatas() {
        String token = SharedPrefsUtil.getValue(this, "token", "");
        // Besides token and page, the request sends the fixed values type 1, from 2 and version 1.
        OkHttpUtils.post().url("https://api.bmqapp.com/app/Home/homePage")
                .addParams("token", token)
                .addParams("page", String.valueOf(page))
                .addParams("type", "1")
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a failed load-more is undone: page goes back so the next attempt
                        // asks for the same page, for example page 3 fails and returns to 2.
                        // Success passes 0 to loadmoreFinish and failure passes 1.
                        if (mLoad) {
                            mLoad = false;
                            page--;
                            mExpertRefresh.loadmoreFinish(1);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * 处理网络请求返回的数据
     */

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    // Gson returns null for an empty body, and that case is handled like a bad
                    // status.
                    final GetStickBean stickBean = gson.fromJson(str, GetStickBean.class);
                    if (stickBean != null && stickBean.getStatus() == 200) {
                        // New items are appended, so after page 2 the adapter holds pages 1 and 2
                        // together.
                        mDataBeanList.addAll(stickBean.getData());
                        final List<GetStickBean.DataBean> dataBeanList = mDataBeanList;
                        mExperAdapter.setData(dataBeanList, 2);
                        if (mLoad) {
                            mLoad = false;
                            mExpertRefresh.loadmoreFinish(0);
                        }
                        // Registered again on each successful reply. It reads mDataBeanList
                        // itself, so a tapped position indexes the full appended list.
                        mHomeExpertLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(HomeExpertActivity.this, WebViewActivity.class);
                                intent.putExtra("title", dataBeanList.get(position).getFetchContent().getTitle());
                                intent.putExtra("description", dataBeanList.get(position).getFetchContent().getContent());
                                // picurl is added only when the article has at least one image,
                                // and it is then the first image's big version.
                                if (dataBeanList.get(position).getFetchContent().getImage().size() > 0) {
                                    intent.putExtra("picurl", dataBeanList.get(position).getFetchContent().getImage().get(0).getBig());
                                }
                                intent.putExtra("tag",1);
                                // 传入资讯id,请求详情使用
                                intent.putExtra("id", dataBeanList.get(position).getFetchContent().getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        // On a bad status or empty body, the footer is closed as failed and the
                        // server message, if any, is shown as a toast.
                        mExpertRefresh.loadmoreFinish(1);
                        if (stickBean != null) {
                            Utils.showToast(HomeExpertActivity.this, stickBean.getMessage());
                        }
                    }

                    break;
                default:
                    break;
            }

        }
    };

    // 点击左上角返回
    @OnClick(R.id.include_back_iv)
    public void onClick() {
        finish();
    }
}
