/*
 * Shows the replies to a question and lets a logged-in user like one. getView binds each reply's
 * author, text, time, like count and liked state into a recycled row, and when there are no
 * replies it returns one invisible placeholder row. A tap on the like button or its surrounding
 * layout either opens the login screen or sends the like through getDatas. getDatas hands the
 * server's response and the row position to mHandler. On success the handler marks that reply as
 * liked, raises its count in the shared list and redraws.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.QuestionsMomDetailBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class QuestionsMomDetailsAdapter extends BaseAdapter {
    /**
     * Assigned, not copied, so the handler's updates also change the caller's list, and the
     * positions carried in messages index into it.
     */
    List<QuestionsMomDetailBean.DataBean.ReplyListBean> mReplyListBeanList;
    Context mContext;

    public QuestionsMomDetailsAdapter(List<QuestionsMomDetailBean.DataBean.ReplyListBean> replyListBeanList, Context context) {
        mReplyListBeanList = replyListBeanList;
        mContext=context;
    }

    @Override
    public int getCount() {
        // Returns 1 for a null or empty list so that getView is still called once and can return
        // the placeholder row.
        return mReplyListBeanList==null||mReplyListBeanList.size()==0?1:mReplyListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder holder=null;
        // The placeholder ignores convertView and inflates the normal row layout, so it takes up
        // one item's height while showing nothing.
        if(mReplyListBeanList==null||mReplyListBeanList.size()==0){
            // 没有回复时显示一个不可见的占位条目
            convertView=View.inflate(mContext, R.layout.itemlist_questionsmom_details,null);
            convertView.setVisibility(View.INVISIBLE);
        }else {
            if(convertView==null){
                convertView=View.inflate(mContext, R.layout.itemlist_questionsmom_details,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }

            //        mAdapter中的跟帖的列表中的数据
            QuestionsMomDetailBean.DataBean.ReplyListBean replyListBean = mReplyListBeanList.get(position);

            QuestionsMomDetailBean.DataBean.ReplyListBean.UserBean userBean = replyListBean.getUser();

            holder.mQuestionsMomItemHeadIv.setImageURI(userBean.getAvatar64());
            holder.mQuestionsMomItemNameTv.setText(userBean.getNickname());
            holder.mQuestionsMomItemBabyageTv.setText(replyListBean.getAnswer_state());
            holder.mQuestionsMomNameItemEvelTv.setText(userBean.getTitle());
            holder.mQuestionsMomItemTimeTv.setText(replyListBean.getCreate_time());
            holder.mQuestionsMomItemQuestionTv.setText(replyListBean.getContent());
            holder.mQuestionsMomItemPraiseRb.setText(replyListBean.getCount());
            // A null or "0" value shows the reply as not liked; any other value checks the button.
            String supported = replyListBean.getSupported();
            if ("0".equals(supported)||supported==null) {
                holder.mQuestionsMomItemPraiseRb.setChecked(false);
            } else {
                holder.mQuestionsMomItemPraiseRb.setChecked(true);
            }
            // The layout and the button get listeners that do the same thing, so a tap on either
            // runs the same login check; position is the final copy captured at this bind.
            holder.rl_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is read from shared preferences at tap time and defaults to
                    // false when it has never been saved.
                    boolean login_state= SharedPrefsUtil.getValue(mContext, "login_state",false);
                    if(login_state){
                        getDatas(position);
                    }else{
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });

            holder.mQuestionsMomItemPraiseRb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean login_state = SharedPrefsUtil.getValue(mContext, "login_state", false);
                    if (login_state) {
                        getDatas(position);
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }

            });
            // The crown shows only when recommend equals "1"; null or any other value hides it,
            // and this also resets the crown on a recycled row.
            if(userBean.getRecommend()==null||!userBean.getRecommend().equals("1")){
                holder.questions_mom_item_crown.setVisibility(View.GONE);
            }else{
                holder.questions_mom_item_crown.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
    /**
     * The no-argument Handler is bound to the Looper of the thread that builds the adapter, and it
     * receives the network result as a what 1 message.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String jsonStr= (String) msg.obj;
                    // arg1 carries the position that was captured when the like was tapped.
                    int position=msg.arg1;
                    PraiseStateBean praiseStateBean=new Gson().fromJson(jsonStr,PraiseStateBean.class);
                    // Status 200 sets supported to "1" and adds one to the count, so "5" becomes
                    // "6"; the count must be a decimal integer string or parseInt throws a
                    // NumberFormatException. Status -1 clears the saved preferences and opens the
                    // login screen. The server message is shown as a toast for every status.
                    if(praiseStateBean.getStatus()==200){
                        mReplyListBeanList.get(position).setSupported("1");
                        int count=Integer.parseInt(mReplyListBeanList.get(position).getCount());
                        mReplyListBeanList.get(position).setCount(count+1+"");
                        notifyDataSetChanged();

                    }else if(praiseStateBean.getStatus()==-1){
                    SharedPrefsUtil.setClean(mContext);
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));
                    }
                    Toast.makeText(mContext, praiseStateBean.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    /**
     * Posts a like for the reply at position, using the token and uid saved in preferences and
     * fixed from and version values. On a network error it shows only a toast and leaves the row
     * as it is.
     */
    private void getDatas(final int position) {
        OkHttpUtils.post().url("http://api.example/app/answers/facebook/")
                .addParams("token", SharedPrefsUtil.getValue(mContext,"token",""))
                .addParams("reply_id",mReplyListBeanList.get(position).getId())
                .addParams("from","2")
                .addParams("uid", SharedPrefsUtil.getValue(mContext,"user_uid",""))
                .addParams("version","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Passes the raw response in obj and the row position in arg1, and uses
                        // what 1, the only code the handler acts on.
                        Message message=new Message();
                        message.what=1;
                        message.obj=response;
                        message.arg1=position;
                        mHandler.sendMessage(message);
                    }
                });
    }


    //ViewHolder
    static class ViewHolder {
        /**
         * These fields are filled when the constructor calls ButterKnife.inject, which looks up
         * each annotated id in the row view.
         */
        @InjectView(R.id.questions_mom_item_head_iv)
        SimpleDraweeView mQuestionsMomItemHeadIv;
        @InjectView(R.id.questions_mom_item_name_tv)
        TextView mQuestionsMomItemNameTv;
        @InjectView(R.id.questions_mom_item_babyage_tv)
        TextView mQuestionsMomItemBabyageTv;
        @InjectView(R.id.questions_mom_name_item_evel_tv)
        TextView mQuestionsMomNameItemEvelTv;
        @InjectView(R.id.questions_mom_item_time_tv)
        TextView mQuestionsMomItemTimeTv;
        @InjectView(R.id.questions_mom_item_question_tv)
        TextView mQuestionsMomItemQuestionTv;
        @InjectView(R.id.questions_mom_item_praise_rb)
        RadioButton mQuestionsMomItemPraiseRb;
        @InjectView(R.id.questions_mom_item_crown)
        ImageView questions_mom_item_crown;
        @InjectView(R.id.rl_praise)
        RelativeLayout rl_praise;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
