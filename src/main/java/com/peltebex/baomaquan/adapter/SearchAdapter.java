/*
 * Feeds a search result list with rows of one of two kinds, Mom posts or Mavin answers, chosen by
 * the layout id given at construction. setMomDataRefresh and setMavinDataRefresh refill a list,
 * set isM to say which list getCount sizes, and notify the view. getView then binds the item at
 * the position from the list matching the layout, passing its text through setMixed to color the
 * keyword in specifiedText. The layout and the list made current by isM must agree, since getCount
 * and getView read them separately.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.bean.SearchMavinBean;
import com.peltebex.baomaquan.bean.SearchMomBean;
import com.peltebex.baomaquan.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 搜索界面数据适配器
 */

public class SearchAdapter extends BaseAdapter {

    private ViewHolderMom mMom;
    private int mLayout;
    private Context mContext;
    /**
     * True when getCount sizes mMoms; the first constructor and setMomDataRefresh set it, while
     * the second constructor and setMavinDataRefresh clear it.
     */
    boolean isM;
    ArrayList<SearchMomBean.DataBean> mMoms = new ArrayList<>();
    ArrayList<SearchMavinBean.DataBean> mMavins = new ArrayList<>();
    /**
     * Search keyword to highlight; null or empty means rows show plain text.
     */
    String specifiedText;


    public SearchAdapter(Context context, int layout) {
        mLayout = layout;
        mContext = context;
        isM = true;
    }

    /**
     * Stores listMavins itself, not a copy, so a later setMavinDataRefresh clears and refills the
     * caller's list unless clearlist has swapped in a new one.
     */
    public SearchAdapter(Context context, int layout, ArrayList<SearchMavinBean.DataBean> listMavins, String specifiedTexts) {
        mLayout = layout;
        mContext = context;
        mMavins = listMavins;
        isM = false;
        this.specifiedText = specifiedTexts;


    }

    public void setspecifiedText(String specifiedTexts) {
        this.specifiedText = specifiedTexts;

    }

    /**
     * Swaps in new empty lists and notifies, so the list view is told the count changed.
     */
    public void clearlist() {
        mMoms = new ArrayList<SearchMomBean.DataBean>();
        mMavins = new ArrayList<SearchMavinBean.DataBean>();
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place, then appends the new items; if list is the very list already
     * held, the clear empties it first and the adapter ends up with no rows.
     */
    public void setMomDataRefresh(ArrayList<SearchMomBean.DataBean> list) {
        isM = true;
        if (mMoms != null) {
            mMoms.clear();
        }
        mMoms.addAll(list);

        notifyDataSetChanged();
    }

    public void setMavinDataRefresh(ArrayList<SearchMavinBean.DataBean> list) {
        isM = false;
        if (mMavins != null) {
            mMavins.clear();
        }
        mMavins.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return isM ? mMoms.size() : mMavins.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row kind comes from the constructor's layout id, not from isM; both cases follow the
        // same inflate-or-reuse pattern with their own holder, list and fields.
        switch (mLayout) {
            //专家
            case R.layout.item_search_mavin:
                ViewHolderMavin mMavin;
                // A null convertView means there is no recycled row: inflate one, bind its holder
                // and cache the window width on it; otherwise the holder kept in the tag is
                // reused, so view lookup happens once per row.
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    mMavin = new ViewHolderMavin(convertView);
                    mMavin.resolution = ScreenUtil.getWindowWidth(mContext);
                    convertView.setTag(mMavin);
                } else {
                    mMavin = (ViewHolderMavin) convertView.getTag();
                }

                SearchMavinBean.DataBean mavin = mMavins.get(position);
                setMixed(mContext,mMavin.resolution, mMavin.mMavinContent, mavin.getProblem(), specifiedText, Color.parseColor("#ff6186"), mavin.getPicture());
                mMavin.mHead.setImageURI(Uri.parse(mavin.getExpert().getAvatar64()));
                mMavin.mMavinStatistics.setText(mavin.getView_count() + "个收听");
                // Nickname, hospital and department are separated by two spaces; the doctor title
                // follows the department with no separator.
                mMavin.mMessage.setText(mavin.getExpert().getNickname() + "  " + mavin.getInformation().getHospital() + "  " + mavin.getInformation().getDepartment() + mavin.getInformation().getDoctor_title());


                break;
            //宝妈
            case R.layout.item_search_mom:
                ViewHolderMom mMom;
                if (convertView == null) {
                    convertView = View.inflate(mContext, mLayout, null);
                    mMom = new ViewHolderMom(convertView);
                    mMom.resolution = ScreenUtil.getWindowWidth(mContext);
                    convertView.setTag(mMom);
                } else {
                    mMom = (ViewHolderMom) convertView.getTag();
                }
                SearchMomBean.DataBean mom = mMoms.get(position);
                setMixed(mContext, mMom.resolution, mMom.mMomContent, mom.getContent(), specifiedText, Color.parseColor("#ff6186"), mom.getPicture());
                mMom.mMomStatistics.setText(mom.getReply_count() + "个回答");

                break;

        }

        // Any other layout id binds nothing and hands back convertView as received.
        return convertView;
    }

    /**
     * Only tv, text, specifiedTexts and color affect the result: with a null or empty keyword or
     * text the raw text is set, else ScreenUtil builds the colored version.
     */
    private void setMixed(Context mContext, int resolution, TextView tv, String text, String specifiedTexts, int color, String isImage) {

        if (specifiedTexts == null || specifiedTexts.length() == 0 || text == null || text.length() == 0
                ) {
            tv.setText(text);
        } else {
            tv.setText(ScreenUtil.setSpecifiedTextsColor(text, specifiedTexts, color));
        }

    }


    static class ViewHolderMom {
        @InjectView(R.id.search_item_mom_content)
        TextView mMomContent;
        @InjectView(R.id.search_item_mom_statistics)
        TextView mMomStatistics;
        /**
         * Window width, read once when the row is inflated.
         */
        int resolution;

        ViewHolderMom(View view) {
            ButterKnife.inject(this, view);
        }
    }


    static class ViewHolderMavin {

        @InjectView(R.id.search_item_mavin_content)
        TextView mMavinContent;
        @InjectView(R.id.search_Head)
        SimpleDraweeView mHead;
        @InjectView(R.id.search_item_message)
        TextView mMessage;
        @InjectView(R.id.search_item_mavin_statistics)
        TextView mMavinStatistics;

        int resolution;

        ViewHolderMavin(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
