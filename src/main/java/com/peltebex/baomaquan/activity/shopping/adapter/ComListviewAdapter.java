/*
 * Shows one row per spec group of a product, each with a grey "name :" label and a flow layout of
 * tappable spec-item labels. setData copies the groups and the contrast entries into the adapter's
 * own lists. Tapping a label highlights it, resets the other labels in the same row, and posts a
 * Message to the Handler given at construction. The Message has what = 0x123 and a Bundle with
 * "type", "type_name" and "type_url". The screen that owns the Handler receives each selection
 * this way.
 */
package com.peltebex.baomaquan.activity.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.activity.shopping.bean.GoodsContentBean;
import com.peltebex.baomaquan.activity.shopping.view.BaseFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ComListviewAdapter extends BaseAdapter {
    private List<GoodsContentBean.DataBean.NormsBean> norms;
    private List<GoodsContentBean.DataBean.NormsBean.SpecItemBean> spec_item;
    private Context context;
    /**
     * Receives one Message per tap. Its owner must tell selections apart by what = SELCT_SUCCESS.
     */
    private Handler mHandler;
    private int SELCT_SUCCESS = 0x123;
    private Bundle bundle;
    private BaseFlowLayout mFlowLayout;

    private List<GoodsContentBean.DataBean.ContrastBean> contrast;
    /**
     * Collects the "_"-separated parts of every contrast key. It is appended to each time a row's
     * labels are built.
     */
    private ArrayList<String[]> key;

    public ComListviewAdapter(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
        norms = new ArrayList<>();
        spec_item = new ArrayList<>();

        contrast = new ArrayList<>();
        key = new ArrayList<>();
    }

    /**
     * Both arguments must be non-null, since addAll would throw on null. The internal lists are
     * never null after construction, so they are only cleared and refilled.
     */
    public void setData(List<GoodsContentBean.DataBean.NormsBean> norms, List<GoodsContentBean.DataBean.ContrastBean> contrast) {
        if (this.norms != null) {
            this.norms.clear();
        }
        if (this.contrast != null) {
            this.contrast.clear();
        }
        this.norms.addAll(norms);
        this.contrast.addAll(contrast);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return norms.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The recycled view argument is not used. Each call inflates a fresh row, so every label
        // and listener below is built anew.
        View view11 = LayoutInflater.from(context).inflate(R.layout.emp_dialog_item, null);

        if (view11 != null) {
            TextView type_txt = view11.findViewById(R.id.type_txt);
            // For example, a group named "Color" gives "Color :". This same string is sent as
            // "type" when a label is tapped.
            String type = norms.get(position).getName() + " :";
            type_txt.setText(type);
            type_txt.setTextColor(Color.parseColor("#a1a1a1"));


            //得到父容器
            mFlowLayout = view11.findViewById(R.id.news_top_title_base_flowlayout);

            // spec_item and mFlowLayout are overwritten for each row. Listeners therefore capture
            // their row's type and id array instead of reading these fields later.
            spec_item = norms.get(position).getSpec_item();

            if (mFlowLayout.getChildCount() == 0) {

                //动态设置子容器
                TextView[] gvTitles = new TextView[(spec_item.size())];
                String[] type_url = new String[(spec_item.size())];
                for (int i = 0; i < spec_item.size(); i++) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.news_top_title_search_, mFlowLayout, false);
                    gvTitles[i] = tv;
                    gvTitles[i].setBackgroundResource(R.drawable.news_top_title_search_bg);
                    gvTitles[i].setTextColor(Color.parseColor("#535353"));
                    gvTitles[i].setText(spec_item.get(i).getItem());

                    gvTitles[i].setTag(i);


                    // type_url[i] lines up with gvTitles[i], so a tapped label's index finds its
                    // spec id.
                    type_url[i] = spec_item.get(i).getId();//存储规格项的id
                    mFlowLayout.addView(gvTitles[i]);
                }
                for (int d = 0; d < contrast.size(); d++) {
                    String[] mkey = contrast.get(d).getKey().split("_");
                    key.add(mkey);
                }

                for (int j = 0; j < gvTitles.length; j++) {
                    // Replaces the index tag set above with the whole label array. The listener
                    // can then reach every sibling in the same row.
                    gvTitles[j].setTag(gvTitles);
                    gvTitles[j].setOnClickListener(new LableClickListener(type, type_url));
                }
            }
        }

        return view11;
    }

    class LableClickListener implements View.OnClickListener {

        private String type;//规格名称
        private String[] type_url;//各规格项的id


        public LableClickListener(String type, String[] type_url) {
            super();
            this.type = type;
            this.type_url = type_url;
        }

        @Override
        public void onClick(View v) {
            //点击后改变背景和字体颜色
            TextView[] tvs = (TextView[]) v.getTag();
            TextView tv = (TextView) v;
            for (int i = 0; i < tvs.length; i++) {
                if (tv.equals(tvs[i])) {
                    tvs[i].setBackgroundResource(R.drawable.news_top_title_search_label_bg);
                    tvs[i].setTextColor(Color.parseColor("#FFFFFF"));
                    // A new Message is built per tap because a Message cannot be sent twice. The
                    // bundle field is also replaced on each tap.
                    Message message = new Message();
                    bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("type_name", tv.getText().toString());
                    bundle.putString("type_url", type_url[i]);
                    message.setData(bundle);
                    message.what = SELCT_SUCCESS;
                    mHandler.sendMessage(message);
                } else {
                    tvs[i].setBackgroundResource(R.drawable.news_top_title_search_bg);
                    tvs[i].setTextColor(Color.parseColor("#535353"));

                }
            }
        }


    }


}
