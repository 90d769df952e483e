/*
 * Lists question posts. setList copies the beans into the adapter's own list and refreshes the
 * view. getView reuses rows through a ViewHolder kept in the view's tag, with its fields bound by
 * ButterKnife. Each row is filled from a DataBean and its Baoma sub-bean: avatar, nickname, title,
 * state, reply count, time and content. Content gets an image tag built by
 * ScreenUtil.ScreenTextImage when the picture flag is 1. Tapping the answer text opens
 * QuestionsMomActivity for that post.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.QuestionsMomActivity;
import com.peltebex.baomaquan.bean.QuestionsMomListBean;
import com.peltebex.baomaquan.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionsNewAdapter extends BaseAdapter {
    private Context mContext;
    private List<QuestionsMomListBean.DataBean> mDataBeanList;

    public QuestionsNewAdapter(Context mContext) {
        this.mContext = mContext;
        mDataBeanList = new ArrayList<>();
    }

    public void setList(List<QuestionsMomListBean.DataBean> mDataBeanList) {
        // The list is cleared and refilled, not swapped, so the adapter never holds the caller's
        // list; a null argument makes addAll throw.
        if (this.mDataBeanList != null) {
            this.mDataBeanList.clear();
        } else {
            this.mDataBeanList = new ArrayList<>();
        }
        this.mDataBeanList.addAll(mDataBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataBeanList.size();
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
        ViewHolder mViewHolder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fragment_questions_new_lv_item, null);
            mViewHolder = new ViewHolder(convertView);
            // The screen width is read once, when a row is first inflated, and stays in the holder
            // for every later reuse of that row.
            mViewHolder.resolution = ScreenUtil.getWindowWidth(mContext);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        QuestionsMomListBean.DataBean mDataBean = mDataBeanList.get(position);
        QuestionsMomListBean.DataBean.BaomaBean mBaomaBean = mDataBean.getBaoma();
        mViewHolder.mQuestionsNewItemHeadIv.setImageURI(mBaomaBean.getAvatar64());
        mViewHolder.mQuestionsNewItemNameTv.setText(mBaomaBean.getNickname());
        mViewHolder.mQuestionsNewItemEvelTv.setText(mBaomaBean.getTitle());
        mViewHolder.mQuestionsNewItemBabyageTv.setText(mDataBean.getTioning_state());
        mViewHolder.mQuestionsNewItemAnswerNumTv.setText(mDataBean.getReply_count());
        mViewHolder.mQuestionsNewItemQuestiontimeTv.setText(mDataBean.getCreate_time());

        // getPicture must be a numeric string, because parseInt throws NumberFormatException on
        // null or on text; for example "1" gets the tag image and "0" gets plain content.
        if (Integer.parseInt(mDataBean.getPicture()) == 1) {
            SpannableString ss = ScreenUtil.ScreenTextImage(mContext, mViewHolder.resolution, R.mipmap.tag_img, mDataBean.getContent());
            mViewHolder.mQuestionsNewItemQuestionTv.setText(ss);
        } else {
            mViewHolder.mQuestionsNewItemQuestionTv.setText(mDataBean.getContent());
        }

        // The listener is set again on each bind, so a reused row opens the post at its current
        // position. It reads mDataBeanList when clicked, not when bound. The intent carries the
        // post id and a "tmp" flag set to true.
        mViewHolder.mQuestionsNewItemAnswerTaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionsMomActivity.class);
                intent.putExtra("id", mDataBeanList.get(position).getId());
                intent.putExtra("tmp", true);
                mContext.startActivity(intent);
            }
        });

        // The null check comes first, so a missing recommend value hides the crown. Both branches
        // set visibility, because a reused row may still show the crown from an earlier post.
        if (mBaomaBean.getRecommend() != null && mBaomaBean.getRecommend().equals("1")) {
            mViewHolder.questions_new_item_crown.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.questions_new_item_crown.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's views, bound by ButterKnife.inject in the constructor, together with the
     * screen width passed to ScreenTextImage.
     */
    static class ViewHolder {
        @InjectView(R.id.questions_new_item_head_iv)
        SimpleDraweeView mQuestionsNewItemHeadIv;
        @InjectView(R.id.questions_new_item_name_tv)
        TextView mQuestionsNewItemNameTv;
        @InjectView(R.id.questions_new_item_babyage_tv)
        TextView mQuestionsNewItemBabyageTv;
        @InjectView(R.id.questions_new_item_question_tv)
        TextView mQuestionsNewItemQuestionTv;
        @InjectView(R.id.questions_new_item_questiontime_tv)
        TextView mQuestionsNewItemQuestiontimeTv;
        @InjectView(R.id.questions_new_item_answer_tv)
        TextView mQuestionsNewItemAnswerTv;
        @InjectView(R.id.questions_new_item_answer_num_tv)
        TextView mQuestionsNewItemAnswerNumTv;
        @InjectView(R.id.questions_new_item_answer_ta_tv)
        TextView mQuestionsNewItemAnswerTaTv;
        @InjectView(R.id.questions_new_item_evel_tv)
        TextView mQuestionsNewItemEvelTv;
        @InjectView(R.id.questions_new_item_crown)
        ImageView questions_new_item_crown;
        int resolution;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
