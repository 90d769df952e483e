/*
 * Supplies rows to an AdapterView in one of two modes, chosen by which setter ran last: expert
 * rows from ExpertListBean or content rows from GetStickBean. getCount and getView both switch on
 * mTag. Each mode inflates its own layout and caches the row's views in a ViewHolder or
 * ViewHolder2 kept in the row's tag. On a content row, a click on the follow icon flips isfollow
 * in the data at once, redraws, and sends a request with mHandler as the callback. mHandler parses
 * the reply, may flip the value back or send the user to log in, and shows the server's message.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.TopicDetailActivity;
import com.peltebex.baomaquan.activity.WebViewActivity;
import com.peltebex.baomaquan.bean.ExpertListBean;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.bean.forum.GetStickBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExpertAdapter extends BaseAdapter {
    private List<GetStickBean.DataBean> list;
    int[] str = {1, 5, 0, 1, 19, 47, 9, 10};
    List<ExpertListBean.DataBean> mExpertListBeanData;
    /**
     * Row mode: 0 until setData or setData1 runs, 1 for expert rows, 2 for content rows.
     */
    private int mTag;
    List<GetStickBean.DataBean> mDataBeanList;
    Context mContext;

    /**
     * Both backing lists start empty, so the setters can clear them without creating new ones
     * first.
     */
    public ExpertAdapter(Context context) {
        mContext=context;
        mExpertListBeanData = new ArrayList<ExpertListBean.DataBean>();
        mDataBeanList=new ArrayList<GetStickBean.DataBean>();
    }

    /**
     * Copies the given rows into mDataBeanList instead of keeping the caller's list, so later
     * changes to that list show only after the next call. A null argument makes addAll throw. The
     * mode is set to 2 whatever tag is passed.
     */
    public void setData(List<GetStickBean.DataBean> dataBeanList, int tag) {
        mTag=2;
        if (mDataBeanList != null){
            mDataBeanList.clear();
        }else{
            mDataBeanList=new ArrayList<GetStickBean.DataBean>();
        }
        mDataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    /**
     * Same copy-and-refresh as setData, but for expert rows, and it switches the mode to 1.
     */
    public void setData1(List<ExpertListBean.DataBean> expertListBeanData, int tag) {
        mTag=1;
        if (mExpertListBeanData != null){
            mExpertListBeanData.clear();
        }else{
            mExpertListBeanData=new ArrayList<ExpertListBean.DataBean>();
        }
        mExpertListBeanData.addAll(expertListBeanData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: after setData1 with 4 experts, mTag is 1 and the count is 4. While mTag is
        // still 0, neither case matches and 0 is returned, so getView is not reached.
        int count=0;
        switch (mTag){
            case 1:
                count = mExpertListBeanData.size();
                break;
            case 2:
                count = mDataBeanList.size();
                break;
        }
        return count;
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
        switch (mTag) {
            case 1:
                ViewHolder holder;
                // A recycled row already carries its holder in the tag, so inflation and view
                // lookup happen only for new rows.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_expert, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Binds the avatar URI, the nickname, the hospital line from setMesageAll, and the
                // answer count followed by a fixed text suffix.
                ExpertListBean.DataBean dataBean = mExpertListBeanData.get(position);
                holder.mFragmentMavinLvItemMavinHeadIv.setImageURI(dataBean.getAvatar32());
                holder.mName.setText(dataBean.getNickname());
                setMesageAll(dataBean, holder.mMesage);
                holder.mAsk.setText(dataBean.getGeneral_answer() + "条回答");
                break;
            case 2:
                ViewHolder2 holder2;
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.home_daten_findlv_item, null);
                    holder2 = new ViewHolder2(convertView);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (ViewHolder2) convertView.getTag();
                }
                // The position is passed on so that a follow request can name the row it changed.
                setExpert2(holder2, mDataBeanList.get(position),position);
                break;
        }
        return convertView;
    }

    /**
     * Holder for content rows. Its thirteen fields are filled through
     * ExpertAdapter$ViewHolder2$$ViewInjector when the constructor calls ButterKnife.inject.
     */
    class ViewHolder2 {
        @InjectView(R.id.daren_find_gv)
        GridView mGridView;
        @InjectView(R.id.daren_find_tv_nickname)
        TextView mNickname;
        @InjectView(R.id.daren_find_fb_image)
        SimpleDraweeView mDaren_find_img;
        @InjectView(R.id.daren_find_fb_avatar64)
        SimpleDraweeView mImgUser;
        @InjectView(R.id.daren_find_tv_grade)
        TextView mDarenFindGrade;
        @InjectView(R.id.daren_find_tv_title)
        TextView mDarenFindTitle;
        @InjectView(R.id.daren_find_tv_title2)
        TextView mDarenFindTitle2;
        @InjectView(R.id.daren_find_tv_view_count)
        TextView mDarenFindViewCount;
        @InjectView(R.id.daren_find_tv_support_count)
        TextView mDarenFindSupportCount;
        @InjectView(R.id.daren_find_tv_comment_count)
        TextView mDarenFindConmentCount;
        @InjectView(R.id.daren_item_text_beiyunjiaoliu)
        TextView mItemDarenTextBeiyunjiaoliu;
        @InjectView(R.id.daren_find_img_guanzhu)
        ImageView mDarenFindGuanzhu;
        @InjectView(R.id.daren_find_tv_signature)
        TextView mDarenFindSignature;


        ViewHolder2(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Fills a content row from one GetStickBean item and attaches three click handlers: grid,
     * follow icon and topic label. The size of the image list picks the body layout, the user
     * fields come from getUser, and the follow icon shows isfollow as it stands at bind time.
     */
    private void setExpert2(ViewHolder2 holder2, GetStickBean.DataBean dataBeanList,int position) {
        final GetStickBean.DataBean.FetchContentBean fetchContent = dataBeanList.getFetchContent();
        holder2.mDarenFindTitle.setText(fetchContent.getTitle());
        List<GetStickBean.DataBean.FetchContentBean.ImageBean> image = fetchContent.getImage();
        final List<GetStickBean.DataBean.FetchContentBean.ImageBean> image1 = image;
        // Each branch sets the visibility of all three body views, because a recycled row may
        // still show the previous item's layout. Example: 0 images shows the text body, 1 image
        // shows that image's big URL, and 3 images hide both and fill the grid with a new
        // QuestionsMavinGvAdapter over all three.
        switch (image1.size()) {
            case 0:
                holder2.mDarenFindTitle2.setVisibility(View.VISIBLE);
                holder2.mDarenFindTitle2.setText(fetchContent.getContent());
                holder2.mDaren_find_img.setVisibility(View.GONE);
                holder2.mGridView.setVisibility(View.GONE);
                break;
            case 1:
                holder2.mDarenFindTitle2.setVisibility(View.GONE);
                holder2.mDaren_find_img.setVisibility(View.VISIBLE);
                holder2.mGridView.setVisibility(View.GONE);
                holder2.mDaren_find_img.setImageURI(fetchContent.getImage().get(0).getBig());
                break;
            default:
                holder2.mDarenFindTitle2.setVisibility(View.GONE);
                holder2.mDaren_find_img.setVisibility(View.GONE);
                holder2.mGridView.setVisibility(View.VISIBLE);
                holder2.mGridView.setAdapter(new QuestionsMavinGvAdapter(mContext, image1, 0));
                break;
        }
        // The listener is set even when the grid is hidden. A tap on any cell opens
        // WebViewActivity with the first image's big URL (if there is one), the title, content,
        // uid, id and a tag of 1, whichever cell was tapped.
        holder2.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                if (fetchContent.getImage().size() > 0) {
                    intent.putExtra("picurl", fetchContent.getImage().get(0).getBig());
                }
                intent.putExtra("title",fetchContent.getTitle());
                intent.putExtra("description",fetchContent.getContent());
                intent.putExtra("uid",fetchContent.getUid());
                intent.putExtra("tag",1);
                intent.putExtra("id",fetchContent.getId());
                mContext.startActivity(intent);
            }
        });
        GetStickBean.DataBean.UserBean userBean = dataBeanList.getUser();
        holder2.mDarenFindSignature.setText(userBean.getSignature());
        holder2.mImgUser.setImageURI(userBean.getAvatar64());
        holder2.mNickname.setText(userBean.getNickname());
        holder2.mDarenFindGrade.setText(userBean.getTitle());
        // isfollow is a numeric string, and parseInt throws on anything else. The value is kept
        // final so the click listener below acts on the state seen at this bind.
        final int anInt= Integer.parseInt(fetchContent.getIsfollow());
        // The stored user uid defaults to empty, so with no stored uid the icon stays visible
        // unless the content uid is itself empty.
        String mBoolean = SharedPrefsUtil.getValue(mContext, "user_uid",  "");
        if (fetchContent.getUid().equals(mBoolean)){
            holder2.mDarenFindGuanzhu.setVisibility(View.GONE);
        }else {
            holder2.mDarenFindGuanzhu.setVisibility(View.VISIBLE);
        }
        if(anInt==0){
            holder2.mDarenFindGuanzhu.setImageResource(R.mipmap.unfollow);

        }else {
            holder2.mDarenFindGuanzhu.setImageResource(R.mipmap.follow);
        }
        // The icon changes before the server answers: isfollow is flipped and notifyDataSetChanged
        // rebinds the row, which redraws the icon and installs a new listener holding the new
        // anInt. Utils.whetherfollow then gets the uid, the row position, 1 and mHandler. An anInt
        // other than 0 or 1 makes the click do nothing, and without a stored login state the user
        // is sent to LoginActivity instead.
        holder2.mDarenFindGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         Boolean mBoolean = SharedPrefsUtil.getValue(mContext, "login_state",  false);

                switch (anInt){
                    case 0:
                        if(mBoolean){
                            fetchContent.setIsfollow("1");
                            notifyDataSetChanged();
                            Utils.whetherfollow(mContext,"https://api.app-host.example/app/friends/follow",fetchContent.getUid(),position,1,mHandler);
                        }else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 1:
                        if(mBoolean){
                            fetchContent.setIsfollow("0");
                            notifyDataSetChanged();
                            Utils.whetherfollow(mContext,"https://api.app-host.example/app/friends/unfollow",fetchContent.getUid(),position,1,mHandler);
                        }else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                }
            }
        });
        // Each count is shown after two leading spaces.
        holder2.mDarenFindViewCount.setText("  "+fetchContent.getView_count());
        holder2.mDarenFindSupportCount.setText("  "+fetchContent.getSupport_count()+"");
        holder2.mDarenFindConmentCount.setText("  "+fetchContent.getComment_count()+"");
        holder2.mItemDarenTextBeiyunjiaoliu.setText(fetchContent.getTopic_name());
        // Opens the topic detail screen for this item's topic_id.
        holder2.mItemDarenTextBeiyunjiaoliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TopicDetailActivity.class)
                        .putExtra("topic_id",fetchContent.getTopic_id()));
            }
        });
    }
    /**
     * The no-argument Handler is tied to the looper of the thread that builds the adapter, so
     * replies posted to it run there before they touch mDataBeanList and notifyDataSetChanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// follow / unfollow result
                    int position = msg.arg1;
                    String json = (String) msg.obj;
                    Gson gson = new Gson();
                    // obj is taken as the reply's JSON string and parsed with Gson into
                    // PraiseStateBean.
                    PraiseStateBean praiseStateBean = gson.fromJson(json, PraiseStateBean.class);
                    String mMessage = praiseStateBean.getMessage();
                    switch (praiseStateBean.getStatus()) {
                        // Status -1 clears the stored preferences through setClean and opens
                        // LoginActivity, and the flipped isfollow value stays.
                        case -1:
                            SharedPrefsUtil.setClean(mContext);
                            mContext.startActivity(new Intent(mContext,LoginActivity.class));
                            break;
                        // These two statuses also keep the flipped value.
                        case 500012:
                        case 500013:
                            break;
                        default:
                            // revert the follow state that was switched before the request
                            GetStickBean.DataBean dataBean = mDataBeanList.get(position);
                            GetStickBean.DataBean.FetchContentBean fetchContent = dataBean.getFetchContent();
                            // Example: a follow click set isfollow to 1, so a reply with any other
                            // status parses 1 here and writes 0 back, restoring the unfollow icon.
                            int anInt = Integer.parseInt(fetchContent.getIsfollow());
                            switch (anInt){
                                case 1:
                                    fetchContent.setIsfollow("0");
                                    break;
                                case 0:
                                    fetchContent.setIsfollow("1");
                                    break;
                            }
                            notifyDataSetChanged();
                            break;
                    }
                    // The server message is shown as a toast for every status, including after the
                    // redirect to login.
                    Utils.showToast(mContext,mMessage);
                    break;

            }
        }
    };

    /**
     * Holder for expert rows. ButterKnife fills its four fields through
     * ExpertAdapter$ViewHolder$$ViewInjector.
     */
    class ViewHolder {
        @InjectView(R.id.expter_name_head_iv)
        SimpleDraweeView mFragmentMavinLvItemMavinHeadIv;
        @InjectView(R.id.expter_message)
        TextView mMesage;
        @InjectView(R.id.expter_name)
        TextView mName;
        @InjectView(R.id.expter_ask)
        TextView mAsk;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Joins the hospital, three spaces, then the department and the doctor title with no separator
     * between the last two. Example: hospital H, department D and title T give "H   DT". A null
     * part appears as the text null.
     */
    private void setMesageAll(ExpertListBean.DataBean dataBean, TextView view) {
        String textAll = dataBean.getHospital() + "   " + dataBean.getDepartment() + dataBean.getDoctor_title();
        view.setText(textAll);
    }
}
