/*
 * Shows one after-sales request and lets the user cancel it. onCreate reads the request id from
 * the intent and posts it to return_goods_info. The first record of the reply becomes the shared
 * data field, and getDataSuccess fills the texts, the image grid and the status display, then
 * builds the confirmation popup. The cancel button opens that popup, and its confirm callback,
 * updateClick, posts cancel_return_goods; on status 200 the record is marked "-1", redrawn and
 * result 618 is set. data and popwindow are assigned only in getDataSuccess, so the popup, the
 * cancel request and the image pager all read state left by a completed detail request.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.shopping.AfterPayListBean;
import com.peltebex.baomaquan.listener.UpdateClickListener;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.AlbumViewPager;
import com.peltebex.baomaquan.view.MatrixImageView;
import com.peltebex.baomaquan.view.ShopCarDeletePopwindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后详情
 */

public class AfterPayDetailActivity extends BaseActivity implements View.OnClickListener, UpdateClickListener ,MatrixImageView.OnSingleTapListener{

    /**
     * These annotated fields are filled by AfterPayDetailActivity$$ViewInjector when
     * ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.include_text_tv)
    TextView include_text_tv;
    @InjectView(R.id.include_back_iv)
    ImageView include_back_iv;
    @InjectView(R.id.after_details_tv_ordernumber)
    TextView after_details_tv_ordernumber;
    @InjectView(R.id.after_details_tv_type)
    TextView after_details_tv_type;
    @InjectView(R.id.after_details_progress)
    TextView after_details_progress;
    @InjectView(R.id.after_details_tv_describe)
    TextView after_details_tv_describe;
    @InjectView(R.id.after_details_tv_time)
    TextView after_details_tv_time;
    @InjectView(R.id.after_details_bt_cancel)
    TextView after_details_bt_cancel;
    @InjectView(R.id.gridview_after_pay)
    GridView gridview_after_pay;
    @InjectView(R.id.rl_cancel)
    View rl_cancel;
    @InjectView(R.id.after_details_iv_photo)
    ImageView after_details_iv_photo;
    //退货请求ID
    private String id;
    /**
     * Created in getDataSuccess, anchored on layout, with this activity as its click listener; it
     * stays null until the detail request succeeds.
     */
    private ShopCarDeletePopwindow popwindow;
    /**
     * The one record taken from the detail reply. The status display, the pager and the cancel
     * request all read it, and a successful cancel overwrites its status locally with "-1".
     */
    private AfterPayListBean.AfterPayChildData data;
    private GridAdapter adapter;
    /**
     * Full-screen album container. Its visibility decides whether back closes the pager or the
     * activity.
     */
    @InjectView(R.id.pagerview)
    View pagerview;
    @InjectView(R.id.layout)
    View layout;
    @InjectView(R.id.albumviewpager)
    AlbumViewPager viewpager;//相册显示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_details);
        // inject must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.inject(this);
        initView();
        // finish() inside initView does not stop onCreate, so this check is what keeps an empty id
        // from being sent to the server.
        if(!TextUtils.isEmpty(id)){
            getShouHouDetail();
        }
    }
    //初始化view
    private void initView() {
        id= getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(id)){
            Utils.showToast(this,"查看售后详情异常");
            // finish only schedules the close; execution continues, and the title and listeners
            // below are still set.
            finish();
        }
        include_text_tv.setText("售后服务详情");
        include_back_iv.setOnClickListener(this);
        after_details_bt_cancel.setOnClickListener(this);
    }

    //根据售后状态更新界面
    private void checkStateUpdateUi() {
        //查看状态
        if(data.getStatus().equals("-1")){
            // Status "-1" means cancelled, so the cancel row is hidden.
            after_details_tv_type.setText("已取消");
            after_details_progress.setText("您的售后申请已取消");
            rl_cancel.setVisibility(View.GONE);
            after_details_iv_photo.setImageResource(R.mipmap.quxiaoshenqing);
        }else if(data.getStatus().equals("0")||data.getStatus().equals("1")){
            // Statuses "0" and "1" both show the pending-review state with the cancel row visible.
            after_details_tv_type.setText("待审核");
            after_details_progress.setText("您的服务单已申请成功，待售后审核中");
            rl_cancel.setVisibility(View.VISIBLE);
            after_details_iv_photo.setImageResource(R.mipmap.daishenhe);
        }else{
            // Any other status string shows the completed state; rl_cancel visibility is not
            // touched here, so it keeps whatever it had.
            after_details_tv_type.setText("已完成");
            after_details_progress.setText("您的服务单已处理完成");
            after_details_iv_photo.setImageResource(R.mipmap.shenhetongguo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This only opens the confirmation popup; the cancel request is sent from updateClick
            // after the user confirms.
            case R.id.after_details_bt_cancel://取消售后申请
                popwindow.setTitleText("是否取消当前售后服务");
                popwindow.showPopwindow();
                break;
            case R.id.include_back_iv://返回
                finish();
                break;
        }
    }

    @Override
    public void onSingleTap() {
        hideViewPager();
    }

    /**
     * A new adapter is built from data.getImgs() on every open. The grid uses the same list, so
     * the tapped grid position is the matching page index.
     */
    private void showViewPager(int position){
        pagerview.setVisibility(View.VISIBLE);
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(data.getImgs(),this));
        viewpager.setCurrentItem(position);

        AnimationSet set = new AnimationSet(true);
        // Scales from 90% to full size around the pager's centre, given in pixels; a 1080x1920
        // view pivots at (540, 960). Both parts last 100 ms, and the set shares one interpolator.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, pagerview.getWidth() / 2, pagerview.getHeight() / 2);
        animation.setDuration(100);
        set.addAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
        alphaAnimation.setDuration(100);
        set.addAnimation(alphaAnimation);

        pagerview.startAnimation(set);
    }
    //关闭viewpager
    private void hideViewPager(){
        pagerview.setVisibility(View.GONE);

        AnimationSet set = new AnimationSet(true);
        // Mirror of the opening animation: shrinks to 90% and fades from opaque to fully
        // transparent over 100 ms.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, pagerview.getWidth() / 2, pagerview.getHeight() / 2);
        animation.setDuration(100);
        set.addAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(100);
        set.addAnimation(alphaAnimation);

        pagerview.startAnimation(set);
    }

    @Override
    public void onBackPressed() {
        //如果viewpager显示了先取消viewpager
        if(pagerview.getVisibility()!= View.VISIBLE){
            finish();
        }else{
            hideViewPager();
        }
    }

    //取消售后申请
    public void getCancelAfterPay(){
        // Sends the stored token (empty string if none saved), the record's id, from=2 and
        // version=1.
        OkHttpUtils.post().url("https://api.shop.example/app/Shopping/cancel_return_goods")
                .addParams("token", SharedPrefsUtil.getValue(this,"token", ""))
                .addParams("id", data.getId())
                .addParams("from", "2")
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(AfterPayDetailActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(final String response, int id) {
                // The reply handling is posted to the UI thread, because every branch updates
                // views or starts an activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            String message = jsonObject.optString("message");
                            // On 200 the record is marked cancelled locally and redrawn, which
                            // hides the cancel row. Result code 618 tells the caller to refresh
                            // its list.
                            if(status==200){
                                data.setStatus("-1");
                                checkStateUpdateUi();
                                //返回刷新列表撤销售后申请
                                setResult(618);
                            }else if(status==-1){
                                // A status of -1 is handled as an expired login: stored
                                // preferences are cleared and the login screen is opened on top of
                                // this one.
                                SharedPrefsUtil.setClean(AfterPayDetailActivity.this);
                                startActivity(new Intent(AfterPayDetailActivity.this, LoginActivity.class));
                            }else{
                                Utils.showToast(AfterPayDetailActivity.this,message);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON only prints the stack trace; the user sees
                            // no message.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    @Override
    public void updateClick(View v) {
        // Confirm callback from the popup that getDataSuccess registers.
        getCancelAfterPay();
    }
    /**
     * Dismissing the popup needs no action here.
     */
    @Override
    public void updateCancelClick(View v) {
    }

    //获取详细的售后数据
    public void getShouHouDetail(){
        // Inside the callbacks below, the int parameter named id shadows this field; the request
        // itself sends the String field.
        OkHttpUtils.post().url("https://api.shop.example/app/Shopping/return_goods_info")
                .addParams("token", SharedPrefsUtil.getValue(this,"token", ""))
                .addParams("from", "2")
                .addParams("version", "1")
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(AfterPayDetailActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(final String response, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AfterPayListBean bean = new Gson().fromJson(response, AfterPayListBean.class);
                        // A null bean, such as Gson returns for an empty body, falls through to
                        // the final error toast.
                        if(bean!=null){
                            if(bean.getStatus()==200){
                                // Only the first record is used. A null or empty list leaves the
                                // screen blank and shows no message.
                                if(bean.getData()!=null&&bean.getData().size()>0){
                                    data= bean.getData().get(0);
                                    getDataSuccess();
                                }
                            }else{
                                Utils.showToast(AfterPayDetailActivity.this,bean.getMessage());
                            }
                        }else{
                            Utils.showToast(AfterPayDetailActivity.this, "H5AuthDataAnalysisError");
                        }
                    }
                });
            }
        });
    }

    private void getDataSuccess() {
        // The grid is made visible and given an adapter only when at least one image URL exists;
        // otherwise it keeps its layout visibility.
        if(data.getImgs()!=null&&data.getImgs().size()>0){
            gridview_after_pay.setVisibility(View.VISIBLE);
            adapter=new GridAdapter(data.getImgs());
            gridview_after_pay.setAdapter(adapter);
        }
        after_details_tv_ordernumber.setText(data.getOrder_sn());
        after_details_tv_describe.setText(data.getReason());
        after_details_tv_time.setText(data.getAddtime());
        // A single tap on a full-screen image reaches onSingleTap, which closes the pager.
        viewpager.setOnSingleTapListener(this);//监听点击图片手势事件
        gridview_after_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showViewPager(position);
            }
        });
        checkStateUpdateUi();
        // Built only after the data has loaded, so a confirm always has a record id to send.
        popwindow=new ShopCarDeletePopwindow(this, layout);
        popwindow.setUpdateClickListener(this);
    }

    /**
     * Grid of image URLs loaded through Glide; getItem returns the URL at each position.
     */
    private class GridAdapter extends BaseAdapter {
        private List<String> listUrls;
        public GridAdapter(List<String> listUrls) {
            this.listUrls = listUrls;
        }
        @Override
        public int getCount() {
            // A null or empty list yields a count of 0, so the grid shows no cells.
            return listUrls!=null&&listUrls.size()>0?listUrls.size():0;
        }
        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv;
            // The row's ImageView is stored as its tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image, null);
                iv = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(iv);
            } else {
                iv = (ImageView) convertView.getTag();
            }

            // Loads the URL centre-cropped with a cross-fade, showing default_error both while
            // loading and if the load fails.
            Glide.with(AfterPayDetailActivity.this)
                    .load(getItem(position))
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .centerCrop()
                    .crossFade()
                    .into(iv);
            return convertView;
        }
    }
}
