/*
 * Shows a user's profile page followed by a paged list of that user's entries. onCreate reads the
 * signed-in user's uid and token from preferences and the viewed uid from the intent, then getData
 * requests the profile. The network callbacks post raw JSON to mHandler with a what code, so
 * parsing and UI work run on the main thread. Code 2 builds the header and adapter and requests
 * page one, codes 0 and 1 finish a refresh or a load-more, and code 3 handles a follow or unfollow
 * reply. page and mData are shared by the list listeners, the requests and the handler.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.adapter.ForumLvAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.FriendsPersonalBean;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.forum.GetStickBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PersonalHomepageActivity extends BaseActivity {

    @InjectView(R.id.personal_listview)
    AutoListView mAutoListView;
    private ForumLvAdapter mForumLvAdapter;
    /**
     * token, like mUid, belongs to the signed-in user and comes from preferences. uid is the
     * profile being viewed and comes from the intent extra "uid".
     */
    private String token;
    private String uid;
    /**
     * Accumulates every loaded page. Load-more appends to it, while a refresh or a 255 result
     * clears it before requesting page 1. Row positions are mapped onto it in the item click
     * handler.
     */
    private List<GetStickBean.DataBean> mData = new ArrayList<>();
    /**
     * Page number sent with each list request. It starts at 1, is reset to 1 on refresh and is
     * incremented before each load-more request.
     */
    private int page = 1;
    private boolean mLogin;
    /**
     * Profile stored when the code-2 message arrives. Its isfollow string, with null read as 1, is
     * also flipped by the code-3 branch.
     */
    private FriendsPersonalBean.DataBean mDataBean;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is null when a list request failed. Gson returns null for a null string, and the
            // code 0/1 branch treats that as a failed response.
            String jsonStr = (String) msg.obj;
            Gson gson = new Gson();


            switch (msg.what) {
                case 2:
                    final FriendsPersonalBean bean = gson.fromJson(jsonStr, FriendsPersonalBean.class);
                    // Only status 200 builds the page. The header is added first, then the adapter
                    // is created and attached, and only after that is page one requested, because
                    // the code-0 reply writes into mForumLvAdapter.
                    if (bean.getStatus() == 200) {
                        setDataHead(bean);
                        setAapterData();
                        getData2(0);
                    } else {
                        Toast.makeText(PersonalHomepageActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    final PraiseStateBean PraiseStateBean = gson.fromJson(jsonStr, PraiseStateBean.class);
                    switch (PraiseStateBean.getStatus()) {
                        // Status -1 clears stored preferences and opens the login screen, and
                        // 500012 and 500013 leave the follow state unchanged. In every case the
                        // server message is still shown as a toast afterwards.
                        case -1:
                            SharedPrefsUtil.setClean(PersonalHomepageActivity.this);
                            startActivity(new Intent(PersonalHomepageActivity.this,LoginActivity.class));
                            break;
                        case 500013:
                            break;
                        case 500012:
                            break;
                        default:
                            /*
                            关注操作成功后切换关注状态
                             */
                            int parseInt1 = mDataBean.getIsfollow() == null ? 1 : Integer.parseInt(mDataBean.getIsfollow());
                            // Worked example: a null isfollow is read as 1 and becomes "0", "0"
                            // becomes "1", and any other number is left as it is; the adapter is
                            // then told its data changed.
                            switch (parseInt1) {
                                case 0:
                                    mDataBean.setIsfollow("1");
                                    break;
                                case 1:
                                    mDataBean.setIsfollow("0");
                                    break;
                            }
                            mForumLvAdapter.notifyDataSetChanged();
                            break;
                    }
                    Utils.showToast(PersonalHomepageActivity.this, PraiseStateBean.getMessage());
                    break;
                case 0:
                case 1:
                    GetStickBean mMeBean1 = gson.fromJson(jsonStr, GetStickBean.class);
                    // Failure path, including a null obj from a failed request. The pending
                    // refresh or load indicator is closed and a result size of 0 is reported for
                    // the current page.
                    if (mMeBean1 == null || mMeBean1.getStatus() != 200) {
                        switch (msg.what) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                        }
                        mAutoListView.setResultSize(0, page);
                    } else {
                        // New rows are appended, so a refresh depends on mData having been cleared
                        // before its request. The whole accumulated list, not just this page, is
                        // handed to the adapter.
                        mData.addAll(mMeBean1.getData());
                        List<GetStickBean.DataBean> data = mData;
                        switch (msg.what) {
                            case 0:
                                mAutoListView.onRefreshComplete();
                                break;
                            case 1:
                                mAutoListView.onLoadComplete();
                                break;
                        }
                        // This page's row count goes with the page number; a page of 10 rows on
                        // page 2 passes (10, 2).
                        mAutoListView.setResultSize(mMeBean1.getData().size(), page);
                        mForumLvAdapter.setHomeAdapterData(data, 3);
                    }
                    break;
            }
        }
    };
    /**
     * The signed-in user's uid from preferences, or an empty string when absent. It is compared
     * with uid to detect a user viewing their own page, and it is sent as user_id with list
     * requests.
     */
    private String mUid;

    /**
     * Creates the list adapter and attaches it. Item clicks open WebViewActivity for the tapped
     * row.
     */
    private void setAapterData() {
        mForumLvAdapter = new ForumLvAdapter(PersonalHomepageActivity.this);
        mAutoListView.setAdapter(mForumLvAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by 2 to index mData, so two rows are assumed to
                // come before the first entry. The profile head added in setDataHead is one of
                // them.
                GetStickBean.DataBean.FetchContentBean fetchContent = mData.get(position - 2).getFetchContent();
                Intent intent = new Intent(PersonalHomepageActivity.this, WebViewActivity.class);
                List<GetStickBean.DataBean.FetchContentBean.ImageBean> image = fetchContent.getImage();
                // Only the first image's large URL is passed, and only when the entry has images;
                // otherwise no picurl extra is set.
                if (image != null && image.size() > 0) {
                    GetStickBean.DataBean.FetchContentBean.ImageBean imageBean1 = image.get(0);
                    String picurl1 = imageBean1.getBig();
                    intent.putExtra("picurl", picurl1);
                }
                intent.putExtra("title", fetchContent.getTitle());
                // The description is cut to its first 20 characters: 35-character content passes
                // characters 0 to 19, while 12-character content passes whole.
                if (fetchContent.getContent().length() > 20) {
                    intent.putExtra("description", fetchContent.getContent().substring(0, 20));
                } else {
                    intent.putExtra("description", fetchContent.getContent());
                }
                intent.putExtra("id", fetchContent.getId());
                intent.putExtra("uid", fetchContent.getUid());
                intent.putExtra("tag", 1);
                // Uses request code 255. onActivityResult checks the result code instead, so the
                // list reloads only when WebViewActivity returns 255.
                startActivityForResult(intent, 255);
            }
        });
    }

    /**
     * Fills the profile header from the code-2 reply, wires its back icon and follow button, and
     * adds it to the list. It also stores the profile in mDataBean for the follow-reply branch of
     * mHandler.
     */
    private void setDataHead(FriendsPersonalBean bean) {
        mDataBean = bean.getData();

        View head = View.inflate(PersonalHomepageActivity.this, R.layout.personal_homepage_head, null);
        final ViewHolder holder = new ViewHolder(head);
        holder.mPersonalHomepageTextTv.setText(mDataBean.getNickname());
        holder.mIncludeBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageActivity.this.finish();
            }
        });
        holder.mPersonalHomepageHeadIv.setImageURI(mDataBean.getAvatar64());
        // The crown shows only when recommend is exactly "1"; null or any other value hides it.
        if (mDataBean.getRecommend() != null && mDataBean.getRecommend().equals("1")) {
            holder.mPersonalHomepageIvCrown.setVisibility(View.VISIBLE);
        } else {
            holder.mPersonalHomepageIvCrown.setVisibility(View.GONE);
        }


        holder.mPersonalHomepageEvelTv.setText(mDataBean.getTitle());
        String isfollow = mDataBean.getIsfollow();
        // A null isfollow counts as state 1. followState stays fixed for the life of this header,
        // and later clicks are tracked separately in clickState.
        final int followState = isfollow == null ? 1 : Integer.parseInt(isfollow);
        /*
        查看的是自己的主页时隐藏关注按钮
         */
        if (uid.equals(mUid)) {
            holder.mPersonalHomepageFollowerIv.setVisibility(View.INVISIBLE);
        }
        // Only an explicit "0" shows persion_unfollower; "1", null or anything else shows
        // persion_follower.
        if (isfollow != null && followState == 0) {
            holder.mPersonalHomepageFollowerIv.setImageResource(R.mipmap.persion_unfollower);
        } else {
            holder.mPersonalHomepageFollowerIv.setImageResource(R.mipmap.persion_follower);
        }
        // A one-element array lets the anonymous listener change the value. It counts clicks
        // modulo 2, and 0 means the button is back at the loaded state.
        final int[] clickState = new int[1];
        holder.mPersonalHomepageFollowerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is reread on every click, so signing in later takes effect
                // without rebuilding the header. When not logged in, a click only opens
                // LoginActivity.
                mLogin = SharedPrefsUtil.getValue(PersonalHomepageActivity.this, "login_state", false);
                if (mLogin) {
                    // From state 0 the first click posts to the follow endpoint, and from state 1
                    // to the unfollow endpoint; each further click alternates. For example, loaded
                    // state 1 gives unfollow, follow, unfollow. The image changes at once, before
                    // any reply. mHandler and 3 are passed along, and code 3 in mHandler is the
                    // branch that parses the follow reply.
                    switch (followState) {
                        case 0:
                            switch (clickState[0]) {
                                case 0:
                                    clickState[0] = 1;
                                    holder.mPersonalHomepageFollowerIv.setImageResource(R.mipmap.persion_follower);
                                    String unfollowService = "https://api.service.example/app/friends/follow";
                                    Utils.whetherfollow(PersonalHomepageActivity.this, unfollowService, uid, 0, 3, mHandler);
                                    break;
                                case 1:
                                    clickState[0] = 0;
                                    holder.mPersonalHomepageFollowerIv.setImageResource(R.mipmap.persion_unfollower);
                                    String follow = "https://api.service.example/app/friends/unfollow";
                                    Utils.whetherfollow(PersonalHomepageActivity.this, follow, uid, 0, 3, mHandler);
                                    break;
                            }
                            break;
                        case 1:
                            switch (clickState[0]) {
                                case 0:
                                    clickState[0] = 1;
                                    holder.mPersonalHomepageFollowerIv.setImageResource(R.mipmap.persion_unfollower);
                                    String unfollowService = "https://api.service.example/app/friends/unfollow";
                                    Utils.whetherfollow(PersonalHomepageActivity.this, unfollowService, uid, 0, 3, mHandler);
                                    break;
                                case 1:
                                    clickState[0] = 0;
                                    holder.mPersonalHomepageFollowerIv.setImageResource(R.mipmap.persion_follower);
                                    String follow = "https://api.service.example/app/friends/follow";
                                    Utils.whetherfollow(PersonalHomepageActivity.this, follow, uid, 0, 3, mHandler);
                                    break;
                            }
                            break;
                    }
                } else {
                    Intent intent = new Intent(PersonalHomepageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The status line joins pregnant and pos_city with " | ". Each count below puts its number
        // above its label on a second line.
        holder.mPersonalHomepageStatusTv.setText(mDataBean.getPregnant() + " | " + mDataBean.getPos_city());
        holder.mPersonalHomepageSignTv.setText(mDataBean.getSignature());
        holder.mPersonalHomepagePraise.setText(mDataBean.getCount() + "\n" + "获赞");
        holder.mPersonalHomepageInterest.setText(mDataBean.getFollow_count() + "\n" + "关注");
        holder.mPersonalHomepageFollower.setText(mDataBean.getFans() + "\n" + " 粉丝");
        // Passing false makes the header non-selectable, so taps on it are not handled as list
        // items.
        mAutoListView.addHeaderView(head, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepage);
        // Binding must happen before anything touches mAutoListView.
        ButterKnife.inject(this);
        mData = new ArrayList<>();
        // mUid and token must be read before getData and the later list requests, which send them
        // as parameters.
        mUid = SharedPrefsUtil.getValue(PersonalHomepageActivity.this, "user_uid", "");
        token = SharedPrefsUtil.getValue(this, "token", "");
        uid = getIntent().getStringExtra("uid");
        // Only the profile request starts here. The first list page is requested after the profile
        // arrives as message 2, and refreshData registers the pull and load listeners.
        getData();
        initView();
        refreshData();
    }

    /**
     * Pull-to-refresh restarts at page 1 with an emptied mData and reports as code 0. Load-more
     * advances page first and reports as code 1, so the handler knows which indicator to close.
     */
    private void refreshData() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mData.clear();
                getData2(0);
            }
        });
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                getData2(1);
            }
        });
    }

    /**
     * Requests one page of the viewed user's list and echoes `what` back as the message code. On
     * error a message with a null obj is still sent, so the matching indicator is closed either
     * way.
     */
    private void getData2(final int what) {
        OkHttpUtils
                .post()
                .url("https://api.service.example/app/friends/personaList")
                .addParams("uid", uid)
                .addParams("page", String.valueOf(page))
                .addParams("user_id", mUid)
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = null;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 255 reloads from page 1 as a refresh (code 0).
        if (resultCode == 255) {
            mData.clear();
            page = 1;
            getData2(0);
        }
    }

    /**
     * Fetches the profile. Success posts the body as code 2, while an error only shows a toast, so
     * the header, adapter and list then stay unbuilt.
     */
    private void getData() {
        OkHttpUtils
                .post()
                .url("https://api.service.example/app/friends/personal")
                .addParams("token", token)
                .addParams("uid", uid)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PersonalHomepageActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    private void initView() {

    }

    /**
     * Holds the head layout's views. Its constructor binds them to that inflated head view instead
     * of to the activity.
     */
    static class ViewHolder {
        @InjectView(R.id.personal_homepage_back_iv)
        ImageView mIncludeBackIv;
        @InjectView(R.id.personal_homepage_text_tv)
        TextView mPersonalHomepageTextTv;
        @InjectView(R.id.personal_homepage_head_iv)
        SimpleDraweeView mPersonalHomepageHeadIv;
        @InjectView(R.id.personal_homepage_follower_iv)
        ImageView mPersonalHomepageFollowerIv;
        @InjectView(R.id.personal_homepage_evel_tv)
        TextView mPersonalHomepageEvelTv;
        @InjectView(R.id.personal_homepage_status_tv)
        TextView mPersonalHomepageStatusTv;
        @InjectView(R.id.personal_homepage_sign_tv)
        TextView mPersonalHomepageSignTv;
        @InjectView(R.id.personal_homepage_praise)
        TextView mPersonalHomepagePraise;
        @InjectView(R.id.personal_homepage_interest)
        TextView mPersonalHomepageInterest;
        @InjectView(R.id.personal_homepage_follower)
        TextView mPersonalHomepageFollower;
        @InjectView(R.id.personal_homepage_iv_crown)
        ImageView mPersonalHomepageIvCrown;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
