/*
 * Shows a grid of solid-food entries passed in through the intent and opens the detail screen for
 * a tapped entry. onCreate inflates the layout and binds views before initView reads the "list"
 * extra. If the list is missing or empty, initView shows a failure toast and finishes. Otherwise
 * it fills the adapter and installs an item handler, which passes the whole list and the tapped
 * position on.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.SolidFoodAgeAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.FoodListBean;
import com.peltebex.baomaquan.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AgeFoodMoreActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.grid_more_age)
    GridView grid_more_age;

    private SolidFoodAgeAdapter adapter;
    private List<FoodListBean.SolidFoodGridViewBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_food_age);
        // Binding must precede initView, which reads include_text_tv and grid_more_age.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // The extra is cast as an ArrayList; an absent extra gives null, which the check below
        // handles.
        this.data = (ArrayList<FoodListBean.SolidFoodGridViewBean>) getIntent().getSerializableExtra("list");
        if (this.data == null || this.data.size() == 0) {
            Utils.showToast(this, "获取数据失败");
            // The method returns without setting an adapter, so the grid stays empty until the
            // screen closes.
            finish();
        } else {
            include_text_tv.setText("宝宝辅食");
            this.adapter = new SolidFoodAgeAdapter(this);
            // The adapter is attached first and then given data, so setDataAndRefresh updates a
            // grid that is already bound.
            grid_more_age.setAdapter(this.adapter);
            this.adapter.setType(2);
            adapter.setDataAndRefresh(this.data);
            grid_more_age.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent in = new Intent(AgeFoodMoreActivity.this, SolidFoodDetailActivity.class);
                    // The full list and the index are sent instead of one item, e.g. position 3 of
                    // a 10-entry list, so the detail screen can pick the entry itself.
                    in.putExtra("list", (Serializable) AgeFoodMoreActivity.this.data);
                    in.putExtra("position",position);
                    in.putExtra("type","1");
                    AgeFoodMoreActivity.this.startActivity(in);
                }
            });
        }
    }

    /**
     * Both the annotation and the binder route back-image taps here; any other id falls through
     * the switch with no effect.
     */
    @OnClick(R.id.include_back_iv)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
        }
    }
}
