/*
 * Shows three grids of food entries (age, function and hot) filled from a single foodClassList
 * POST. The response is parsed on the UI thread. Status 200 fills the grids, -1 clears stored
 * preferences and opens LoginActivity, and any other status shows the server's message. A grid tap
 * or a "more" label passes the matching list as a Serializable extra to a detail or list screen,
 * with a type string of "1", "2" or "3" telling the detail screen which category it came from.
 */
package com.peltebex.baomaquan.activity.smallUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.adapter.SolidFoodAgeAdapter;
import com.peltebex.baomaquan.adapter.SolidFuncationAdapter;
import com.peltebex.baomaquan.adapter.SolidHotAdapter;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.FoodListBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class SolidFoodActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.include_back_iv)
    ImageView include_back_iv;
    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.rl_solid_food_search)
    View rl_solid_food_search;
    @InjectView(R.id.tv_age_more)
    TextView tv_age_more;
    @InjectView(R.id.tv_funcation_more)
    TextView tv_funcation_more;
    @InjectView(R.id.tv_hot_more)
    TextView tv_hot_more;
    @InjectView(R.id.grid_age)
    GridView grid_age;
    @InjectView(R.id.grid_funcation)
    GridView grid_funcation;
    @InjectView(R.id.grid_hot)
    GridView grid_hot;
    /**
     * Created empty in initView and filled later through setDataAndRefresh.
     */
    private SolidFoodAgeAdapter ageAdapter;
    private SolidFuncationAdapter funcationAdapter;
    private SolidHotAdapter hotAdapter;
    /**
     * One Intent field, replaced by each click path before startActivity.
     */
    private Intent i;
    /**
     * Stays null until a successful response holds a non-empty category of that kind; a click
     * before then puts null in the extra.
     */
    private List<FoodListBean.SolidFoodGridViewBean> ageList;
    private List<FoodListBean.SolidFoodGridViewBean> funcationList;
    private List<FoodListBean.SolidFoodGridViewBean> hotList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_food);
        ButterKnife.inject(this);
        initView();
        getFoodList();

    }

    /**
     * Attaches the empty adapters and the item listeners. The lists these listeners read are
     * filled later by getDataSuccess.
     */
    private void initView() {
        include_text_tv.setText("宝宝辅食");
        ageAdapter=new SolidFoodAgeAdapter(this);
        funcationAdapter=new SolidFuncationAdapter(this);
        hotAdapter=new SolidHotAdapter(this);
        grid_funcation.setAdapter(funcationAdapter);
        grid_age.setAdapter(ageAdapter);
        grid_hot.setAdapter(hotAdapter);
        grid_funcation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        i = new Intent(SolidFoodActivity.this, SolidFoodDetailActivity.class);
                        // The cast selects putExtra's Serializable overload; the list passed is
                        // whatever getDataSuccess last stored.
                        i.putExtra("list", (Serializable) funcationList);
                        i.putExtra("position",position);
                        // "2" marks the function category; the age grid sends "1" and the hot grid
                        // sends "3".
                        i.putExtra("type","2");
                        startActivity(i);
            }
        });
        grid_age.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                i = new Intent(SolidFoodActivity.this, SolidFoodDetailActivity.class);
                i.putExtra("list", (Serializable) ageList);
                i.putExtra("position",position);
                i.putExtra("type","1");
                startActivity(i);
            }
        });
        grid_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                i = new Intent(SolidFoodActivity.this, SolidFoodDetailActivity.class);
                i.putExtra("list", (Serializable) hotList);
                i.putExtra("position",position);
                i.putExtra("type","3");
                startActivity(i);
            }
        });
    }

    /**
     * Called through the ButterKnife binding for the five annotated ids; it also serves as this
     * class's View.OnClickListener.
     */
    @Override
    @OnClick({R.id.include_back_iv, R.id.rl_solid_food_search, R.id.tv_age_more, R.id.tv_funcation_more, R.id.tv_hot_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_back_iv:
                finish();
                break;
            case R.id.rl_solid_food_search:
                // The search screen gets no extras.
                i = new Intent(this, SolidFoodSearchActivity.class);
                startActivity(i);
                break;
            case R.id.tv_age_more:
                i = new Intent(this, AgeFoodMoreActivity.class);
                // A "more" label passes the whole category list with no position, unlike a grid
                // tap.
                i.putExtra("list", (Serializable) ageList);
                startActivity(i);
                break;
            case R.id.tv_funcation_more:
                i = new Intent(this, FuncationeFoodMoreActivity.class);
                i.putExtra("list", (Serializable) funcationList);
                startActivity(i);
                break;
            case R.id.tv_hot_more:
                i = new Intent(this, HotFoodMoreActivity.class);
                i.putExtra("list", (Serializable) hotList);
                startActivity(i);
                break;
        }
    }

    /**
     * Sends only from and version. Both callbacks move their work onto the UI thread with
     * runOnUiThread before showing toasts or touching views.
     */
    private void getFoodList() {
        OkHttpUtils.post().url("http://api.babyapp.example/app/Gadget/foodClassList")
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(SolidFoodActivity.this, "网络连接失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(final String response, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FoodListBean foodListBean;
                        // Malformed JSON shows a toast and returns, leaving the grids unchanged.
                        try {
                            foodListBean = new Gson().fromJson(response, FoodListBean.class);
                        } catch (JsonSyntaxException e) {
                            Utils.showToast(SolidFoodActivity.this, "数据解析失败");
                            return;
                        }
                        // Gson returns null for empty input, so an empty body changes nothing and
                        // shows nothing.
                        if(foodListBean!=null) {
                            if (foodListBean.getStatus() == 200) {
                                getDataSuccess(foodListBean.getData());
                            } else if (foodListBean.getStatus() == -1) {
                                // session expired: clear stored user data and go back to login
                                SharedPrefsUtil.setClean(SolidFoodActivity.this);
                                Intent i = new Intent(SolidFoodActivity.this, LoginActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                Utils.showToast(SolidFoodActivity.this, foodListBean.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Updates each category on its own. A null or empty category keeps its earlier list and grid
     * contents, while the other categories still refresh.
     */
    private void getDataSuccess(FoodListBean.FoodListData data) {
         if(data.getAgeype()!=null&&data.getAgeype().size()>0) {
             // The list is stored so the click handlers can pass the same data the adapter shows.
             ageList=data.getAgeype();
             ageAdapter.setDataAndRefresh(data.getAgeype());
         }
         if(data.getAbility()!=null&&data.getAbility().size()>0) {
             funcationList=data.getAbility();
             funcationAdapter.setDataAndRefresh(data.getAbility());
         }
         if(data.getFoodhot()!=null&&data.getFoodhot().size()>0){
             hotList=data.getFoodhot();
             hotAdapter.setDataAndRefresh(data.getFoodhot());
         }
    }
}
