/*
 * Lists people, each row showing avatar, name, title, signature, fan count and a follow icon, from
 * one of two bean lists fixed by the constructor through tag. Tapping an avatar opens
 * PersonalHomepageActivity for that person's uid. Tapping the follow icon while logged in flips
 * the bean's isfollow string at once, redraws, and hands a follow or unfollow URL, the uid, the
 * row position and mHandler to Utils.whetherfollow; logged-out users go to LoginActivity instead.
 * mHandler reads the reply as JSON, inverts isfollow once more for every status except two, and
 * toasts the reply's message.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.PersonalHomepageActivity;
import com.peltebex.baomaquan.bean.FourmUpBean;
import com.peltebex.baomaquan.bean.InterestedPersonBean;
import com.peltebex.baomaquan.bean.PraiseStateBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;

import java.util.List;

public class InterestedPersonLvAdapter extends BaseAdapter {

    private List<InterestedPersonBean.DataBean> mDataBeanList;
    private Context context;
    private List<FourmUpBean.DataBean.ExpertBean> mListExpertBean;
    /**
     * 1 means rows come from mDataBeanList and 2 from mListExpertBean; the list not chosen stays
     * null, so tag alone decides which one may be read.
     */
    private final int tag;

    public InterestedPersonLvAdapter(Context context, List<InterestedPersonBean.DataBean> dataBeanList) {
        this.context = context;
        mDataBeanList = dataBeanList;
        tag = 1;
    }

    public InterestedPersonLvAdapter(List<FourmUpBean.DataBean.ExpertBean> listExpertBean, Context context) {
        this.context = context;
        mListExpertBean = listExpertBean;
        tag = 2;
    }


    @Override
    public int getCount() {
        // The active list must be non-null, since its size is read directly.
        int count = 0;
        switch (tag) {
            case 1:
                count = mDataBeanList.size();
                break;

            case 2:
                count = mListExpertBean.size();
                break;
            default:
                break;
        }
        return count;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored: every call inflates a fresh row and binds new listeners, each
        // capturing this row's bean and position.
        View view = View.inflate(context, R.layout.list_item_interested_person, null);
        SimpleDraweeView item_iv = (SimpleDraweeView) view.findViewById(R.id.interested_person_item_iv);
        TextView name_item_tv = (TextView) view.findViewById(R.id.interested_person_name_item_tv);
        TextView evel_item_tv = (TextView) view.findViewById(R.id.interested_personl_evel_item_tv);
        TextView introduce_item_tv = (TextView) view.findViewById(R.id.interested_personl_introduce_item_tv);
        TextView favor_item_tv = (TextView) view.findViewById(R.id.interested_personl_favor_item_tv);
        ImageView favor_item_iv = (ImageView) view.findViewById(R.id.interested_person_favor_item_iv);
        switch (tag) {

            case 1:
                // Declared final so the click listeners below can capture this row's bean.
                final InterestedPersonBean.DataBean mDataBean = mDataBeanList.get(position);
                item_iv.setImageURI(mDataBean.getAvatar64());
                item_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonalHomepageActivity.class);
                        intent.putExtra("uid", mDataBean.getUid());
                        context.startActivity(intent);
                    }
                });
                name_item_tv.setText(mDataBean.getNickname());
                evel_item_tv.setText(mDataBean.getTitle());
                introduce_item_tv.setText(mDataBean.getSignature());
                favor_item_tv.setText("粉丝:  " + mDataBean.getFans());
                // isfollow is parsed as an int, so a non-numeric value throws
                // NumberFormatException. A value of 1 shows the people_add icon and any other
                // value shows people_favor. The value is captured when the row is bound;
                // notifyDataSetChanged later rebuilds the row with the updated flag.
                final int followFlag = Integer.parseInt(mDataBean.getIsfollow());
                if (followFlag == 1) {
                    favor_item_iv.setImageResource(R.mipmap.people_add);
                } else {
                    favor_item_iv.setImageResource(R.mipmap.people_favor);
                }
                favor_item_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Login state comes from the login_state preference, defaulting to false,
                        // so a missing entry is treated as logged out.
                        boolean mBoolean = SharedPrefsUtil.getValue(context, "login_state", false);

                        switch (followFlag) {
                            case 0: //未关注

                                if (mBoolean) {
                                    // The flag changes before the request so the icon switches
                                    // immediately; notifyDataSetChanged makes getView rebuild the
                                    // row from the new value.
                                    mDataBean.setIsfollow("1");
                                    notifyDataSetChanged();
                                    // position and mHandler go with the request; the handler later
                                    // reads msg.arg1 as the row position to find this bean again.
                                    Utils.whetherfollow(context, "http://api.sample-app.example/app/friends/follow", mDataBean.getUid(), position, 1, mHandler);
                                } else {
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                }
                                break;
                            case 1://关注
                                if (mBoolean) {
                                    mDataBean.setIsfollow("0");
                                    notifyDataSetChanged();
                                    Utils.whetherfollow(context, "http://api.sample-app.example/app/friends/unfollow", mDataBean.getUid(), position, 1, mHandler);
                                } else {
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                }
                                break;
                            // A flag other than 0 or 1 makes the click do nothing, not even the
                            // redirect to login.
                            default:
                                break;
                        }
                    }
                });
                break;


            // Same binding as tag 1, reading expert beans; only the order in which the avatar
            // listener is set differs.
            case 2:
                final FourmUpBean.DataBean.ExpertBean mDatasBean2 = mListExpertBean.get(position);
                item_iv.setImageURI(mDatasBean2.getAvatar64());
                name_item_tv.setText(mDatasBean2.getNickname());
                evel_item_tv.setText(mDatasBean2.getTitle());
                introduce_item_tv.setText(mDatasBean2.getSignature());
                favor_item_tv.setText("粉丝:  " + mDatasBean2.getFans());

                final int followFlag2 = Integer.parseInt(mDatasBean2.getIsfollow());
                if (followFlag2 == 1) {
                    favor_item_iv.setImageResource(R.mipmap.people_add);
                } else {
                    favor_item_iv.setImageResource(R.mipmap.people_favor);
                }
                item_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonalHomepageActivity.class);
                        intent.putExtra("uid",mDatasBean2.getUid());
                        context.startActivity(intent);
                    }
                });
                favor_item_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        boolean mBoolean = SharedPrefsUtil.getValue(context, "login_state", false);
                        switch (followFlag2) {
                            case 0: //未关注

                                if (mBoolean) {
                                    mDatasBean2.setIsfollow("1");
                                    notifyDataSetChanged();
                                    Utils.whetherfollow(context, "http://api.sample-app.example/app/friends/follow", mDatasBean2.getUid(), position, 1, mHandler);
                                } else {
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                }
                                break;
                            case 1://关注
                                if (mBoolean) {
                                    mDatasBean2.setIsfollow("0");
                                    notifyDataSetChanged();
                                    Utils.whetherfollow(context, "http://api.sample-app.example/app/friends/unfollow", mDatasBean2.getUid(), position, 1, mHandler);
                                } else {
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });

                break;
        }

        return view;
    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * constructed the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; arg1 carries the row position and obj the JSON reply text.
            switch (msg.what) {
                case 1:

                    int position = msg.arg1;
                    String json = (String) msg.obj;
                    PraiseStateBean praiseStateBean = new Gson().fromJson(json, PraiseStateBean.class);
                    // The message is read before the status switch, so the toast below shows it
                    // for every status.
                    String mMessage = praiseStateBean.getMessage();
                    switch (praiseStateBean.getStatus()) {
                        // Statuses 500012 and 500013 leave the bean unchanged.
                        case 500012:
                            break;
                        case 500013:

                            break;
                        // Any other status inverts the row's flag again. For example, a click on
                        // an unfollowed row sets isfollow to 1; when the reply arrives with
                        // another status, this branch reads 1 and sets it back to 0.
                        default:
                            switch (tag) {
                                case 1:
                                    // position indexes the active list as it stands when the reply
                                    // arrives, so the list must still hold that row.
                                    final InterestedPersonBean.DataBean mDataBean = mDataBeanList.get(position);
                                    final int followFlag = Integer.parseInt(mDataBean.getIsfollow());
                                    switch (followFlag) {
                                        case 0: //未关注
                                            mDataBean.setIsfollow("1");
                                            break;
                                        case 1://关注
                                            mDataBean.setIsfollow("0");
                                            break;
                                        default:
                                            break;
                                    }
                                    // Redraw so the row's icon matches the inverted flag.
                                    notifyDataSetChanged();
                                    break;

                                case 2:
                                    // Mirrors tag 1 on the expert list: 0 becomes 1, 1 becomes 0,
                                    // and other values stay as they are.
                                    final FourmUpBean.DataBean.ExpertBean mDatasBean2 = mListExpertBean.get(position);
                                    final int followFlag2 = Integer.parseInt(mDatasBean2.getIsfollow());
                                    switch (followFlag2) {
                                        case 0: //未关注
                                            mDatasBean2.setIsfollow("1");
                                            break;
                                        case 1://关注
                                            mDatasBean2.setIsfollow("0");
                                            break;
                                        default:
                                            break;
                                    }
                                    notifyDataSetChanged();
                                    break;
                            }
                            break;
                    }
                    // The toast runs for every what-1 message, including the two statuses that
                    // skip the update.
                    Utils.showToast(context, mMessage);
                    break;
            }
        }
    };
}
