/*
 * Shows a paged list of shopping goods for one forum and opens a detail screen for a tapped item.
 * getDatas posts the current page and tags the request 0 for refresh or 1 for load-more. The reply
 * reaches mHandler as a Message, which parses it, appends to mdataBeanList, refreshes the adapter
 * and ends the list's matching loading state. The page field is shared by the listeners, getDatas
 * and the error path, so it must hold the wanted page before each request.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.ShoppingAdapterLv;
import com.peltebex.baomaquan.bean.shopping.ShoppingGoodsBean;
import com.peltebex.baomaquan.fragment.FragmentMe2;
import com.peltebex.baomaquan.view.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShoppingFragment extends Fragment {
   /**
    * Root of the inflated layout. It is kept so the handler and error callback can look views up
    * again after ButterKnife.reset has nulled the injected fields.
    */
   private View view;
    @InjectView(R.id.fragment_broadcast_listview)
    AutoListView mAutoListView;
    @InjectView(R.id.Text_null)
    RelativeLayout TextNull;
    private ShoppingAdapterLv shoppingAdapterLv;
    List<ShoppingGoodsBean.DataBean> mdataBeanList;
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 by a refresh and is
     * raised by a load-more.
     */
    private int page = 1;
    private boolean load = false;
    private boolean refresh = false;

   
    public ShoppingFragment() {
    }
    private FragmentMe2 fragmentMe2;
    @SuppressLint("ValidFragment")
    public ShoppingFragment(FragmentMe2 fragmentMe2){
        this.fragmentMe2 = fragmentMe2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_direct_broadcast_recommendation, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets paging and the data list each time the host activity is created, so the first
        // request asks for page 1 into an empty list.
        page = 1;
        mdataBeanList = new ArrayList<>();
        //去掉listview分割线
        mAutoListView.setDividerHeight(0);
        shoppingAdapterLv = new ShoppingAdapterLv(getActivity());
        mAutoListView.setAdapter(shoppingAdapterLv);
        // The first load is sent as a refresh (what 0), so on success the list scrolls to the top
        // and ends its refresh state.
        getDatas(0);
        onRefreshData();
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before indexing mdataBeanList, so list
                // position 1 opens the first bean. Its description, image, label, id and forum id
                // travel as extras.
                Intent intent=new Intent(getActivity(), GoodsShowActivity.class)
                        .putExtra("description",mdataBeanList.get(position-1).getPdescribe())
                        .putExtra("pic",mdataBeanList.get(position-1).getImage())
                        .putExtra("title",mdataBeanList.get(position-1).getLabel())
                        .putExtra("special_id",mdataBeanList.get(position-1).getId())
                        .putExtra("forum_id",mdataBeanList.get(position-1).getForum_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Created with no Looper argument, so it runs on the thread that constructs the fragment. Both
     * the success Message and the error Runnable land here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Gson gson = new Gson();

            // Only tags 0 (refresh) and 1 (load more) are handled. They share the parsing path and
            // split only where the list state is ended.
            switch (msg.what) {
                case 0:
                case 1:
                    if (fragmentMe2!=null){
                        fragmentMe2.dissmissDialog();
                    }
                    ShoppingGoodsBean shoppingGoodsBean = gson.fromJson(json, ShoppingGoodsBean.class);
                    if (shoppingGoodsBean != null && shoppingGoodsBean.getStatus() == 200) {
                        // Items are appended. A refresh already cleared the list in onRefresh, so
                        // its page replaces the old contents.
                        mdataBeanList.addAll(shoppingGoodsBean.getData());
                        if (mAutoListView == null) {
                            mAutoListView = (AutoListView) view.findViewById(R.id.fragment_broadcast_listview);
                        }
                        if (mAutoListView != null) {
                            switch (msg.what) {
                                case 0:
                                    mAutoListView.onRefreshComplete();
                                    mAutoListView.setSelection(0);
                                    break;
                                case 1:
                                    mAutoListView.onLoadComplete();
                                    break;
                                default:
                                    break;
                            }
                            // Passes this response's item count, not the accumulated total,
                            // together with the current page number.
                            mAutoListView.setResultSize(shoppingGoodsBean.getData().size(), page);
                        }
                        shoppingAdapterLv.setAdapterLv(mdataBeanList);
                    } else {
                        // A failed or non-200 page after the first only ends the loading state. On
                        // page 1 the refresh is ended and the empty placeholder is shown.
                        if (mAutoListView == null) {
                            mAutoListView = (AutoListView) view.findViewById(R.id.fragment_broadcast_listview);
                        }
                        if (page > 1) {
                            switch (msg.what) {
                                case 0:
                                    mAutoListView.onRefreshComplete();
                                    break;
                                case 1:
                                    mAutoListView.onLoadComplete();
                                    break;
                                default:
                                    break;
                            }
                            mAutoListView.setResultSize(0, page);
                        } else {
                            mAutoListView.onRefreshComplete();
                            if (TextNull == null) {
                                TextNull = (RelativeLayout) view.findViewById(R.id.Text_null);
                            }
                            TextNull.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 获取数据
     */
    public void getDatas( final int  what) {
        // The forum id comes from the fragment arguments under the key id. The page field is read
        // when the request is built, so callers set page first.
        String id = getArguments().getString("id");
        Log.e("id----",id);
        OkHttpUtils.post().url("https://api.app-backend.example/app/Shopping/worthBuyingList")
                .addParams("page", String.valueOf(page))
                .addParams("forum_id", id).addParams("from", "2").addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is dismissed and the list's loading state is ended on error, posted to
                // the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragmentMe2!=null){
                            fragmentMe2.dissmissDialog();
                        }
                        // A failed load-more rolls page back, so if page 3 fails it returns to 2
                        // and the next load asks for page 3 again. A failed refresh leaves page as
                        // is.
                        if (what == 1) {
                            page--;
                        }
                        if (mAutoListView == null) {
                            mAutoListView = (AutoListView) view.findViewById(R.id.fragment_broadcast_listview);
                        }
                        if (mAutoListView != null) {
                            if (what == 1) {
                                mAutoListView.onLoadComplete();
                            } else {
                                mAutoListView.onRefreshComplete();
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                Message message = new Message();
                message.what = what;
                message.obj = response;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Wires the list's two gestures. Pull-to-refresh clears the data and requests page 1 as tag 0;
     * load-more advances the page and requests it as tag 1.
     */
    private void onRefreshData() {
        mAutoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mdataBeanList.clear();
                page = 1;
                getDatas(0);
            }
        });
        mAutoListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                getDatas(1);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mAutoListView and TextNull through the generated injector. Late replies then
        // re-find them from the saved root view.
        ButterKnife.reset(this);
    }
}
