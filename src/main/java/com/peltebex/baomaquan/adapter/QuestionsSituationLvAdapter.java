/*
 * Lists expert question entries. setData copies the beans into the adapter's own list. getView
 * builds a new row and ViewHolder on every call and fills three fields: the question, a listener
 * count, and a single line describing the expert. The question gets an image tag from
 * ScreenUtil.ScreenTextImage when the picture flag is 1. setMesageAll builds the expert line and
 * shortens it when it runs long.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.QuestionsHostBean;
import com.peltebex.baomaquan.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionsSituationLvAdapter extends BaseAdapter {
    List<QuestionsHostBean.DataBean> mQuestionsHostBeanData;
    private Context mContext;

    public QuestionsSituationLvAdapter(Context mContext) {
        this.mContext = mContext;
        mQuestionsHostBeanData = new ArrayList<>();
    }

    /**
     * dataList must not be null, because addAll would throw; its entries are copied, so the
     * caller's list is not kept.
     */
    public void setData(List<QuestionsHostBean.DataBean> dataList) {
        if (mQuestionsHostBeanData != null) {
            mQuestionsHostBeanData.clear();
        } else {
            mQuestionsHostBeanData = new ArrayList<>();
        }
        mQuestionsHostBeanData.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mQuestionsHostBeanData.size();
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
    public View getView(int position, View coverView, ViewGroup parent) {
        // coverView is ignored, so each row is inflated and bound anew, and the screen width is
        // read again for every entry that has a picture.
        final QuestionsHostBean.DataBean mQHostData = mQuestionsHostBeanData.get(position);
        View mView = View.inflate(mContext, R.layout.acti_questions_situation_lv_item, null);
        ViewHolder viewHolder = new ViewHolder(mView);
        // A null picture falls through to plain text; a value that is not a number still makes
        // parseInt throw NumberFormatException.
        if (mQHostData.getPicture() != null && Integer.parseInt(mQHostData.getPicture()) == 1) {
            int resolution = ScreenUtil.getWindowWidth(mContext);
            SpannableString myspan = ScreenUtil.ScreenTextImage(mContext, resolution, R.mipmap.tag_img, mQHostData.getProblem());
            viewHolder.mQuestionSituationItemQuestionTv.setText(myspan);
        }else {
            viewHolder.mQuestionSituationItemQuestionTv.setText(mQHostData.getProblem());
        }

        // The view count is joined directly to a fixed suffix, so a null count shows as the text
        // "null".
        viewHolder.mQuestionSituationItemMavinAllure.setText(mQHostData.getView_count() + "人收听");
        setMesageAll(mQHostData, viewHolder.mQuestionSituationItemMavinTv);
        return mView;
    }

    private void setMesageAll(QuestionsHostBean.DataBean mQuestionsHostBeanData, TextView mQuestionSituationItemMavinTv) {
        // Nickname, hospital, department and title are joined with three spaces; getInformation
        // must not return null, and any null field appears as "null".
        String mMesageAll = mQuestionsHostBeanData.getInformation().getNickname() + "   " + mQuestionsHostBeanData.getInformation().getHospital() + "   " + mQuestionsHostBeanData.getInformation().getDepartment() + "   " + mQuestionsHostBeanData.getInformation().getDoctor_title();
        // Only strings longer than 21 characters are cut: the first 20 are kept and " ... ..." (8
        // characters) is added. A 30-character line becomes 28 characters, and a 21-character line
        // is left as it is.
        if (mMesageAll.length() > 21) {
            String mMes = mMesageAll.substring(0, 20);
            mMesageAll = mMes + " ... ...";
        }
        mQuestionSituationItemMavinTv.setText(mMesageAll);
    }

    /**
     * Bound by ButterKnife.inject in the constructor; a new holder is made for every getView call,
     * not stored in a tag.
     */
    static class ViewHolder {
        @InjectView(R.id.question_situation_item_question_tv)
        TextView mQuestionSituationItemQuestionTv;
        @InjectView(R.id.question_situation_item_mavin_tv)
        TextView mQuestionSituationItemMavinTv;
        @InjectView(R.id.question_situation_item_mavin_allure)
        TextView mQuestionSituationItemMavinAllure;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
