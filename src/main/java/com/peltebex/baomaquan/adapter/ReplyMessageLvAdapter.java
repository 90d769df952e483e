/*
 * Lists reply and praise messages. setListData replaces the beans and stores a mode id. getView
 * reuses rows through a ViewHolder kept in the view's tag. In mode 1 a row shows the sender's
 * nickname with fixed praise text; otherwise the nickname passes through Html.fromHtml and the
 * bean's title follows a closing quote mark. Every row shows the post title as HTML and the create
 * time. Tapping the nickname opens the sender's homepage, and tapping the post title opens a
 * screen chosen by the bean's type.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.activity.QuestionsMomActivity;
import com.peltebex.baomaquan.activity.QuestionsSituationActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.bean.home.ReplyPraiseBean;

import java.util.ArrayList;
import java.util.List;

public class ReplyMessageLvAdapter extends BaseAdapter {
    private Context mContext;

    private List<ReplyPraiseBean.DataBean> mBeanList;
    /**
     * 1 selects the praise layout for every row; any other value, including the default 0, selects
     * the reply layout.
     */
    private int mId=0;

    public ReplyMessageLvAdapter(Context context) {
        this.mContext = context;
        mBeanList = new ArrayList<>();
    }

    /**
     * beanList must not be null, because addAll would throw; the id applies to all rows until the
     * next call.
     */
    public void setListData(List<ReplyPraiseBean.DataBean> beanList,int id) {
        mId=id;
        if (mBeanList != null) {
            mBeanList.clear();
        }
        mBeanList.addAll(beanList);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Returns the list size, or 0 only when the list is null.
        return mBeanList != null && mBeanList.size() != 0 ? mBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.reply_msg_lv_item, null);
            mHolder.title = (TextView) convertView.findViewById(R.id.reply_msg_item_tv_title);
            mHolder.content = (TextView) convertView.findViewById(R.id.reply_msg_item_tv_content);
            mHolder.reply_title = (TextView) convertView.findViewById(R.id.reply_msg_item_tv_replytitle);
            mHolder.time = (TextView) convertView.findViewById(R.id.reply_msg_item_tv_create_time);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set both title and content, so a reused row never keeps text from the
        // other mode.
        if (mId==1){
             mHolder.title.setText(mBeanList.get(position).getNickname());
            mHolder.content.setText("赞了您的帖子");
        }else {
            String s =  mBeanList.get(position).getNickname( );
            mHolder.title.getPaint().setAntiAlias(true);//抗锯齿

            // Joining with "" turns a null nickname into the text "null" instead of letting
            // fromHtml receive null.
            Spanned spt = Html.fromHtml(""+s
            );

            mHolder.title.setText(spt);
            mHolder.content.setText("”"+mBeanList.get(position).getTitle());
        }
          String s =  mBeanList.get(position).getPost_title( );

        mHolder.reply_title.getPaint().setAntiAlias(true);

        // The post title is rendered as HTML in both modes; a null title shows as "null", for the
        // same reason as above.
        Spanned spt = Html.fromHtml("" +s
        );
        mHolder.reply_title.setText(spt);
        mHolder.time.setText(mBeanList.get(position).getCreate_time());

        // Listeners are set again on each bind, so a reused row acts on its current position; they
        // read mBeanList when clicked.
        mHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, PersonalHomepageActivity.class).putExtra("uid",mBeanList.get(position).getFrom_uid()));
            }
        });

        mHolder.reply_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // type is matched case-sensitively, and a null or unrecognised type does nothing.
                // "answer" opens QuestionsMomActivity with the reply id as a string. "Weibo" or
                // "Weibo_comment" opens WebViewActivity with uid, id, tag 1, title, description
                // and picture URL. "Expert" opens QuestionsSituationActivity with zid, the
                // sender's uid, forum_id and textcolour "2".
                String type=mBeanList.get(position).getType();
                if (type!=null){
                    if (type.equals("answer")){
                        Intent mIntent =new Intent(mContext, QuestionsMomActivity.class);
                        mIntent.putExtra("id",String.valueOf(mBeanList.get(position).getReply_id()));
                        mContext.startActivity(mIntent);
                    }else if (type.equals("Weibo")||type.equals("Weibo_comment")){
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("uid", mBeanList.get(position).getUid());
                        intent.putExtra("id", String.valueOf(mBeanList.get(position).getReply_id()));
                        intent.putExtra("tag", 1);
                        intent.putExtra("title", mBeanList.get(position).getTitle());
                        intent.putExtra("description", mBeanList.get(position).getPost_title());
                        intent.putExtra("picurl", mBeanList.get(position).getImage());
                        mContext.startActivity(intent);
                    }else if (type.equals("Expert")){
                        Intent mIntent =new Intent(mContext, QuestionsSituationActivity.class);
                        mIntent.putExtra("zid",String.valueOf(mBeanList.get(position).getReply_id()));
                        mIntent.putExtra("uid",mBeanList.get(position).getFrom_uid());
                        mIntent.putExtra("forum_id",mBeanList.get(position).getForum_id());
                        mIntent.putExtra("textcolour","2");
                        mContext.startActivity(mIntent);
                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Filled by findViewById when a row is first inflated, then kept in the row's tag.
     */
    class ViewHolder {
        private TextView reply_title;
        private TextView title;
        private TextView content;
        private TextView time;

    }

}
