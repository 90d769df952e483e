/*
 * Shows the signed-in user's orders as an expandable list, with one group row per order showing
 * its status and one child row per item in it. The owning activity feeds pages of orders in
 * through notifyAndRefresh and empties the list through clearlist. The last child row of each
 * order carries the action buttons. Cancel, delete and confirm-receipt first open a confirmation
 * popup, and updateClick then sends the request, while the remind action sends it at once.
 * Buy-again posts the order's items and moves to the shopping cart or the login screen depending
 * on the status that comes back.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.shopping.MyOrderActivity;
import com.peltebex.baomaquan.activity.shopping.ShoppingCarActivity;
import com.peltebex.baomaquan.activity.shopping.WuLiuDetailActivity;
import com.peltebex.baomaquan.activity.shopping.bean.ChargeOrderBean;
import com.peltebex.baomaquan.bean.MyOrderBean;
import com.peltebex.baomaquan.listener.UpdateClickListener;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.LoadingDialog;
import com.peltebex.baomaquan.view.ShopCarDeletePopwindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the confirm listener for the popup it opens itself, so a confirmed popup calls back
 * into updateClick on this same instance.
 */
public class MyOrderAdapter extends BaseExpandableListAdapter implements UpdateClickListener {
    /**
     * Used for inflating views, loading images, showing toasts, reading preferences and starting
     * activities.
     */
    private Context context;
    /**
     * The backing list of orders, in display order; group positions index straight into it, and
     * successful cancels or deletes remove entries from it.
     */
    private List<MyOrderBean.ParentOrderData> myOrderList = new ArrayList<>();
    /**
     * Holds the most recent loading dialog, so that a later call can dismiss it.
     */
    private LoadingDialog mRequestDialog;
    /**
     * The same object as context, cast once here so that its UI-thread and refresh methods can be
     * called from network callbacks.
     */
    private MyOrderActivity activity;
    /**
     * Id of the order that the pending confirmation popup refers to; the button that opened the
     * popup sets it, and updateClick reads it.
     */
    private String orderid;
    /**
     * Kept only to hold the latest popup; a new one is created for each confirmation.
     */
    private ShopCarDeletePopwindow popwindow;

    /**
     * The context must be a MyOrderActivity, or the cast below throws ClassCastException when the
     * adapter is built.
     */
    public MyOrderAdapter(Context context) {
        this.context = context;
        activity = (MyOrderActivity) context;
    }

    /**
     * Empties the list and redraws it, for example before reloading from the first page.
     */
    public void clearlist() {
        myOrderList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so successive pages pile up; a null or empty page is ignored
     * and the list is not redrawn.
     */
    public void notifyAndRefresh(List<MyOrderBean.ParentOrderData> data) {
        if (data != null && data.size() > 0) {
            myOrderList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        // Returns 0 when the list is empty, which makes the list view show no rows.
        int count = 0;
        if (myOrderList != null && myOrderList.size() > 0) {
            count = myOrderList.size();
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Falls back to 0 when the group position is out of range or the order has no goods list,
        // so stale positions cannot break the count.
        int count = 0;
        if (myOrderList != null && myOrderList.size() > 0) {
            if (groupPosition < myOrderList.size()) {
                if (myOrderList.get(groupPosition).getGoods_list() != null
                        && myOrderList.get(groupPosition).getGoods_list().size() > 0) {
                    count = myOrderList.get(groupPosition).getGoods_list().size();
                }
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No bounds check here; the caller must pass a position below getGroupCount.
        return myOrderList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes both positions are valid and the goods list is non-null, as guaranteed by
        // getChildrenCount returning a non-zero count.
        return myOrderList.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false: removing an order
        // shifts the ids of every group after it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MyOrderGroupHolder groupHolder;
        // Reuses a recycled row and its cached holder when available, so findViewById only runs
        // when a row is first inflated.
        if (convertView == null) {
            groupHolder = new MyOrderGroupHolder();
            // Inflated with no parent, so the layout is not attached here; the list view attaches
            // the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myorder_group, null);
            groupHolder.tv_myorder_group_type = convertView.findViewById(R.id.tv_myorder_group_type);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (MyOrderGroupHolder) convertView.getTag();
        }
        if (myOrderList != null && myOrderList.size() > 0) {
            MyOrderBean.ParentOrderData parentOrderData = myOrderList.get(groupPosition);
            // Codes 0, 1, 6 and 4 each get their own label, while 5 and 3 share a closed label. A
            // null status code would throw here, because equals is called on it.
            if (parentOrderData.getOrder_status_code().equals("0")) {
                groupHolder.tv_myorder_group_type.setText("待付款");
            } else if (parentOrderData.getOrder_status_code().equals("1")) {
                groupHolder.tv_myorder_group_type.setText("待发货");
            } else if (parentOrderData.getOrder_status_code().equals("6")) {
                groupHolder.tv_myorder_group_type.setText("待收货");
            } else if (parentOrderData.getOrder_status_code().equals("4")) {
                groupHolder.tv_myorder_group_type.setText("交易完成");
            } else if (parentOrderData.getOrder_status_code().equals("5") || parentOrderData.getOrder_status_code().equals("3")) {
                groupHolder.tv_myorder_group_type.setText("交易关闭");
            } else {
                // Any other code is shown with the raw code appended to the unknown-status label,
                // so a code of 7 shows that label followed by 7.
                groupHolder.tv_myorder_group_type.setText("未知状态" + parentOrderData.getOrder_status_code());
            }

        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MyOrderChildHolder childHolder;
        // Every view of the row is looked up once and cached in the holder, which is then stored
        // as the view's tag.
        if (convertView == null) {
            childHolder = new MyOrderChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myorder_child, null);
            childHolder.iv_item_myorder_child_photo = convertView.findViewById(R.id.iv_item_myorder_child_photo);
            childHolder.item_myorder_child_title = convertView.findViewById(R.id.item_myorder_child_title);
            childHolder.item_myorder_child_size = convertView.findViewById(R.id.item_myorder_child_size);
            childHolder.item_myorder_child_money = convertView.findViewById(R.id.item_myorder_child_money);
            childHolder.item_myorder_child_money_old = convertView.findViewById(R.id.item_myorder_child_money_old);
            childHolder.item_myorder_child_count = convertView.findViewById(R.id.item_myorder_child_count);
            childHolder.tv_item_myorder_child_totalcount = convertView.findViewById(R.id.tv_item_myorder_child_totalcount);
            childHolder.tv_item_myorder_child_total_money = convertView.findViewById(R.id.tv_item_myorder_child_total_money);
            childHolder.tv_item_myorder_child_yunfei = convertView.findViewById(R.id.tv_item_myorder_child_yunfei);
            childHolder.tv_item_myorder_child_graybtn = convertView.findViewById(R.id.tv_item_myorder_child_graybtn);
            childHolder.tv_item_myorder_child_redbtn = convertView.findViewById(R.id.tv_item_myorder_child_redbtn);
            childHolder.ll_myorder_child_bottom = convertView.findViewById(R.id.ll_myorder_child_bottom);
            childHolder.ll_layout = convertView.findViewById(R.id.ll_layout);
            convertView.setTag(childHolder);
        } else {
            childHolder = (MyOrderChildHolder) convertView.getTag();
        }
        if (myOrderList != null && myOrderList.size() > 0) {

            List<MyOrderBean.ChildData> goods_list = myOrderList.get(groupPosition).getGoods_list();
            if (goods_list != null && goods_list.size() > 0) {
                // The default shop image is shown while the item's image loads and stays if no
                // image is available.
                Glide.with(context).load(goods_list.get(childPosition)
                        .getImage()).placeholder(R.mipmap.shop_default).into(childHolder.iv_item_myorder_child_photo);
                childHolder.item_myorder_child_title.setText(goods_list.get(childPosition).
                        getGoods_name());
                childHolder.item_myorder_child_size.setText(goods_list.get(childPosition).
                        getSpec_key_name());
                childHolder.item_myorder_child_money.setText(goods_list.get(childPosition).
                        getGoods_price());
                childHolder.item_myorder_child_money_old.setText(goods_list.get(childPosition).
                        getMarket_price());
                // The market price is struck through by OR-ing in the strike-through flag, which
                // keeps the other paint flags of the view.
                childHolder.item_myorder_child_money_old.setPaintFlags(childHolder.item_myorder_child_money_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                childHolder.item_myorder_child_count.setText("x" + goods_list.get(childPosition).
                        getGoods_num());

                // Counts the distinct item entries in the order, not the sum of their quantities;
                // two lines of quantity 3 each show as 2.
                childHolder.tv_item_myorder_child_totalcount.setText("共" + goods_list.size() + "件商品");
                childHolder.tv_item_myorder_child_total_money.setText("￥ " + myOrderList.get(groupPosition)
                        .getOrder_amount());
                childHolder.tv_item_myorder_child_yunfei.setText("(￥" + myOrderList.get(groupPosition).
                        getShipping_price() + ")");

                // Only the last item of an order shows the bottom bar. For an order with 3 items,
                // only childPosition 2 shows it, and positions 0 and 1 hide it in the else branch
                // below.
                if (childPosition == (goods_list.size() - 1)) {
                    childHolder.ll_myorder_child_bottom.setVisibility(View.VISIBLE);
                    // The bar's buttons depend on the order status. Each branch sets both the
                    // visibility and the listener, because a recycled row may still carry the
                    // buttons of another order.
                    if (myOrderList.get(groupPosition).getOrder_status_code().equals("0")) {
                        childHolder.tv_item_myorder_child_redbtn.setVisibility(View.VISIBLE);
                        childHolder.tv_item_myorder_child_graybtn.setVisibility(View.VISIBLE);
                        childHolder.tv_item_myorder_child_redbtn.setText("立即付款");
                        // The pay button is shown, but its listener is removed and it is made
                        // non-clickable, so that a listener left over from a recycled row cannot
                        // fire.
                        childHolder.tv_item_myorder_child_redbtn.setOnClickListener(null);
                        childHolder.tv_item_myorder_child_redbtn.setClickable(false);
                        childHolder.tv_item_myorder_child_graybtn.setText("取消订单");
                        // A final copy of the holder is needed so that the anonymous listener can
                        // anchor the popup to this row's layout.
                        final MyOrderChildHolder finalChildHolder = childHolder;
                        childHolder.tv_item_myorder_child_graybtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores the order id, action type and position in the shared
                                // fields before the popup opens; updateClick reads them back once
                                // the user confirms.
                                orderid = myOrderList.get(groupPosition).getOrder_id();
                                type = "invalid";
                                deletePosition = groupPosition;
                                showDeletePopWindows("是否取消当前订单", finalChildHolder.ll_layout);
                            }
                        });
                    } else if (myOrderList.get(groupPosition).getOrder_status_code().equals("1")) {
                        childHolder.tv_item_myorder_child_redbtn.setVisibility(View.GONE);
                        childHolder.tv_item_myorder_child_graybtn.setVisibility(View.VISIBLE);
                        // Remind status 0 means no reminder has been sent yet, and the button
                        // sends one directly without a confirmation popup.
                        if (myOrderList.get(groupPosition).getRemind_status().equals("0")) {

                            childHolder.tv_item_myorder_child_graybtn.setText("提醒发货");
                            childHolder.tv_item_myorder_child_graybtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checked again when clicked, since the status can change
                                    // between binding and clicking, for example after an earlier
                                    // successful reminder.
                                    if (myOrderList.get(groupPosition).getRemind_status().equals("0")) {
                                        editOrder("remind", myOrderList.get(groupPosition).getOrder_id(),
                                                groupPosition);
                                    }
                                }
                            });
                        } else {
                            // Once a reminder has been sent, the button only repeats the toast and
                            // makes no request.
                            childHolder.tv_item_myorder_child_graybtn.setText("已提醒");
                            childHolder.tv_item_myorder_child_graybtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.showToast(context, "已向商家发送提醒，请耐心等候");
                                }
                            });
                        }
                    } else if (myOrderList.get(groupPosition).getOrder_status_code().equals("6")) {
                        childHolder.tv_item_myorder_child_graybtn.setVisibility(View.VISIBLE);
                        childHolder.tv_item_myorder_child_redbtn.setText("确认收货");
                        childHolder.tv_item_myorder_child_graybtn.setText("查看物流");
                        final MyOrderChildHolder finalChildHolder1 = childHolder;
                        // The confirm-receipt button is wired and shown only when the shipping
                        // status is 1; otherwise it is hidden.
                        if (myOrderList.get(groupPosition).getShipping_status().equals("1")) {
                            childHolder.tv_item_myorder_child_redbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    orderid = myOrderList.get(groupPosition).getOrder_id();
                                    type = "delivery_confirm";
                                    deletePosition = groupPosition;
                                    showDeletePopWindows("是否确认收货", finalChildHolder1.ll_layout);

                                }
                            });
                            childHolder.tv_item_myorder_child_redbtn.setVisibility(View.VISIBLE);
                        } else {
                            childHolder.tv_item_myorder_child_redbtn.setVisibility(View.GONE);
                        }


                        // The logistics screen gets the order id and the first item's image, so
                        // the order must have at least one item, which holds whenever this bar is
                        // shown.
                        childHolder.tv_item_myorder_child_graybtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, WuLiuDetailActivity.class);
                                intent.putExtra("orderid", myOrderList.get(groupPosition).getOrder_id());
                                intent.putExtra("img_url", myOrderList.get(groupPosition).getGoods_list().
                                        get(0).getImage());
                                context.startActivity(intent);
                            }
                        });

                    } else if (myOrderList.get(groupPosition).getOrder_status_code().equals("4")) {
                        // Completed orders offer only buy-again, which re-posts every item of this
                        // order.
                        childHolder.tv_item_myorder_child_redbtn.setVisibility(View.GONE);
                        childHolder.tv_item_myorder_child_graybtn.setVisibility(View.VISIBLE);
                        childHolder.tv_item_myorder_child_graybtn.setText("再次购买");
                        childHolder.tv_item_myorder_child_graybtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buyAgain(myOrderList.get(groupPosition).getGoods_list());
                            }
                        });
                    } else if (myOrderList.get(groupPosition).getOrder_status_code().equals("5") || myOrderList.get(groupPosition).getOrder_status_code().equals("3")) {
                        childHolder.tv_item_myorder_child_redbtn.setVisibility(View.GONE);
                        childHolder.tv_item_myorder_child_graybtn.setVisibility(View.VISIBLE);
                        // Closed orders reuse the "invalid" action type that cancelling also uses;
                        // only the popup text differs.
                        childHolder.tv_item_myorder_child_graybtn.setText("删除订单");
                        final MyOrderChildHolder finalChildHolder2 = childHolder;
                        childHolder.tv_item_myorder_child_graybtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sets the same shared fields as the cancel button, so updateClick
                                // needs no extra case for deleting.
                                orderid = myOrderList.get(groupPosition).getOrder_id();
                                type = "invalid";
                                deletePosition = groupPosition;
                                showDeletePopWindows("是否删除当前订单", finalChildHolder2.ll_layout);
                            }
                        });
                    } else {
                        // For unknown status codes the bar stays visible but both buttons are
                        // hidden.
                        childHolder.tv_item_myorder_child_redbtn.setVisibility(View.GONE);
                        childHolder.tv_item_myorder_child_graybtn.setVisibility(View.GONE);
                    }

                } else {
                    // Rows that are not the last item hide the whole bar, including any buttons a
                    // recycled row still shows.
                    childHolder.ll_myorder_child_bottom.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as selectable, so taps on items reach any child-click listener of the
        // list.
        return true;
    }

    /**
     * Sends one order action with the stored token and user id. Type "invalid" removes the order
     * at position, "delivery_confirm" makes the activity reload, and any other type is treated as
     * a reminder.
     */
    public void editOrder(final String typeText, String order_id, final int position) {
        // The dialog is non-cancelable, so the user cannot start another action on this list while
        // the request runs.
        showLoadingDialog();
        OkHttpUtils.post().url("https://api.mall.example/app/Shopping/cancelOrder")
                .addParams("token", SharedPrefsUtil.getValue(context, "token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("type", typeText)
                .addParams("order_id", order_id)
                .addParams("user_id", SharedPrefsUtil.getValue(context, "user_uid", ""))
                .build().execute(new StringCallback() {
            // On a network error the dialog is only dismissed; the list stays as it was and no
            // message is shown.
            @Override
            public void onError(Call call, Exception e, int id) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                    }
                });
            }

            @Override
            public void onResponse(final String response, int id) {
                // The response is handled on the UI thread, because it changes the adapter's list
                // and its views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before parsing, so the dialog closes even if the response is
                        // not valid JSON.
                        dissmissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt returns 0 when status is missing, which counts as a failure
                            // and shows the server message, possibly empty.
                            int status = jsonObject.optInt("status");
                            String message = jsonObject.optString("message");
                            if (status == 200) {
                                if (typeText.equals("invalid")) {
                                    // Removes the order by the position captured at click time,
                                    // then lets the activity react to the changed list.
                                    myOrderList.remove(position);
                                    notifyDataSetChanged();
                                    activity.setNodataNull();
                                } else if (typeText.equals("delivery_confirm")) {
                                    // After confirming receipt the order moves to another status,
                                    // so the whole list is reloaded by the activity instead of
                                    // being edited in place.
                                    activity.clearData();
                                } else {
                                    // Marks the order as reminded locally, so the rebind after
                                    // notifyDataSetChanged shows the already-reminded label
                                    // without asking the server again.
                                    myOrderList.get(position).setRemind_status("1");
                                    Utils.showToast(context, "已向商家发送提醒，请耐心等候");
                                    notifyDataSetChanged();
                                }
                            } else {
                                Utils.showToast(context, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON shows a generic failure toast.
                            Utils.showToast(context, "获取数据失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示Dialog
     */
    public void showLoadingDialog() {
        // Closes any dialog that is still open first, so that repeated calls never leave more than
        // one on screen.
        dissmissDialog();
        mRequestDialog = new LoadingDialog(context);
        mRequestDialog.setCancelable(false);
        mRequestDialog.show();
    }

    /**
     * 隐藏Dialog
     */
    public void dissmissDialog() {
        // Safe to call before any dialog was created, and also after one is already dismissed.
        if (mRequestDialog != null) {
            mRequestDialog.dismiss();
        }
    }

    /**
     * Pending action type for the confirmation popup: "invalid" or "delivery_confirm". It is set
     * together with orderid and deletePosition.
     */
    private String type;
    /**
     * Group position of the order that the pending confirmation refers to; it is passed to
     * editOrder as the position to remove.
     */
    private int deletePosition;

    /**
     * Opens a fresh confirmation popup anchored to the given row view, with this adapter as the
     * listener for its buttons.
     */
    private void showDeletePopWindows(String text, View v) {
        popwindow = new ShopCarDeletePopwindow(context, v);
        popwindow.setUpdateClickListener(this);
        popwindow.setTitleText(text);
        popwindow.showPopwindow();
    }

    @Override
    public void updateClick(View v) {
        if (type.equals("invalid")) {
            editOrder("invalid", orderid, deletePosition);
        } else if (type.equals("delivery_confirm")) {
            editOrder("delivery_confirm", orderid, deletePosition);
        }
    }

    @Override
    public void updateCancelClick(View v) {

    }

    /**
     * Reused for each navigation that follows a buy-again response.
     */
    private Intent i;

    /**
     * Posts the order's items as a JSON string, then acts on the status code in the response.
     */
    private void buyAgain(List<MyOrderBean.ChildData> childDatas) {
        String json = createJSONObject(childDatas);
        // createJSONObject returns "" for an empty item list and null when building fails; both
        // are rejected here, so no request is sent.
        if (TextUtils.isEmpty(json)) {
            Utils.showToast(context, "商品参数错误,购买失败");
        } else {
            // No loading dialog is shown for this request, unlike editOrder.
            OkHttpUtils.post().url("https://api.mall.example/app/Shopping/getBuyAgain")
                    .addParams("json", json)
                    .addParams("token", SharedPrefsUtil.getValue(context, "token", ""))
                    .build().
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.showToast(context, "获取数据失败");
                                }
                            });


                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsed with Gson into the charge bean; a body that cannot be
                                    // parsed shows the failure toast and stops there.
                                    Gson gson = new Gson();
                                    ChargeOrderBean chargeBean;
                                    try {
                                        chargeBean = gson.fromJson(response, ChargeOrderBean.class);
                                    } catch (JsonParseException e) {
                                        Utils.showToast(context, "获取数据失败");
                                        return;
                                    }
                                    // Status 200 opens the shopping cart and closes the orders
                                    // screen.
                                    if (chargeBean != null && chargeBean.getStatus() == 200) {
                                        i = new Intent(context, ShoppingCarActivity.class);
                                        context.startActivity(i);
                                        activity.finish();
                                    } else if (chargeBean != null && chargeBean.getStatus() == -1) {
                                        Utils.showToast(context, "登录失效，请重新登录");
                                        // Status -1 clears the stored preferences, including the
                                        // token, before going to login, so the stale session is
                                        // not reused.
                                        SharedPrefsUtil.setClean(context);
                                        i = new Intent(context, LoginActivity.class);
                                        context.startActivity(i);
                                        activity.finish();
                                    } else if (chargeBean != null && chargeBean.getStatus() == -100096) {
                                        // Status -100096 is reported as insufficient stock, and
                                        // the user stays on this screen.
                                        Utils.showToast(context, "商品库存不足");
                                    } else if (chargeBean != null) {
                                        // Any other non-null result shows the server's own
                                        // message; a null bean shows nothing at all.
                                        Utils.showToast(context, chargeBean.getMessage());
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Builds {"uid": ..., "data": [...]} with one entry per item holding goods_num, spec_key and
     * goods_id. For two items the data array has two objects, in list order.
     */
    private String createJSONObject(List<MyOrderBean.ChildData> childDatas) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", SharedPrefsUtil.getValue(context, "user_uid", ""));
            JSONArray jsonArray = new JSONArray();
            // The data key is only added when there are items; otherwise the method returns "" and
            // the uid object is thrown away.
            if (childDatas != null && childDatas.size() > 0) {
                for (int i = 0; i < childDatas.size(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("goods_num", childDatas.get(i).getGoods_num());
                    jsonObject1.put("spec_key", childDatas.get(i).getSpec_key());
                    jsonObject1.put("goods_id", childDatas.get(i).getGoods_id());
                    jsonArray.put(jsonObject1);
                }
                jsonObject.put("data", jsonArray);
                json = jsonObject.toString();
            } else {
                // An empty string, not null, marks an empty order; the caller treats both the same
                // way.
                json = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException while building gives null, which the caller also rejects as invalid
            // parameters.
            json = null;
        }
        return json;
    }

    /**
     * Caches the group row's status label so that recycled rows skip the view lookup.
     */
    class MyOrderGroupHolder {
        TextView tv_myorder_group_type;
    }

    /**
     * Caches every view of a child row. ll_layout is used as the popup anchor, and
     * ll_myorder_child_bottom is the bar that only the last item shows.
     */
    class MyOrderChildHolder {
        ImageView iv_item_myorder_child_photo;
        TextView item_myorder_child_title;
        TextView item_myorder_child_size;
        TextView item_myorder_child_money;
        TextView item_myorder_child_money_old;
        TextView item_myorder_child_count;
        TextView tv_item_myorder_child_totalcount;
        TextView tv_item_myorder_child_total_money;
        TextView tv_item_myorder_child_yunfei;
        TextView tv_item_myorder_child_graybtn;
        TextView tv_item_myorder_child_redbtn;
        View ll_myorder_child_bottom;
        View ll_layout;
    }
}
