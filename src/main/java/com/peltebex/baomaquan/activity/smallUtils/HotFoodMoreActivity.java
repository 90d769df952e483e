/*
 * Lists the food entries passed in the "list" Intent extra in a grid and opens
 * SolidFoodDetailActivity on a tap. After the layout is set and ButterKnife fills the view fields,
 * initView handles a null or empty list by showing a toast and closing the screen. Any other list
 * goes to a SolidHotAdapter set to type 2. A tap sends the full list, the position and type "3",
 * which sets it apart from FuncationeFoodMoreActivity's "2".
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
import com.peltebex.baomaquan.adapter.SolidHotAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.FoodListBean;
import com.peltebex.baomaquan.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotFoodMoreActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.grid_more_hot)
    GridView grid_more_hot;
    private SolidHotAdapter adapter;
    private List<FoodListBean.SolidFoodGridViewBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_food_hot);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // The extra is cast to ArrayList, so the sender must store an ArrayList of
        // SolidFoodGridViewBean under "list"; no other key is read.
        data = (ArrayList<FoodListBean.SolidFoodGridViewBean>) getIntent().getSerializableExtra("list");
        if (data == null || data.size() == 0) {
            Utils.showToast(this, "获取数据失败");
            finish();
        } else {
            include_text_tv.setText("宝宝辅食");
            adapter = new SolidHotAdapter(this);
            grid_more_hot.setAdapter(adapter);
            adapter.setType(2);
            adapter.setDataAndRefresh(data);

            grid_more_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(HotFoodMoreActivity.this, SolidFoodDetailActivity.class);
                    i.putExtra("list", (Serializable) data);
                    i.putExtra("position", position);
                    i.putExtra("type", "3");
                    startActivity(i);
                }
            });

        }
    }


    @OnClick({R.id.include_back_iv})
    @Override
    public void onClick(View v) {
        // Only include_back_iv is wired to this method, and any other id passes through the switch
        // with no effect.
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
        }
    }

}
