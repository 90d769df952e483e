/*
 * Shows child-rearing tasks as a list where each row's select icon asks the user to confirm the
 * task as done. If no token is stored, the login screen opens instead. A confirmed task is posted
 * to the server, and only a status of 200 moves it into the hosting ChildRearingActivity. The list
 * that notifyAndRefresh hands over is held by reference and shrunk in place, so the activity and
 * the adapter share it.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.ChildRearingActivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.bean.RearingBean;
import com.peltebex.baomaquan.listener.UpdateClickListener;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.ShopCarDeletePopwindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildRearAdapter extends BaseAdapter {

    private Context context;
    private List<RearingBean.RearingData> data;
    /**
     * Same object as context, cast once in the constructor; used to post callback work to the UI
     * thread and to hand finished items back to the screen.
     */
    private ChildRearingActivity activity;
    /**
     * Replaced with a fresh popup on every confirmed click; the field keeps only the most recent
     * one.
     */
    private ShopCarDeletePopwindow popwindow;

    public ChildRearAdapter(Context context) {
        this.context = context;
        // The context must be a ChildRearingActivity, otherwise construction fails with a
        // ClassCastException.
        this.activity = (ChildRearingActivity) context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the removal after a successful
     * confirmation is seen by whoever passed it in.
     */
    public void notifyAndRefresh(List<RearingBean.RearingData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero rows, so the list can be shown before any data
        // arrives.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildRearHolder holder;
        if (convertView == null) {
            holder = new ChildRearHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_rear, null);
            holder.iv_child_rear_select = (ImageView) convertView.findViewById(R.id.iv_child_rear_select);
            holder.iv_child_rear_content = (TextView) convertView.findViewById(R.id.iv_child_rear_content);
            holder.btn_rl_child = convertView.findViewById(R.id.btn_rl_child);
            convertView.setTag(holder);
        } else {
            holder = (ChildRearHolder) convertView.getTag();
        }

        holder.iv_child_rear_content.setText(data.get(position).getTitle());

        final ChildRearHolder finalHolder = holder;
        holder.iv_child_rear_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty token counts as logged out; the user is sent to log in and no
                // confirmation popup is shown.
                if (TextUtils.isEmpty(SharedPrefsUtil.getValue(context, "token", ""))) {
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                } else {
                    // The popup is anchored on this row's btn_rl_child view, so it appears against
                    // the tapped row.
                    popwindow = new ShopCarDeletePopwindow(context, finalHolder.btn_rl_child);
                    popwindow.setTitleText("是否已经完成此任务");
                    popwindow.showPopwindow();
                    popwindow.setUpdateClickListener(new UpdateClickListener() {
                        @Override
                        public void updateClick(View v) {
                            // Only the confirm button triggers the request; cancel does nothing,
                            // and the task stays in the list.
                            getParentionLink(data.get(position).getId(), position);
                        }

                        @Override
                        public void updateCancelClick(View v) {

                        }
                    });
                }
            }
        });

        return convertView;
    }

    /**
     * 确认任务
     *
     * @param id
     * @param position
     */
    private void getParentionLink(String id, final int position) {
        // The row object is captured before the request starts, so the later removal targets that
        // object even if the list has changed position in the meantime.
        final RearingBean.RearingData item = data.get(position);
        OkHttpUtils.post().url("http://api.app.example/app/Home/parentionLink")
                .addParams("id", id)
                .addParams("from", "2")// 类型
                .addParams("version", "1")
                .addParams("token", SharedPrefsUtil.getValue(context, "token", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure and success handling are both posted to the activity's UI thread because
                // they touch views and the adapter's list.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(context, "网络请求失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(final String response, int id) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            String message = jsonObject.optString("message");
                            // On success the item is first added to the activity, then removed
                            // here, then the activity rechecks its week data, and only then is the
                            // list redrawn; any other status just shows the server's message.
                            if (status == 200) {
                                activity.addItem(item);
                                data.remove(item);
                                activity.checkCurrentWeekData();
                                notifyDataSetChanged();
                            } else {
                                Utils.showToast(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    class ChildRearHolder {
        ImageView iv_child_rear_select;
        TextView iv_child_rear_content;
        View btn_rl_child;
    }
}
