/*
 * Shows the order items passed in the launching intent as a list, on a screen whose title is set
 * to 申请售后. onCreate sets the layout, binds the views, registers with the default EventBus and then
 * calls initView. initView reads the "order_list" extra, attaches an AfterPayListAdapter and gives
 * it the items. The activity closes when the back icon is tapped or when a CloseEvent with flag 1
 * arrives, and it unregisters from EventBus in onDestroy.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.adapter.AfterPayListAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.OrderDetailBean;
import com.peltebex.baomaquan.evenbus.CloseEvent;
import com.peltebex.baomaquan.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PayAfterListActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.include_back_iv)
    ImageView include_back_iv;
    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.list_after_pay)
    ListView list_after_pay;

    /**
     * Comes from the "order_list" intent extra and is handed whole to the adapter, which draws the
     * list rows.
     */
    private ArrayList<OrderDetailBean.DetailChildData> goods_list;
    private AfterPayListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_after_list);
        // Must run after setContentView so the lookups find the inflated views, and before
        // initView, which uses list_after_pay and include_back_iv.
        ButterKnife.inject(this);
        // Paired with unregister in onDestroy; while registered, CloseEvent posts reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        include_text_tv.setText("申请售后");
        initView();
    }

    private void initView() {
        adapter = new AfterPayListAdapter(this);
        // The cast is unchecked, so the extra has to hold an ArrayList of
        // OrderDetailBean.DetailChildData.
        goods_list = (ArrayList<OrderDetailBean.DetailChildData>) getIntent().getSerializableExtra("order_list");
        // A missing or empty list shows a toast and asks the activity to close.
        if (goods_list == null || goods_list.size() == 0) {
            Utils.showToast(this, "订单异常，请重试");
            finish();
        }
        list_after_pay.setAdapter(adapter);
        adapter.refreshAndNotify(goods_list);
        include_back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers to methods named onEventMainThread on the main thread. Only
     * flag 1 closes this screen; other flag values are ignored.
     */
    public void onEventMainThread(CloseEvent event) {
        if (event.getflag() == 1) {
            finish();
        }
    }
}
