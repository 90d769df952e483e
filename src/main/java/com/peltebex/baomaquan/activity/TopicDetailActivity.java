/*
 * Shows one forum topic, given by the "topic_id" intent extra. A header of background, logo, name,
 * counts and pinned post titles comes from the detail endpoint, and a paged post list from the
 * topicList endpoint is filtered by a type picked with radio buttons. Both requests send the
 * stored token and uid, and their success callbacks pass the raw JSON to mHandler, which parses it
 * and fills the views. A list request for page 1 increments listGeneration and tags its results
 * with it, so results from a replaced list load are dropped. Swipe refresh, a 255 result from a
 * child screen and the radio buttons reset page and mDataBeen; reaching the bottom loads the next
 * page.
 */
package com.peltebex.baomaquan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.adapter.ForumLvAdapter;
import com.peltebex.baomaquan.adapter.ZhiDingAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.TopicDetailBean;
import com.peltebex.baomaquan.bean.forum.GetStickBean;
import com.peltebex.baomaquan.listener.ScrollViewInterface;
import com.peltebex.baomaquan.listener.ScrollViewListener;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.peltebex.baomaquan.view.MyScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TopicDetailActivity extends BaseActivity {


    @InjectView(R.id.topic_detail_tv_load)
    TextView mLoad;
    @InjectView(R.id.detail_swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.detail_scrollView)
    MyScrollView mScrollView;
    @InjectView(R.id.topic_detail_backgroud_iv)
    SimpleDraweeView mTopicDetailBackgroudIv;
    @InjectView(R.id.topic_detail_back_iv)
    ImageView mTopicDetailBackIv;
    @InjectView(R.id.topic_detail_head_iv)
    SimpleDraweeView mTopicDetailHeadIv;
    @InjectView(R.id.topic_detail_type_name_tv)
    TextView mTopicDetailTypeNameTv;
    @InjectView(R.id.topic_detail_participants_tv)
    TextView mTopicDetailParticipantsTv;
    @InjectView(R.id.topic_detail_invitation_tv)
    TextView mTopicDetailInvitationTv;
    @InjectView(R.id.topic_detail_head_lv)
    ListView mTopicDetailHeadLv;
    @InjectView(R.id.topic_detail_view)
    View mTopicDetailView;
    @InjectView(R.id.topic_detail_whole_rb)
    RadioButton mTopicDetailWholeRb;
    @InjectView(R.id.topic_detail_essence_rb)
    RadioButton mTopicDetailEssenceRb;
    @InjectView(R.id.topic_detail_new_rb)
    RadioButton mTopicDetailNewRb;
    @InjectView(R.id.topic_detail_rg)
    RadioGroup mTopicDetailRg;
    @InjectView(R.id.topic_detail_foot_lv)
    MyQuestionsSituationLv mTopicDetailFootLv;
    @InjectView(R.id.topic_detail_quiz_iv)
    ImageView mTopicDetailQuizIv;
    @InjectView(R.id.rl_gone_title)
    View rl_gone_title;
    @InjectView(R.id.topic_detail_gone_back_iv)
    ImageView topic_detail_gone_back_iv;
    @InjectView(R.id.topic_detail_gone_title)
    TextView topic_detail_gone_title;
    /**
     * Replaced by a new adapter each time header data arrives, so it only holds the latest pinned
     * titles.
     */
    private ZhiDingAdapter mAdapter;
    private WindowManager mWindowManager;
    /**
     * Both stay 0 until onWindowFocusChanged measures the title bar, so until then any scroll with
     * y above 0 shows the bar.
     */
    private int rl_gone_hight = 0;
    private int height = 0;

    /**
     * Created when the activity is built, so handleMessage runs on that thread's looper. what is 1
     * for header JSON, and 2 for list JSON with the request's generation in arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String json = (String) msg.obj;
                    Gson gson = new Gson();
                    TopicDetailBean topicDetailBean = null;
                    try {
                        // Bad JSON leaves topicDetailBean null, and the header is then left as it
                        // was.
                        topicDetailBean = gson.fromJson(json, TopicDetailBean.class);
                    } catch (JsonSyntaxException e) {
                    }
                    if (topicDetailBean != null && topicDetailBean.getStatus() == 200
                            && topicDetailBean.getData() != null) {
                        setdatalv1(topicDetailBean);
                    }
                    break;
                case 2:
                    // Drops results from an older list load. Example: Whole is loading with
                    // generation 2 and the user taps Essence, so generation becomes 3; the late
                    // Whole reply has arg1 2, which is not 3, and is ignored.
                    if (msg.arg1 != listGeneration) {
                        break;
                    }
                    String json2 = (String) msg.obj;
                    Gson gson2 = new Gson();
                    GetStickBean forumHotBean = gson2.fromJson(json2, GetStickBean.class);
                    // Success appends this page, stops the spinner and sets the footer label from
                    // the size of this page alone, not the total.
                    if (forumHotBean != null && forumHotBean.getStatus() == 200) {
                        setdatalv2(forumHotBean);
                        mSwipeRefreshLayout.setRefreshing(false);
                        setResultSize(forumHotBean.getData().size());
                        mScrollView.loadingComponent();
                    } else {
                        // This status stops the spinner without touching the footer label.
                        if (forumHotBean != null && forumHotBean.getStatus() == -100096) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mScrollView.loadingComponent();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // For any other failure, "no data" is shown only when nothing has
                            // loaded yet, so rows from earlier pages keep their label.
                            if (mForumLvAdapter.getCount() == 0) {
                                setResultSize(0);
                            }
                            mScrollView.loadingComponent();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sent as the list "type" parameter: "1", "2" or "3", set by the whole, essence and new radio
     * buttons.
     */
    private String type = "1";
    /**
     * Grows with each page, and item clicks index it by list position, so it must hold the same
     * rows, in the same order, that the adapter was last given.
     */
    private List<GetStickBean.DataBean> mDataBeen;
    private ForumLvAdapter mForumLvAdapter;
    private String mToken;
    private String mUid;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Must follow setContentView, since injection looks views up in the layout that has just
        // been set.
        ButterKnife.inject(this);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 初始化数据以及参数
        mDataBeen = new ArrayList<GetStickBean.DataBean>();
        mForumLvAdapter = new ForumLvAdapter(TopicDetailActivity.this);
        mTopicDetailFootLv.setAdapter(mForumLvAdapter);
        setScrollListener();

        // 获取token和uid
        mToken = SharedPrefsUtil.getValue(this, "token", "");
        mUid = SharedPrefsUtil.getValue(this, "user_uid", "");

        // The header and list requests run at the same time and do not depend on each other.
        getDatas();
        getDatas2();



        mSwipeRefreshLayout.setColorSchemeResources(R.color.babyM_Topic);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page goes back to 1 before the list request, so getDatas2 starts a new
                // generation and results still in flight from the old load are ignored.
                page = 1;
                mDataBeen.clear();
                getDatas();
                getDatas2();
            }
        });

        mTopicDetailFootLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(TopicDetailActivity.this, WebViewActivity.class);
                // position indexes mDataBeen directly, which works because the adapter is fed that
                // same list.
                GetStickBean.DataBean.FetchContentBean fetchContent = mDataBeen.get(position).getFetchContent();
                List<GetStickBean.DataBean.FetchContentBean.ImageBean> image = fetchContent.getImage();

                if (image != null && image.size() > 0) {
                    intent.putExtra("picurl", image.get(0).getBig());
                }

                intent.putExtra("title", fetchContent.getTitle());
                // The description is capped at 20 characters: content of 35 characters becomes its
                // first 20, and content of 20 or fewer is sent whole.
                if (fetchContent.getContent().length() > 20) {

                    intent.putExtra("description", fetchContent.getContent().substring(0, 20));
                } else {
                    intent.putExtra("description", fetchContent.getContent());
                }

                intent.putExtra("id", fetchContent.getId());
                intent.putExtra("uid",fetchContent.getUid());
                intent.putExtra("tag", 1);
                // onActivityResult reacts to the result code only and does not check this request
                // code.
                startActivityForResult(intent, 1558);
            }
        });
    }

    /**
     * With pageSize 10: 0 gives "no data", 1 to 9 give "load full" and 10 gives "more". Any size
     * above 10 leaves the label unchanged.
     */
    public void setResultSize(int resultSize) {
        if (resultSize == 0) {
            mLoad.setText(R.string.no_data);
        } else if (resultSize > 0 && resultSize < pageSize) {
            mLoad.setText(R.string.load_full);
        } else if (resultSize == pageSize) {
            mLoad.setText(R.string.more);
        }
    }


    private void setScrollListener() {
        // Each bottom-reached callback asks for one more page. Nothing here checks whether the
        // last page came back short.
        mScrollView.setScrollViewInterface(new ScrollViewInterface() {
            @Override
            public void inBottom() {
                page++;
                getDatas2();
            }
        });
        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollListener(int x, int y, int oldx, int oldy) {
                // With a 120 px bar on a 1920 px display, height is 1800. At y = 500 the bar
                // shows, and at y = 100 (not above 120, and below 1800) it hides.
                if (y > rl_gone_hight) {// 相对于屏幕顶部的距离
                    rl_gone_title.setVisibility(View.VISIBLE);
                } else if (y < height) {
                    rl_gone_title.setVisibility(View.GONE);
                }
            }
        });
    }
/**
 * Starts at 1 and is increased by infinite scroll. Every reset sets it back to 1 before the list
 * is fetched again.
 */
private int page = 1;
    /**
     * Compared in setResultSize with the size of each returned page, to pick the footer label.
     */
    private int pageSize = 10;
    private int index = 0;
    /**
     * Increased for each page-1 list request. Callbacks compare their own copy with it to spot
     * results from a load that has since been replaced.
     */
    private int listGeneration = 0;

    private void setdatalv2(GetStickBean forumHotBeanBean) {

        // Appends to the whole list and passes it all to the adapter with the argument 4, so the
        // adapter always gets every row loaded so far.
        mDataBeen.addAll(forumHotBeanBean.getData());
        List<GetStickBean.DataBean> dataBeen = mDataBeen;

        mForumLvAdapter.setHomeAdapterData(dataBeen,4);
    }

    private void setdatalv1(TopicDetailBean topicDetailBean) {
        final TopicDetailBean.DataBean dataBean = topicDetailBean.getData();
        // postBeen is final so the click listener below keeps the posts from this reply. After a
        // refresh, a new listener holds the new list.
        final List<TopicDetailBean.DataBean.PostBean> postBeen = dataBean.getPost();
        TopicDetailBean.DataBean.TopicBean topic = dataBean.getTopic();
        mTopicDetailBackgroudIv.setImageURI(topic.getBackground());
        mTopicDetailHeadIv.setImageURI(topic.getLogo());
        mTopicDetailTypeNameTv.setText(topic.getName());
        topic_detail_gone_title.setText(topic.getName());
        mTopicDetailParticipantsTv.setText("参与人数:" + topic.getRead_count());
        mTopicDetailInvitationTv.setText("帖子:" + topic.getWeibo_num());
        List<String> arrayList = new ArrayList<>();
        // Collects just the post titles in server order, so row position matches the index into
        // postBeen.
        for (TopicDetailBean.DataBean.PostBean pb : postBeen) {
            arrayList.add(pb.getTitle());
        }
        mAdapter = new ZhiDingAdapter(this);
        mTopicDetailHeadLv.setAdapter(mAdapter);

        mAdapter.notifyAndRefresh(arrayList);
        mTopicDetailHeadLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String id1 = postBeen.get(position).getId();
                Intent intent = new Intent(TopicDetailActivity.this, WebViewActivity.class);
                intent.putExtra("tag", 1);
                intent.putExtra("id", id1);
                startActivity(intent);
            }
        });
    }



    /**
     * Any child screen that returns 255 causes a full reload of the header and of page 1 of the
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==255){
            mDataBeen.clear();
            page=1;
            getDatas();
            getDatas2();
        }
    }


/**
 * Reads topic_id from the intent on each call. Example: a refresh with listGeneration 4 sets page
 * 1 and raises it to 5, while a later scroll with page 2 keeps 5, so both share one generation.
 */
private void getDatas2() {
        String topic_id = getIntent().getStringExtra("topic_id");
        if (page == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
    OkHttpUtils.post().url("http://api.forum-app.example/app/friends/topicList")
            .addParams("page",String.valueOf(page))
            .addParams("topic_id",topic_id)
            .addParams("uid",mUid)
            .addParams("type",type)
            .addParams("token",mToken)
            .addParams("from","2")
            .addParams("version","1")
            .build().execute(new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failure from a replaced load is ignored, so it cannot stop a newer spinner or
            // change the label.
            if (generation != listGeneration) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(false);
            if (mForumLvAdapter.getCount() == 0) {
                setResultSize(0);
            }
            mScrollView.loadingComponent();
        }

        @Override
        public void onResponse(String response, int id) {
            // Passes the raw body on to the handler, where the parsing and all view updates take
            // place.
            Message message = new Message();
            message.what = 2;
            message.arg1 = generation;
            message.obj = response;
            mHandler.sendMessage(message);
        }
    });
}

    /**
     * onError is empty, so a failed header request leaves the header as it was and the spinner is
     * stopped only by the list request.
     */
    private void getDatas() {
       String topic_id = getIntent().getStringExtra("topic_id");
        OkHttpUtils.post().url("http://api.forum-app.example/app/friends/detail")
                .addParams("token",mToken)
                .addParams("topic_id",topic_id)
                .addParams("from","2")
                .addParams("version","1")
        .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Message message = new Message();
                message.obj = response;
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * The two back buttons close the screen. The radio buttons clear the rows, go back to page 1,
     * set the type and reload only the list, not the header. The quiz image opens the posting
     * screen when login_state is true, and the login screen otherwise.
     */
    @OnClick({R.id.topic_detail_back_iv, R.id.topic_detail_whole_rb, R.id.topic_detail_essence_rb, R.id.topic_detail_new_rb, R.id.topic_detail_quiz_iv, R.id.topic_detail_gone_back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_detail_back_iv:
            case R.id.topic_detail_gone_back_iv:
                finish();
                break;
            case R.id.topic_detail_whole_rb:
                // 全部
                mDataBeen.clear();
                page = 1;
                type = "1";
                getDatas2();
                break;
            case R.id.topic_detail_essence_rb:
                // 精华
                mDataBeen.clear();
                page = 1;
                type = "2";
                getDatas2();
                break;
            case R.id.topic_detail_new_rb:
                // 最新
                mDataBeen.clear();
                page = 1;
                type = "3";
                getDatas2();
                break;
            case R.id.topic_detail_quiz_iv:
                boolean state = SharedPrefsUtil.getValue(TopicDetailActivity.this, "login_state", false);
                if (state) {
                    Intent intent = new Intent(TopicDetailActivity.this, PostCircleActivity.class);
                    intent.putExtra("name", mTopicDetailTypeNameTv.getText().toString());
                    intent.putExtra("topic_id", getIntent().getStringExtra("topic_id"));
                    startActivity(intent);
                    // This screen closes after opening the posting screen, so returning from there
                    // does not come back here.
                    finish();
                } else {
                    startActivity(new Intent(TopicDetailActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Measures on gaining focus because the title bar has been laid out by then; before that its
     * height is 0. height is the display height minus the bar height.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            rl_gone_hight = rl_gone_title.getHeight();
            height = mWindowManager.getDefaultDisplay().getHeight() - rl_gone_hight;
        }
    }


}
