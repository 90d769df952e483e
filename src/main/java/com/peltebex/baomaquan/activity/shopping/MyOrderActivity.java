/*
 * Shows the user's orders and after-sale applications under two tabs, each loaded from the server
 * a page at a time. Orders go into an expandable list with one group per order, and every group is
 * kept open. After-sale items go into a plain list. Each list loads from page 1 and fetches the
 * next page when scrolled to the bottom, guarded by its own loading and no-more flags. A list
 * reloads from page 1 on pull-to-refresh, when the after-sale tab opens, or when a detail screen
 * returns its change code, and order reloads bump a generation counter so late replies are
 * dropped.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.adapter.MyOrderAfterPayListAdapter;
import com.peltebex.baomaquan.adapter.MyOrderAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.MyOrderBean;
import com.peltebex.baomaquan.bean.shopping.AfterPayListBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Urls;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的订单：分页列表，每个订单一组，组内是订单的商品；"售后"页签列出售后申请，点开看详情
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    /** 订单详情关闭时带回的结果码，表示订单有变化 */
    private static final int ORDER_CHANGED = 619;
    /**
     * Request code for the order detail screen; onActivityResult reloads only when both this code
     * and ORDER_CHANGED match.
     */
    private static final int REQUEST_DETAIL = 101;
    /** 售后详情关闭时带回的结果码，表示申请已撤销 */
    private static final int AFTER_CHANGED = 618;
    /**
     * Request code for the after-sale detail screen, paired with AFTER_CHANGED in
     * onActivityResult.
     */
    private static final int REQUEST_AFTER = 102;

    private ImageView include_back_iv;
    private TextView include_text_tv;
    /**
     * showTab hides this layout while the after-sale tab is showing, and its refresh listener
     * reloads only the order list.
     */
    private SwipeRefreshLayout my_order_swipe;
    private ExpandableListView my_order_lv;
    private TextView my_order_nodata;
    private TextView my_order_tab_orders;
    private TextView my_order_tab_after;
    private ListView my_order_after_lv;

    private MyOrderAdapter adapter;
    private MyOrderAfterPayListAdapter afterAdapter;
    /**
     * One-based page sent as the "page" parameter; it is advanced before a request and stepped
     * back if that request fails.
     */
    private int page = 1;
    /**
     * True from sending an order request until its callback runs, so repeated scroll events cannot
     * send duplicate page requests.
     */
    private boolean loading = false;
    /**
     * Set by an empty page or an unexpected status; only clearData clears it, which re-enables
     * bottom-scroll loading.
     */
    private boolean noMore = false;
    /** 每次从第一页重新加载时加一，用来丢弃之前发出的请求的结果 */
    private int orderGen = 0;
    /**
     * Page, loading and no-more state for the after-sale list, following the order-list rules;
     * clearAfterData resets them.
     */
    private int afterPage = 1;
    private boolean afterLoading = false;
    private boolean afterNoMore = false;
    /** 当前是否在售后页签 */
    private boolean afterTab = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        include_back_iv = (ImageView) findViewById(R.id.include_back_iv);
        include_text_tv = (TextView) findViewById(R.id.include_text_tv);
        my_order_swipe = (SwipeRefreshLayout) findViewById(R.id.my_order_swipe);
        my_order_lv = (ExpandableListView) findViewById(R.id.my_order_lv);
        my_order_nodata = (TextView) findViewById(R.id.my_order_nodata);
        my_order_tab_orders = (TextView) findViewById(R.id.my_order_tab_orders);
        my_order_tab_after = (TextView) findViewById(R.id.my_order_tab_after);
        my_order_after_lv = (ListView) findViewById(R.id.my_order_after_lv);
        include_text_tv.setText("我的订单");
        my_order_nodata.setText("暂无订单");
        my_order_nodata.setVisibility(View.GONE);
        include_back_iv.setOnClickListener(this);
        my_order_tab_orders.setOnClickListener(this);
        my_order_tab_after.setOnClickListener(this);
        // The order tab starts selected, matching the initial afterTab value of false.
        my_order_tab_orders.setSelected(true);
        // Both adapters exist before any reply arrives, but only orders are fetched now; the
        // after-sale list first loads when its tab is opened.
        initList();
        initAfterList();
        showLoadingDialog();
        getOrderList();
    }

    private void initList() {
        adapter = new MyOrderAdapter(this);
        // A null indicator removes the expand arrow, since groups are never collapsed.
        my_order_lv.setGroupIndicator(null);
        my_order_lv.setAdapter(adapter);
        // 订单组始终展开
        my_order_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list's default toggle never collapses
                // a group.
                return true;
            }
        });
        my_order_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Tapping any product row opens the detail of the whole order, looked up from the
                // group; the child position is not used.
                MyOrderBean.ParentOrderData order = (MyOrderBean.ParentOrderData) adapter.getGroup(groupPosition);
                Intent intent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderid", order.getOrder_id());
                // Started for a result so onActivityResult can reload the list when the order
                // changed.
                startActivityForResult(intent, REQUEST_DETAIL);
                return true;
            }
        });
        // 滑到底部加载下一页
        my_order_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is visible: with 10 rows, the first visible at 6 and 4
                // visible, 6 + 4 = 10 triggers the next page. The count check stops an empty list
                // from triggering a load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loading && !noMore) {
                    page++;
                    getOrderList();
                }
            }
        });
        my_order_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1; the spinner is stopped in the request
                // callback.
                clearData();
            }
        });
    }

    /**
     * 获取订单列表（当前页）
     */
    private void getOrderList() {
        // Set before the request, so the scroll listener stays quiet until this reply comes back.
        loading = true;
        // The generation is captured here and checked in both callbacks. A reply to a request sent
        // before a later clearData is ignored and cannot reset the newer request's loading flag or
        // page.
        final int gen = orderGen;
        OkHttpUtils.post()
                .url(Urls.MY_ORDER_LIST)
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("page", String.valueOf(page))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (gen != orderGen) {
                            return;
                        }
                        loading = false;
                        dissmissDialog();
                        my_order_swipe.setRefreshing(false);
                        // Stepping back lets the next bottom scroll retry the same page; page 1 is
                        // never decremented.
                        if (page > 1) {
                            page--;
                        }
                        Utils.showToast(MyOrderActivity.this, "获取数据失败");
                        // Shows the empty text if the list is still empty after the failure.
                        setNodataNull();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (gen != orderGen) {
                            return;
                        }
                        loading = false;
                        dissmissDialog();
                        my_order_swipe.setRefreshing(false);
                        // Gson returns null for an empty body, and in that case the method returns
                        // without changing the empty view.
                        MyOrderBean bean = new Gson().fromJson(response, MyOrderBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // An empty page marks the end of the list, so no more scroll loads are
                            // sent.
                            if (bean.getData() == null || bean.getData().size() == 0) {
                                noMore = true;
                            } else {
                                adapter.notifyAndRefresh(bean.getData());
                                // Every group is expanded after each load, so groups from the new
                                // page are open like the earlier ones.
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    my_order_lv.expandGroup(i);
                                }
                            }
                        } else if (bean.getStatus() == -1) {
                            // Status -1 means the login has expired. The code clears saved
                            // preferences, opens login and finishes, and the return skips the
                            // empty-view update.
                            Utils.showToast(MyOrderActivity.this, "登录失效，请重新登录");
                            SharedPrefsUtil.setClean(MyOrderActivity.this);
                            startActivity(new Intent(MyOrderActivity.this, LoginActivity.class));
                            finish();
                            return;
                        } else {
                            // 没有更多订单
                            noMore = true;
                        }
                        // Runs after success and after an end-of-list status alike, so the empty
                        // text reflects the current adapter.
                        setNodataNull();
                    }
                });
    }

    /**
     * 订单被删除或取消后由适配器调用：列表空了就显示无订单
     */
    public void setNodataNull() {
        // On the after-sale tab, only the empty text is toggled; showTab controls whether the list
        // itself is shown.
        if (afterTab) {
            my_order_nodata.setVisibility(afterAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (adapter.getGroupCount() == 0) {
            my_order_nodata.setVisibility(View.VISIBLE);
            my_order_lv.setVisibility(View.GONE);
        } else {
            my_order_nodata.setVisibility(View.GONE);
            my_order_lv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 订单状态变化后从第一页重新加载
     */
    public void clearData() {
        // The generation is bumped first so that replies to requests already in flight are
        // discarded. getOrderList then sets loading again for the new request.
        orderGen++;
        adapter.clearlist();
        page = 1;
        noMore = false;
        getOrderList();
    }

    private void initAfterList() {
        afterAdapter = new MyOrderAfterPayListAdapter(this);
        my_order_after_lv.setAdapter(afterAdapter);
        my_order_after_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's id is passed to the after-sale detail screen, which is started
                // for a result like the order detail.
                AfterPayListBean.AfterPayChildData after = (AfterPayListBean.AfterPayChildData) afterAdapter.getItem(position);
                Intent intent = new Intent(MyOrderActivity.this, AfterPayDetailActivity.class);
                intent.putExtra("id", after.getId());
                startActivityForResult(intent, REQUEST_AFTER);
            }
        });
        my_order_after_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Uses the same bottom-of-list rule as the order list, with the after-sale flags
                // and page.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !afterLoading && !afterNoMore) {
                    afterPage++;
                    getAfterList();
                }
            }
        });
    }

    /**
     * 获取售后申请列表（当前页）
     */
    private void getAfterList() {
        afterLoading = true;
        OkHttpUtils.post()
                .url(Urls.AFTER_PAY)
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("page", String.valueOf(afterPage))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        afterLoading = false;
                        dissmissDialog();
                        // Keeps the failed page for a retry, as the order list does.
                        if (afterPage > 1) {
                            afterPage--;
                        }
                        Utils.showToast(MyOrderActivity.this, "获取数据失败");
                        setNodataNull();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        afterLoading = false;
                        dissmissDialog();
                        // A null parse result returns early, leaving the flags updated but the
                        // empty view untouched.
                        AfterPayListBean bean = new Gson().fromJson(response, AfterPayListBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // An empty page stops further after-sale page loads until
                            // clearAfterData runs.
                            if (bean.getData() == null || bean.getData().size() == 0) {
                                afterNoMore = true;
                            } else {
                                afterAdapter.refreshAndNotify(bean.getData());
                            }
                        } else if (bean.getStatus() == -1) {
                            // Handles an expired login the same way as the order request.
                            Utils.showToast(MyOrderActivity.this, "登录失效，请重新登录");
                            SharedPrefsUtil.setClean(MyOrderActivity.this);
                            startActivity(new Intent(MyOrderActivity.this, LoginActivity.class));
                            finish();
                            return;
                        } else {
                            afterNoMore = true;
                        }
                        // Updates the "no after-sale" text from the adapter count.
                        setNodataNull();
                    }
                });
    }

    /**
     * 售后页签打开或申请被撤销后从第一页重新加载
     */
    private void clearAfterData() {
        // Clears the old rows and flags before fetching page 1, so the first-page reply replaces
        // the list rather than adding to it.
        afterAdapter.clearList();
        afterPage = 1;
        afterNoMore = false;
        getAfterList();
    }

    /**
     * 切换订单和售后两个页签
     */
    private void showTab(boolean after) {
        // setNodataNull reads this flag to decide which list's count controls the empty text.
        afterTab = after;
        my_order_tab_orders.setSelected(!after);
        my_order_tab_after.setSelected(after);
        // Only one list is visible at a time; the empty text view is shared by both tabs, and its
        // wording is switched below.
        my_order_swipe.setVisibility(after ? View.GONE : View.VISIBLE);
        my_order_after_lv.setVisibility(after ? View.VISIBLE : View.GONE);
        my_order_nodata.setText(after ? "暂无售后" : "暂无订单");
        // Opening the after-sale tab always reloads it from page 1 behind the loading dialog.
        // Going back to orders only rechecks the empty view and keeps the loaded orders.
        if (after) {
            showLoadingDialog();
            clearAfterData();
        } else {
            setNodataNull();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as plain back navigation, leaves both lists as they are.
        if (requestCode == REQUEST_DETAIL && resultCode == ORDER_CHANGED) {
            clearData();
        } else if (requestCode == REQUEST_AFTER && resultCode == AFTER_CHANGED) {
            clearAfterData();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the back arrow and the two tab labels, all registered with this listener in
        // onCreate.
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.my_order_tab_orders:
                showTab(false);
                break;
            case R.id.my_order_tab_after:
                showTab(true);
                break;
        }
    }
}
