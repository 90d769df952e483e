/*
 * Runs a keyword search against the answer-search endpoint and shows the hits in a list with
 * pull-to-refresh and load-more. A SearchEvenBas event or a list gesture sets page and calls
 * getData. getData posts the query and forwards the response body to mHandler, with what 0 for a
 * refresh or 1 for a load-more. handleMessage parses the body, ends the matching list indicator,
 * appends the hits to datas and pushes the whole list into the adapter. The listeners, the network
 * callbacks and the handler all share page and datas, so each new search or refresh resets both
 * before fetching page 1.
 */
package com.peltebex.baomaquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.QuestionsSituationActivity;
import com.peltebex.baomaquan.adapter.SearchAdapter;
import com.peltebex.baomaquan.bean.SearchMavinBean;
import com.peltebex.baomaquan.evenbus.SearchEvenBas;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

public class AnswerMavinSearch extends Fragment {
    @InjectView(R.id.search_null)
    View mNull; //搜索结果为null
    @InjectView(R.id.search_listview)
    AutoListView mLv;

    /**
     * Current keyword; it is also handed to the adapter through setspecifiedText on each result.
     */
    private String mSearchText;
    /**
     * Page number sent with each request; load-more raises it before fetching, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private boolean refresh = false;
    private SearchAdapter searchAdapter;
    /**
     * All hits loaded so far for the current keyword, across pages; item clicks index into it.
     */
    private ArrayList<SearchMavinBean.DataBean> datas;

    //接收搜索关键字事件
    public void onEventMainThread(SearchEvenBas event) {
        //接收返回的数据
        mSearchText = event.getMsg();
        // EventBus calls this on the main thread by its method name. A non-null keyword starts
        // over with a fresh list, page 1, the listeners reinstalled and a refresh request (what
        // 0), so the handler ends the refresh indicator.
        if (mSearchText != null) {
            datas = new ArrayList<>();
            page = 1;
            onRefresh();
            getData(mSearchText, 0);
        } else {
            Toast.makeText(getActivity(), "查找失败,没有您想要的信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_search, null);
        // Injection must come before anything that uses mNull or mLv, including onRefresh below.
        ButterKnife.inject(this, view);
        //注册eventbus
        EventBus.getDefault().register(this);
        // Installs the refresh, load-more and item-click listeners on the list.
        onRefresh();
        datas = new ArrayList<>();
        page = 1;
        // The adapter starts empty; handleMessage fills it through setMavinDataRefresh.
        searchAdapter = new SearchAdapter(getActivity(), R.layout.item_search_mavin);
        searchAdapter.setspecifiedText(mSearchText);
        mLv.setAdapter(searchAdapter);
        onRefresh();
        return view;
    }

    /**
     * Receives response bodies from getData; what 0 answers a refresh and what 1 a load-more, and
     * both share the parsing below.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                case 1:
                    Gson gson = new Gson();
                    String json = (String) msg.obj;
                    SearchMavinBean mavinBean = null;
                    // Malformed JSON leaves mavinBean null, so it falls to the last branch with a
                    // result size of 0.
                    try {
                        mavinBean = gson.fromJson(json, SearchMavinBean.class);
                    } catch (JsonParseException e) {
                        mavinBean = null;
                    }
                    // Ends whichever indicator the request started before the result is checked,
                    // so the indicator stops even when nothing usable came back.
                    switch (msg.what) {
                        case 0:
                            mLv.onRefreshComplete();
                            break;
                        case 1:
                            mLv.onLoadComplete();
                            break;
                    }
                    // Only a 200 status with at least one row counts as hits. The rows are
                    // appended, so a refresh relies on datas having been cleared before the
                    // request. The list gets this page's row count, and the adapter receives the
                    // whole accumulated list.
                    if (mavinBean != null && mavinBean.getStatus() == 200 && mavinBean.getData() != null && mavinBean.getData().size() > 0) {
                        mNull.setVisibility(View.GONE);
                        datas.addAll(mavinBean.getData());
                        //最终的数据集合
                        final ArrayList<SearchMavinBean.DataBean> datalist = datas;
                        //赋值给listview通知界面刷新
                        mLv.setResultSize(mavinBean.getData().size(), page);
                        searchAdapter.setspecifiedText(mSearchText);
                        searchAdapter.setMavinDataRefresh(datalist);
                    } else if (mavinBean != null && mavinBean.getStatus()==-400010){
                        mNull.setVisibility(View.VISIBLE);
                        mLv.setResultSize(0, page);
                    }else {
                        mLv.setResultSize(0, page);
                    }
                    // Whatever the status, an adapter with no rows shows the empty view.
                    if (searchAdapter.getCount() == 0) {
                        mNull.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * 请求网络数据
     */
    public void getData(final String mSearch, final int what) {
        // Stores the keyword so later refresh and load-more gestures repeat the same search.
        mSearchText = mSearch;
        // An empty string is sent when no token is stored.
        String token = SharedPrefsUtil.getValue(getActivity(), "token", "");
        OkHttpUtils.post()
                .url("https://api.service.example/app/answers/answerSearch")
                .addParams("search", mSearch)
                .addParams("page", String.valueOf(page))
                .addParams("type", "2")
                .addParams("token", token)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // ButterKnife.reset in onDestroyView nulls mLv, so a callback that arrives
                        // after the view is gone does nothing.
                        if (mLv == null) {
                            return;
                        }
                        // A failed load-more lowers page again, so the next load asks for the same
                        // page: page 2 fails, page goes back to 1, and the next onLoad raises it
                        // to 2 again.
                        if (what == 1) {
                            page--;
                            mLv.onLoadComplete();
                        } else {
                            mLv.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mLv == null) {
                            return;
                        }
                        // Hands the body to mHandler with the same what, so parsing and list
                        // updates happen in handleMessage.
                        Message message = new Message();
                        message.what = what;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

    //刷新加载的方法
    private void onRefresh() {
        //刷新回调监听
        mLv.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and empties datas, so the handler's append
                // rebuilds the list from scratch.
                page = 1;
                datas.clear();
                getData(mSearchText, 0);
            }
        });
        //加载方法
        mLv.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page; getData's error path undoes this raise.
                page++;
                getData(mSearchText, 1);
            }
        });
        //点击item事件监听
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of datas, so the row at position 1 reads datas.get(0).
                String zid = datas.get(position - 1).getId();
                String uid = datas.get(position - 1).getInformation().getUid();
                String textcolour = datas.get(position - 1).getTextcolour();
                String forum_id = datas.get(position - 1).getForum_id();
                Intent intent = new Intent(getActivity(), QuestionsSituationActivity.class);
                intent.putExtra("zid", zid);//帖子id
                intent.putExtra("uid", uid);//用户id
                intent.putExtra("forum_id", forum_id);
                intent.putExtra("textcolour", textcolour);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued responses so handleMessage does not touch views that reset is about to
        // clear.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
        // Pairs with register in onCreateView, so keyword events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
    }
}
