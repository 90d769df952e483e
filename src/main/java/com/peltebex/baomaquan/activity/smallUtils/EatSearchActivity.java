/*
 * Runs one of three keyword searches, chosen by the "id" extra. Modes 0 and 1 use their own search
 * and hot-word addresses, fill a hot-word grid and open hits in EatWebActivity; mode 2 searches
 * live details, hides the hot-word area and opens hits in LiveDetailsActivity. Tapping the search
 * text clears both result lists and posts the trimmed keyword. The string reply passes through
 * mHandler, which parses it with Gson and either fills the shared adapter or, for exactly one hit,
 * opens that item's detail screen at once. A sequence number lets only the newest search's reply
 * reach the handler.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.directbradcast.LiveDetailsActivity;
import com.peltebex.baomaquan.adapter.EatListAdapter;
import com.peltebex.baomaquan.adapter.HomeDataSelectedAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.EatListBean;
import com.peltebex.baomaquan.bean.SearchHotBean;
import com.peltebex.baomaquan.bean.directbroadcast.NewLiveDetailsSearchBean;
import com.peltebex.baomaquan.view.Search_EditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 能力搜索，能吃搜索
 */
public class EatSearchActivity extends BaseActivity {

    @InjectView(R.id.eat_search_back)
    ImageView mEatSearchBack;
    @InjectView(R.id.eat_search_editText)
    Search_EditText mEatSearchEditText;
    @InjectView(R.id.eat_search_num)
    TextView mEatSearchNum;
    @InjectView(R.id.eat_search_listview)
    ListView mEatSearchListview;
    @InjectView(R.id.eat_search_null)
    RelativeLayout mEatSearchNull;
    @InjectView(R.id.eat_search_GV)
    GridView mGridView;
    @InjectView(R.id.eat_search_isShow)
    RelativeLayout mEatSearchIsShow;
    @InjectView(R.id.eat_search_text)
    TextView eat_search_text;
    /**
     * One adapter serves every mode: the handler gives it data plus mId, or searchLiveData through
     * the three-argument overload.
     */
    private EatListAdapter adapter;
    /**
     * Holds the results for modes 0 and 1. It is cleared before each search, so in the one-hit
     * case index 0 is that hit.
     */
    private List<EatListBean.DataBean> data;
    //直播详情搜索页面数据
    private List<NewLiveDetailsSearchBean.DataBean> searchLiveData;
    private String searchUri;//搜索地址
    private String hotUri;//热搜地址
    /**
     * Holds the mode read from the "id" extra. It picks the addresses in onCreate, the message
     * code in getDatas and the target screen for list taps.
     */
    private int mId;
    //最近一次搜索请求的序号
    private int mSearchSeq;

    /**
     * The Handler is created while the activity is being built, so it binds to the main looper and
     * handleMessage runs on the UI thread, where views may be changed. Codes: 1 is a mode 0/1
     * result, 2 is hot words, 3 is a mode 2 result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    EatListBean dataBean = gson.fromJson(String.valueOf(msg.obj), EatListBean.class);
                    // A null bean or any status other than 200 falls to the else branch and shows
                    // the empty-result layout.
                    if (dataBean != null && dataBean.getStatus() == 200) {
                        mEatSearchNum.setText("共有" + dataBean.getData().size() + "条搜索结果:");
                        data.addAll(dataBean.getData());
                        // Exactly one hit skips the list and opens its detail page directly,
                        // passing the mode as "mid" so EatWebActivity picks the matching detail
                        // address.
                        if (dataBean.getData().size() == 1) {
                            Intent intent = new Intent(EatSearchActivity.this, EatWebActivity.class);
                            intent.putExtra("mid", mId);
                            intent.putExtra("id", data.get(0).getId());
                            intent.putExtra("title", data.get(0).getTitle());
                            intent.putExtra("description", data.get(0).getContent());
                            intent.putExtra("picurl", data.get(0).getImg());
                            startActivity(intent);
                        } else {
                            // Zero hits also land here: the count text shows 0 and the adapter
                            // gets the empty list. With three hits, the count shows 3 and all
                            // three rows appear.
                            adapter.setListDatas(data, mId);
                        }
                    } else {
                        mEatSearchNull.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    Gson hotGson = new Gson();
                    SearchHotBean searchHotBean = hotGson.fromJson(String.valueOf(msg.obj),
                            SearchHotBean.class);
                    final ArrayList<String> list = (ArrayList<String>) searchHotBean.getData();
                    mGridView.setAdapter(new HomeDataSelectedAdapter(
                            EatSearchActivity.this, R.layout.item_search_hot, list));
                    // Tapping a hot word only fills the edit box; the user still has to tap the
                    // search text to run it.
                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int
                                position, long id) {
                            mEatSearchEditText.setText(list.get(position));
                        }
                    });
                    break;
                case 3:
                    Gson parkAndLiveGson = new Gson();
                    NewLiveDetailsSearchBean newLiveDetailsSearchBean = parkAndLiveGson.fromJson
                            (String.valueOf(msg.obj), NewLiveDetailsSearchBean.class);
                    if (newLiveDetailsSearchBean != null && newLiveDetailsSearchBean.getStatus
                            () == 200) {
                        mEatSearchNum.setText("共有" + newLiveDetailsSearchBean.getData().size() +
                                "条搜索结果:");
                        searchLiveData.addAll(newLiveDetailsSearchBean.getData());
                        // Uses the same one-hit shortcut as code 1, but into the live detail
                        // screen, passing the item's class id as "forum_id" and its id as
                        // "sowing_id".
                        if (newLiveDetailsSearchBean.getData().size() == 1) {
                            NewLiveDetailsSearchBean.DataBean parkDataBean = newLiveDetailsSearchBean
                                    .getData().get(0);
                            Intent intent = new Intent(EatSearchActivity.this, LiveDetailsActivity
                                    .class);
                            intent.putExtra("forum_id", parkDataBean.getClass_id());
                            intent.putExtra("sowing_id", parkDataBean.getId());
                            startActivity(intent);
                        } else {
                            adapter.setListDatas(searchLiveData, mId, "");
                        }
                    } else {
                        mEatSearchNull.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_search);
        ButterKnife.inject(this);
        data = new ArrayList<>();
        searchLiveData = new ArrayList<>();
        adapter = new EatListAdapter(this);
        mEatSearchListview.setAdapter(adapter);
        // When the extra is absent the value is 10, which matches no case below, so no address is
        // set and no hot-word request is sent.
        mId = getIntent().getIntExtra("id", 10);
        switch (mId) {
            case 0:
                mEatSearchIsShow.setVisibility(View.VISIBLE);
                searchUri = "http://api.appserver.example/app/Gadget/capableSearch";
                hotUri = "http://api.appserver.example/app/Gadget/capablehotwords";
                // Hot words are requested once, at creation, and only for modes 0 and 1.
                getData();
                break;
            case 1:
                mEatSearchIsShow.setVisibility(View.VISIBLE);
                searchUri = "http://api.appserver.example/app/Gadget/edibleSearch";
                hotUri = "http://api.appserver.example/app/Gadget/hotwords";
                getData();
                break;
            case 2:
                mEatSearchIsShow.setVisibility(View.GONE);
                searchUri = "http://api.appserver.example/app/DirectSeeding/newLiveDetailsSearch";
                // Mode 2 hides the hot-word area and sends no hot-word request.
                break;
        }

        mEatSearchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the adapter was last given for this mode: data for 0
                // and 1, searchLiveData for 2. The extras match those sent by the one-hit shortcut
                // in mHandler.
                switch (mId) {
                    case 0:
                    case 1:
                        Intent intent = new Intent(EatSearchActivity.this, EatWebActivity.class);
                        intent.putExtra("mid", mId);
                        intent.putExtra("id", data.get(position).getId());
                        intent.putExtra("title", data.get(position).getTitle());
                        intent.putExtra("description", data.get(position).getContent());
                        intent.putExtra("picurl", data.get(position).getImg());
                        startActivity(intent);
                        break;
                    case 2:
                        NewLiveDetailsSearchBean.DataBean parkDataBean = searchLiveData.get
                                (position);
                        Intent intent2 = new Intent(EatSearchActivity.this, LiveDetailsActivity
                                .class);
                        intent2.putExtra("forum_id", parkDataBean.getClass_id());
                        intent2.putExtra("sowing_id", parkDataBean.getId());
                        startActivity(intent2);
                        break;
                }
            }
        });
    }

    /**
     * Posts the hot-word request with fixed "from" and "version" values. Failures are ignored, so
     * the grid stays empty; a reply is handed to mHandler as message 2.
     */
    private void getData() {
        OkHttpUtils
                .post()
                .url(hotUri)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    private void getDatas(String name) {
        // Each call takes a new number and stores it in mSearchSeq, and both callbacks compare
        // their captured seq with the field. Example: searching "a" gets 1, then "b" gets 2. If
        // the reply for "a" arrives last, 1 ≠ 2, so it is dropped and cannot add rows to the
        // results of "b".
        final int seq = ++mSearchSeq;
        OkHttpUtils
                .post()
                .url(searchUri)
                .addParams("name", name)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != mSearchSeq) {
                            return;
                        }
                        // A failed latest search shows the empty-result layout and hides the count
                        // and the list.
                        mEatSearchNull.setVisibility(View.VISIBLE);
                        mEatSearchNum.setVisibility(View.GONE);
                        mEatSearchListview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only the latest search may update the results.
                        if (seq != mSearchSeq) {
                            return;
                        }
                        Message msg = new Message();
                        msg.obj = response;
                        // The message code follows the mode so the handler parses the reply with
                        // the matching bean. For a mode outside 0–2, what stays 0, which the
                        // handler's default branch ignores.
                        switch (mId) {
                            case 0:
                            case 1:
                                //能力、能吃搜索
                                msg.what = 1;
                                break;
                            case 2:
                                //直播详情搜索
                                msg.what = 3;
                                break;
                        }
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @OnClick({R.id.eat_search_back, R.id.eat_search_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eat_search_back:
                finish();
                break;
            case R.id.eat_search_text:
                // The keyword is trimmed, so input made only of spaces counts as empty.
                String searchText = mEatSearchEditText.getText().toString().trim();
                closeKeyboard();
                if (!searchText.equals("")) {
                    // Both lists must be cleared first because the handler appends with addAll;
                    // without this, rows from earlier searches would pile up.
                    data.clear();
                    searchLiveData.clear();
                    mEatSearchNull.setVisibility(View.GONE);
                    mEatSearchNum.setVisibility(View.VISIBLE);
                    mEatSearchListview.setVisibility(View.VISIBLE);
                    // The hot-word area is hidden while results are shown and comes back only
                    // through the empty-keyword branch.
                    mEatSearchIsShow.setVisibility(View.GONE);
                    getDatas(searchText);
                } else {
                    // An empty keyword sends no request; it shows the empty layout and brings the
                    // hot-word area back.
                    mEatSearchNull.setVisibility(View.VISIBLE);
                    mEatSearchNum.setVisibility(View.GONE);
                    mEatSearchListview.setVisibility(View.GONE);
                    mEatSearchIsShow.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the search text view, which lives in the
     * same window as the edit box.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(eat_search_text.getWindowToken(), 0); //强制隐藏键盘
    }
}
