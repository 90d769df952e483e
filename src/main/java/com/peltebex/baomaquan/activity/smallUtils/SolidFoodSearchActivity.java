/*
 * Runs a live food search: each change to the search field posts a name query, and the results
 * fill a list whose rows open a recipe web page. initView sets up the adapter, the text watcher
 * and the row click handler. getFoodSearch posts the query and, on the UI thread, drops any
 * response whose query no longer matches the field before parsing and applying it. The data field
 * holds the last non-empty result list, and row clicks index into it.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.SolidFoodSearchAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.shopping.SolidFoodSearchBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 宝宝辅食搜索结果
 */
public class SolidFoodSearchActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.include_back_iv)
    ImageView include_back_iv;

    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.listview_solid_food_search)
    ListView listview_solid_food_search;
    @InjectView(R.id.et_solid_search)
    EditText et_solid_search;

    private SolidFoodSearchAdapter adapter;
    /**
     * data stays null until the first non-empty result arrives. The adapter is filled from the
     * same list at the same time.
     */
    private List<SolidFoodSearchBean.SolidFoodSearch> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_food_search);
        ButterKnife.inject(this);
        initView();
    }

    /**
     * 初始化标头
     */
    private void initView() {
        include_text_tv.setText("宝宝辅食");

        adapter = new SolidFoodSearchAdapter(this);
        listview_solid_food_search.setAdapter(adapter);

        // Every edit sends a request. Responses are applied only if they match the current text.
        et_solid_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //请求网络数据
                if (TextUtils.isEmpty(et_solid_search.getText().toString())) {
                    // Empty text clears the list without sending a request. For example, after
                    // typing "ab" and deleting it, the responses for "a" and "ab" still arrive but
                    // are dropped, because the field now reads "".
                    adapter.setDataAndRefresh(null);
                } else {
                    getFoodSearch(et_solid_search.getText().toString());
                }
            }
        });

        // data and the adapter are set together from one response, so a row's position indexes the
        // matching entry in data.
        listview_solid_food_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(SolidFoodSearchActivity.this, FoodWebViewActivity.class);
                // These URLs follow the same pattern as the recommendation grid on the detail
                // screen: the food id, with an added /type/1 segment for sharing.
                i.putExtra("url", "http://api.babyfood.example/app/FriendsHtml/fooDetails/eat_id/" + data.get(position).getId() + "/fooDetails.html");
                i.putExtra("type", 1);
                i.putExtra("shareUrl", "http://api.babyfood.example/app/FriendsHtml/fooDetails/eat_id/" + data.get(position).getId() + "/type/1/fooDetails.html");
                i.putExtra("imgUrl", data.get(position).getImg());
                i.putExtra("id", data.get(position).getId());
                i.putExtra("title", data.get(position).getFood_name());
                i.putExtra("description", data.get(position).getFood_details());
                startActivity(i);
            }
        });
    }

    @Override
    @OnClick({R.id.include_back_iv})
    public void onClick(View v) {
        // The back button is the only view routed here.
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getFoodSearch(final String food_name) {
        // food_name is final so the callback can compare it with the field's current text.
        OkHttpUtils
                .post()
                .url("http://api.babyfood.example/app/Gadget/fooodSearch")
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("food_name", food_name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This discards out-of-order responses. If the field now reads
                                // "ric", a late response for "ri" returns here without touching
                                // the list.
                                if (!food_name.equals(et_solid_search.getText().toString())) {
                                    return;
                                }
                                SolidFoodSearchBean solidFoodSearchBean;
                                // A body that is not valid JSON is ignored and the list stays as
                                // it was.
                                try {
                                    solidFoodSearchBean = new Gson().fromJson(response, SolidFoodSearchBean.class);
                                } catch (JsonSyntaxException e) {
                                    return;
                                }
                                if (solidFoodSearchBean != null) {
                                    if (solidFoodSearchBean.getStatus() == 200) {
                                        //获取数据成功
                                        if (solidFoodSearchBean.getData() != null && solidFoodSearchBean.getData().size() > 0) {
                                            data = solidFoodSearchBean.getData();
                                        }
                                        getDataSuccess(solidFoodSearchBean.getData());
                                    } else if (solidFoodSearchBean.getStatus() == -1) {
                                        //清空数据返回到登录页
                                        SharedPrefsUtil.setClean(SolidFoodSearchActivity.this);
                                        Intent i = new Intent(SolidFoodSearchActivity.this, LoginActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else if(solidFoodSearchBean.getStatus() == -100096){
                                        adapter.setDataAndRefresh(null);
                                    } else{
                                        Utils.showToast(SolidFoodSearchActivity.this, solidFoodSearchBean.getMessage());
                                    }
                                } else {
                                    // When parsing yields null, the raw response text is shown as
                                    // a toast.
                                    Utils.showToast(SolidFoodSearchActivity.this, response);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 获取数据成功回调
     */
    private void getDataSuccess(List<SolidFoodSearchBean.SolidFoodSearch> data) {
        // A null or empty list leaves the adapter's current rows unchanged.
        if (data != null && data.size() > 0) {
            //处理数据
            adapter.setDataAndRefresh(data);
        }

    }
}
