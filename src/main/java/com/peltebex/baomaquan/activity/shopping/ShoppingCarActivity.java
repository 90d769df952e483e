/*
 * Shows the signed-in user's shopping cart as two lists, usable items and invalid items, and
 * handles selection, the total price, deletion and checkout for them. getShopCarDatas posts the
 * stored token and uid, and on a 200 reply splits the items by their invalid value into
 * shopCarListYse and shopCarListLose. It then hands those lists to the two adapters and recomputes
 * the total. Every click goes through onClick, where editFlag switches between a pay mode that
 * works on each item's selected value and an edit mode that works on its separate deleteSelect
 * value, both stored as the strings "1" and "0". After any change to those values, checkSelectAll
 * and totalMoney must run again so the select-all icon and the total match the list. Every network
 * callback switches to the UI thread before it touches views or lists.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.ShopCarAdapter;
import com.peltebex.baomaquan.adapter.ShopCarLoseAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.ShopCarBean;
import com.peltebex.baomaquan.listener.UpdateClickListener;
import com.peltebex.baomaquan.utils.ArithMath;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.LoadingDialog;
import com.peltebex.baomaquan.view.MyQuestionsSituationLv;
import com.peltebex.baomaquan.view.ShopCarDeletePopwindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarActivity extends BaseActivity implements View.OnClickListener, UpdateClickListener {

    @InjectView(R.id.iv_shopcar_select)
    ImageView iv_shopcar_select;
    @InjectView(R.id.tv_shopcar_money)                  //总计
    TextView tv_shopcar_money;
    @InjectView(R.id.tv_shoppcar_pay)
    TextView tv_shoppcar_pay;

    @InjectView(R.id.include_back_iv)
    ImageView include_back_iv;
    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.tv_all)                            //全选
            TextView tv_all;
    @InjectView(R.id.listview_shopcar)
    MyQuestionsSituationLv listview_shopcar;

    @InjectView(R.id.listview_lose_shopcar)  //失效的商品列表
    MyQuestionsSituationLv listview_lose_shopcar;

    @InjectView(R.id.rl_layout)
    View rl_layout;

    @InjectView(R.id.rl_botom_gone)
    View rl_botom_gone;

    @InjectView(R.id.search_null)               //购物车没有商品显示的的空页面
            View search_null;
    @InjectView(R.id.tv_shopcar_edit)             //编辑
            TextView tv_shopcar_edit;
    @InjectView(R.id.scroll_shopcar)           //购物车的最外面放在的的ScrollView
            ScrollView scroll_shopcar;
    @InjectView(R.id.rl_lose_title)            //失效商品的标题
            View rl_lose_title;

    @InjectView(R.id.rl_title)                 //可用商品的标题 (包括全选 。。。。。 所有的全选。)
            View rl_title;
    @InjectView(R.id.rl_bottom)                //包括结算 合计 和结算
            View rl_bottom;
    @InjectView(R.id.tv_shopcar_clear_lose)   //清空失效商品
            TextView tv_shopcar_clear_lose;

    /**
     * false is pay mode (the button reads 去支付) and true is edit mode (the button reads 删除). It
     * starts false, so the screen opens in pay mode.
     */
    private boolean editFlag;                    //编辑 or 完成的标志

    /**
     * Follows the select-all icon. checkSelectAll sets it true when no item holds "0" for the
     * current mode, and that includes an empty list.
     */
    private boolean selectFlag;                     //记录是否已全选

    /**
     * Holds the checkout intent. Loop counters named i inside methods hide this field.
     */
    private Intent i;

    /**
     * Passed as the request code to the order page and compared against the result code in
     * onActivityResult.
     */
    public static int GOTO_ORDERSURE = 711;
    private ShopCarAdapter adapter;         //可用的购物车的商品列表
    private ShopCarLoseAdapter loseAdapter;                //失效的购物车的商品列表

    /**
     * Replaced by setShopCarYseOrLose on each load and null until the first successful reply,
     * which is why most readers check for null first.
     */
    private ArrayList<ShopCarBean.ShopCarList> shopCarListYse;      //可用的购物车的商品
    private ArrayList<ShopCarBean.ShopCarList> shopCarListLose;      //失效的购物车的商品列表
    /**
     * Overwritten by clickPayOrDelete in edit mode and by checkClearData. updateClick reads it
     * when the delete popup is confirmed, so it holds the ids that were marked when the popup
     * opened.
     */
    private ArrayList<String> deleteIdList;                           //删除的购物车ID组


    private ShopCarDeletePopwindow popwindow;

    private LoadingDialog mRequestDialog;
    /**
     * Comma-joined ids of the invalid items, built by checkClearData. The parameter of
     * clearLoseShopCar hides this field.
     */
    private String cart_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        // Views must be injected before initView, which reads the title view, the ScrollView and
        // both list views.
        ButterKnife.inject(this);
        initView();
        // The load starts only after initView has created the adapters, because the reply handler
        // passes lists to them.
        getShopCarDatas();          //获取购物车的数据
    }

    private void initView() {
        include_text_tv.setText("我的购物车");
        //设置scrollView的滚动位置为顶部
        scroll_shopcar.post(new Runnable() {
            @Override
            public void run() {
                scroll_shopcar.scrollTo(0, 0);
            }
        });


        // The adapters start empty and are filled through setShopCarData and setShopCarLoseData
        // when the cart arrives.
        adapter = new ShopCarAdapter(this);
        loseAdapter = new ShopCarLoseAdapter(this);

        listview_shopcar.setAdapter(adapter);
        listview_lose_shopcar.setAdapter(loseAdapter);

    }

    @OnClick({R.id.include_back_iv, R.id.tv_shopcar_edit,
            R.id.tv_shopcar_clear_lose, R.id.iv_shopcar_select, R.id.tv_shoppcar_pay,
            R.id.tv_all})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.tv_shopcar_edit:
                //编辑(操作底部的父控件 在编辑或完成的时候切换)
                //切换编辑和其他
                if (editFlag) {
                    // Leaving edit mode restores the pay labels and the bottom bar, then
                    // recomputes the icon and the total from the selected values.
                    editFlag = false;
                    tv_shopcar_edit.setText("编辑");
                    rl_botom_gone.setVisibility(View.VISIBLE);
                    tv_shoppcar_pay.setText("去支付");
                    // true is passed when returning to pay mode and false when entering edit mode.
                    adapter.setSelectOrDelete(true);
                    checkSelectAll();
                    totalMoney();
                } else {
                    // Entering edit mode first clears every deleteSelect to "0", so a new edit
                    // session never inherits earlier delete marks. checkSelectAll then shows the
                    // icon as unselected unless the list is empty.
                    editFlag = true;
                    tv_shopcar_edit.setText("完成");
                    // INVISIBLE keeps the bar's space in the layout, so the rows around it do not
                    // shift while editing.
                    rl_botom_gone.setVisibility(View.INVISIBLE);
                    tv_shoppcar_pay.setText("删除");
                    // This loop skips shopCarListYse while no successful load has built it.
                    for (int i = 0; shopCarListYse != null && i < shopCarListYse.size(); i++) {
                        shopCarListYse.get(i).setDeleteSelect("0");
                    }
                    checkSelectAll();
                    totalMoney();
                    adapter.setSelectOrDelete(false);
                }
                break;
            case R.id.tv_shopcar_clear_lose:
                //清空失效的商品 没有全选状态 直接进行删除操作
                checkClearData();
                break;
            case R.id.iv_shopcar_select:
                //全选或者全不选
                if (selectFlag) {
                    if (editFlag) {
                        //可编辑时 让所有的为不选中
                        for (int i = 0; i < shopCarListYse.size(); i++) {
                            shopCarListYse.get(i).setDeleteSelect("0");
                        }
                        selectFlag = false;
                        iv_shopcar_select.setImageResource(R.mipmap.shopcar_unselect);
                        //改方法不需要提交
                        adapter.notifyDataSetChanged();
                    } else {
                        //提交所有选中商品的ID
                        uploadSelect(-1);
                    }
                } else {
                    // An empty or not-yet-loaded cart ignores a select-all tap.
                    if (shopCarListYse != null && shopCarListYse.size() > 0) {
                        if (editFlag) {
                            for (int i = 0; i < shopCarListYse.size(); i++) {
                                shopCarListYse.get(i).setDeleteSelect("1");
                            }
                            selectFlag = true;
                            iv_shopcar_select.setImageResource(R.mipmap.shopcar_select);
                            adapter.notifyDataSetChanged();
                        } else {
                            //提交没有选中的
                            uploadNotSelect(-2);
                        }
                    }
                }
                break;
            case R.id.tv_shoppcar_pay:
                //去支付或删除商品
                clickPayOrDelete();
                break;
        }
    }

    //-----------------------------------辅助方法-----------------------------------------------
    private void uploadNotSelect(int flag) {
        // Builds a comma-terminated id string. For example, items 5 ("0"), 6 ("1") and 7 ("0")
        // give "5,7,". An empty cart sends nothing, but a cart with no unselected item still sends
        // an empty string.
        String notSelectGoodId = "";
        if (shopCarListYse != null && shopCarListYse.size() > 0) {
            for (int i = 0; i < shopCarListYse.size(); i++) {
                if (shopCarListYse.get(i).getSelected().equals("0")) {
                    notSelectGoodId += shopCarListYse.get(i).getId() + ",";
                }
            }
            adapter.getSelectStateData(flag, notSelectGoodId);
        }
    }

    //提交选择的
    private void uploadSelect(int flag) {
        // Same shape as uploadNotSelect but collects items whose selected value is "1", so with 5
        // and 6 selected it sends "5,6,".
        String selectGoodId = "";
        if (shopCarListYse != null && shopCarListYse.size() > 0) {
            for (int i = 0; i < shopCarListYse.size(); i++) {
                if (shopCarListYse.get(i).getSelected().equals("1")) {
                    selectGoodId += shopCarListYse.get(i).getId() + ",";
                }
            }
            adapter.getSelectStateData(flag, selectGoodId);
        }
    }

    //清除无效的商品
    private void checkClearData() {
        // Collects the id of every invalid item and joins them with commas and no trailing comma:
        // one id 8 gives "8", and ids 8 and 9 give "8,9".
        deleteIdList = new ArrayList<>();
        if (shopCarListLose != null && shopCarListLose.size() > 0) {
            for (int i = 0; i < shopCarListLose.size(); i++) {
                deleteIdList.add(shopCarListLose.get(i).getId());
            }
            if (deleteIdList != null && deleteIdList.size() > 0) {
                cart_id = "";
                if (deleteIdList.size() == 1) {
                    cart_id = deleteIdList.get(0);
                } else {
                    for (int i = 0; i < deleteIdList.size(); i++) {
                        if (i == (deleteIdList.size() - 1)) {
                            cart_id += deleteIdList.get(i);
                        } else {
                            cart_id += deleteIdList.get(i) + ",";
                        }
                    }
                }
            }
            // The delete request is sent only when at least one invalid item exists.
            clearLoseShopCar(cart_id);
        }
    }

    //去支付或删除商品
    private void clickPayOrDelete() {
        // flag records whether any item is marked in the current mode.
        boolean flag = false;
        if (!editFlag) {
            //判断是都有选中的商品
            for (int i = 0; shopCarListYse != null && i < shopCarListYse.size(); i++) {
                if (shopCarListYse.get(i).getSelected().equals("1")) {
                    flag = true;
                    break;
                }
            }
            // Checkout needs at least one selected item. The intent carries no extras, so the
            // order page receives no item list from here.
            if (flag) {
                //进入结算
                i = new Intent(ShoppingCarActivity.this, OrderSureActivity.class);
                startActivityForResult(i, GOTO_ORDERSURE);
            } else {
                Utils.showToast(ShoppingCarActivity.this, "请选择商品");
            }
        } else {
            // Edit mode gathers the marked ids now. The delete itself waits for the popup's
            // confirm, which calls updateClick.
            deleteIdList = new ArrayList<>();
            //点击删除商品
            for (int i = 0; shopCarListYse != null && i < shopCarListYse.size(); i++) {
                if (shopCarListYse.get(i).getDeleteSelect().equals("1")) {
                    flag = true;
                    deleteIdList.add(shopCarListYse.get(i).getId());
                }
            }
            if (flag) {
                //弹出对话框
                popwindow = new ShopCarDeletePopwindow(this, rl_layout);
                // The activity receives the popup's confirm and cancel through
                // UpdateClickListener.
                popwindow.setUpdateClickListener(this);
                popwindow.showPopwindow();
            } else {
                Utils.showToast(ShoppingCarActivity.this, "请选择商品");
            }
        }
    }

    //判断是否要全选
    public void checkSelectAll() {
        // flag becomes true when any item holds "0" in the current mode, which turns the icon off.
        // A fully marked list, or an empty one, ends with the icon on.
        boolean flag = false;
        if (shopCarListYse != null && shopCarListYse.size() > 0) {
            if (editFlag) {
                for (int i = 0; i < shopCarListYse.size(); i++) {
                    if (shopCarListYse.get(i).getDeleteSelect().equals("0")) {
                        flag = true;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < shopCarListYse.size(); i++) {
                    if (shopCarListYse.get(i).getSelected().equals("0")) {
                        flag = true;
                        break;
                    }
                }
            }
            // The invalid-items title is hidden here once that list is empty, for example after it
            // has been cleared.
            if (shopCarListLose == null || shopCarListLose.size() == 0) {
                rl_lose_title.setVisibility(View.GONE);
            }
        } else {
            // With no usable items, the title and the bottom bar are hidden, and the empty page
            // appears only if no invalid items remain either.
            if (shopCarListLose == null || shopCarListLose.size() == 0) {
                search_null.setVisibility(View.VISIBLE);
            }
            rl_bottom.setVisibility(View.GONE);
            rl_title.setVisibility(View.GONE);
        }
        if (flag) {
            selectFlag = false;
            iv_shopcar_select.setImageResource(R.mipmap.shopcar_unselect);
        } else {
            selectFlag = true;
            iv_shopcar_select.setImageResource(R.mipmap.shopcar_select);
        }
    }

    //全选
    public void selectAll() {
        // Sets selected to "1" locally on every item and recomputes the total before refreshing
        // the rows. An empty cart is left unchanged.
        if (shopCarListYse != null && shopCarListYse.size() > 0) {
            for (int i = 0; i < shopCarListYse.size(); i++) {
                shopCarListYse.get(i).setSelected("1");
            }
            selectFlag = true;
            totalMoney();
            iv_shopcar_select.setImageResource(R.mipmap.shopcar_select);
            adapter.notifyDataSetChanged();
        }
    }

    //全不选
    public void notSelectAll() {
        // Mirror of selectAll using "0". Because the list is not empty, the total text becomes
        // ￥0.0.
        if (shopCarListYse != null && shopCarListYse.size() > 0) {
            for (int i = 0; i < shopCarListYse.size(); i++) {
                shopCarListYse.get(i).setSelected("0");
            }
            selectFlag = false;
            totalMoney();
            iv_shopcar_select.setImageResource(R.mipmap.shopcar_unselect);
            adapter.notifyDataSetChanged();
        }
    }

    //-----------------------------------接口调取方法类-----------------------------------------------


    //获取数据
    public void getShopCarDatas() {
        // The token and uid come from shared preferences, and each defaults to an empty string
        // when it is missing.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/app/Shopping/shoppingCartList")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(ShoppingCarActivity.this, "获取数据失败");
                                // On failure the empty page is shown, but lists from an earlier
                                // load stay in place.
                                search_null.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShopCarBean shopCarBean = null;
                                try {
                                    // A body that fails to parse leaves shopCarBean null, and then
                                    // no view changes at all.
                                    shopCarBean = new Gson().fromJson(response, ShopCarBean.class);
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                }
                                if (shopCarBean != null) {
                                    if (shopCarBean.getStatus() == 200) {
                                        if (shopCarBean.getData() != null && shopCarBean.getData().size() > 0) {
                                            // The bottom bar is shown before
                                            // getShopCarListSuccess, which hides it again if every
                                            // returned item is invalid.
                                            search_null.setVisibility(View.GONE);
                                            rl_bottom.setVisibility(View.VISIBLE);
                                            getShopCarListSuccess(shopCarBean.getData());
                                        } else {
                                            // An empty reply still goes through
                                            // getShopCarListSuccess so both lists become empty.
                                            // Both adapters are given these empty lists here
                                            // because getShopCarListSuccess skips them when they
                                            // are empty, so rows from an earlier load disappear.
                                            getShopCarListSuccess(new ArrayList<ShopCarBean.ShopCarList>());
                                            adapter.setShopCarData(shopCarListYse);
                                            loseAdapter.setShopCarLoseData(shopCarListLose);
                                            search_null.setVisibility(View.VISIBLE);
                                        }
                                    } else if (shopCarBean.getStatus() == -1) {
                                        // Status -1 clears the stored preferences, opens the login
                                        // screen and closes this one.
                                        SharedPrefsUtil.setClean(ShoppingCarActivity.this);
                                        Utils.showToast(ShoppingCarActivity.this, "登录失效，请重新登录");
                                        Intent intent = new Intent(ShoppingCarActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        search_null.setVisibility(View.VISIBLE);
                                    } else {
                                        search_null.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    //请求成功后显示数据
    private void getShopCarListSuccess(List<ShopCarBean.ShopCarList> list) {
        //设置有效的和无效的商品列表
        setShopCarYseOrLose(list);
        // The total is computed right after the split, before the adapters receive the lists.
        totalMoney();
        if (shopCarListLose != null && shopCarListLose.size() > 0) {
            rl_lose_title.setVisibility(View.VISIBLE);
            listview_lose_shopcar.setVisibility(View.VISIBLE);
            loseAdapter.setShopCarLoseData(shopCarListLose);
        } else {
            // With no invalid items only the title is hidden, and the invalid list view keeps its
            // current visibility.
            rl_lose_title.setVisibility(View.GONE);
        }

        if (shopCarListYse != null && shopCarListYse.size() > 0) {
            rl_title.setVisibility(View.VISIBLE);
            // checkSelectAll runs only when usable items exist. Otherwise the title and the bottom
            // bar are hidden here directly.
            adapter.setShopCarData(shopCarListYse);
            //判断我们是否需要全选 , 判断底部栏是否需要显示
            checkSelectAll();
        } else {
            rl_title.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }
    }

    //计算所有选择的总价
    public void totalMoney() {
        // Adds price times quantity, combined through ArithMath, for each item whose selected
        // value is "1". Both fields are strings read with Double.parseDouble, so a non-numeric
        // value throws NumberFormatException.
        double totalMoney = 0;
        if (shopCarListYse != null && shopCarListYse.size() > 0) {
            for (int i = 0; i < shopCarListYse.size(); i++) {
                if (shopCarListYse.get(i).getSelected().equals("1")) {
                    double money = ArithMath.mul(Double.parseDouble(shopCarListYse.get(i).getGoods_price()), Double.parseDouble(shopCarListYse.get(i).getGoods_num()));
                    totalMoney = ArithMath.add(totalMoney, money);
                }
            }
            // Concatenating a double prints Java's double form, so a whole total shows as, for
            // example, ￥28.0.
            tv_shopcar_money.setText("￥" + totalMoney);
        } else {
            // With no usable items the text reads ￥0, without a decimal part.
            tv_shopcar_money.setText("￥" + 0);
        }
    }

    //设置有效的商品和无效的商品
    private void setShopCarYseOrLose(List<ShopCarBean.ShopCarList> list) {
        // Both lists are replaced with new ones on every call.
        shopCarListYse = new ArrayList<>();
        shopCarListLose = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // An invalid value of "1" puts the item in the usable list, and any other value puts
            // it in the invalid list. Usable items get deleteSelect "0", so no delete mark
            // survives a reload.
            if (list.get(i).getInvalid().equals("1")) {
                //为可用的（进入可用列表）,设置删除选中状态为没有选中
                list.get(i).setDeleteSelect("0");
                shopCarListYse.add(list.get(i));
            } else {
                //为不可用的（进入不可用列表）
                shopCarListLose.add(list.get(i));
            }
        }
    }

    @Override
    public void updateClick(View v) {
        /**
         * 删除接口
         */
        adapter.deleteShop(deleteIdList);
    }

    /**
     * Cancelling the popup leaves the marks and edit mode unchanged.
     */
    @Override
    public void updateCancelClick(View v) {

    }

    @Override
    public void showLoadingDialog() {
        // Each call creates a new non-cancelable dialog and overwrites mRequestDialog, so
        // dissmissDialog closes only the most recent one.
        mRequestDialog = new LoadingDialog(this);
        mRequestDialog.setCancelable(false);
        mRequestDialog.show();
    }

    @Override
    public void dissmissDialog() {
        // Allows a dismiss before any dialog has been shown.
        if (mRequestDialog != null) {
            mRequestDialog.dismiss();
        }
    }

    //清空失效的购物车商品
    public void clearLoseShopCar(String cart_id) {
        // The blocking dialog appears before the post, and both callbacks dismiss it.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://api.shop.example/app/Shopping/shoppingCartDelete")
                .addParams("token", SharedPrefsUtil.getValue(this, "token", ""))
                .addParams("uid", SharedPrefsUtil.getValue(this, "user_uid", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("cart_id", cart_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(ShoppingCarActivity.this, "获取数据失败");
                                dissmissDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissing before parsing means a bad body cannot leave the
                                // dialog on screen.
                                dissmissDialog();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optInt gives 0 for a missing status, which leads to the
                                    // message branch.
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200) {
                                        // On success the invalid list is emptied locally without a
                                        // reload. checkSelectAll then hides the invalid title when
                                        // usable items remain, and shows the empty page when none
                                        // remain.
                                        listview_lose_shopcar.setVisibility(View.GONE);
                                        if (shopCarListLose != null) {
                                            shopCarListLose.clear();
                                        }
                                        totalMoney();
                                        checkSelectAll();
                                    } else {
                                        Utils.showToast(ShoppingCarActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    //从结算页返回后刷新购物车数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the result code equals GOTO_ORDERSURE, the same value sent as the
        // request code. Any other result, including a plain back press, leaves the cart as it is.
        if (resultCode == GOTO_ORDERSURE) {
            getShopCarDatas();
        }
    }
}
