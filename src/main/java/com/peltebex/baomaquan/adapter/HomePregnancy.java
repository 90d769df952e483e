/*
 * Feeds a list view with one of two kinds of rows, chosen by the key given at construction: type 1
 * binds PhysicalBean items, and type 2 binds HomePesticide items, where rows with an empty id show
 * as day headers. Each row has a toggle image. An unselected item opens a date picker, and a
 * selected one opens a confirm dialog. Both paths end in getData, which posts the item to the
 * server and flips its is_select flag on status 200. Results return through mHandler, which
 * refreshes the rows and posts an event or shows a toast. The holder and current-item fields are
 * shared, and each getView call rewrites them.
 */
package com.peltebex.baomaquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.home.VaccineDetailsActivity;
import com.peltebex.baomaquan.bean.CalendarBean;
import com.peltebex.baomaquan.bean.IsPayBean;
import com.peltebex.baomaquan.bean.home.HomePesticide;
import com.peltebex.baomaquan.bean.home.PhysicalBean;
import com.peltebex.baomaquan.evenbus.RearEvent;
import com.peltebex.baomaquan.utils.CalendarUtils;
import com.peltebex.baomaquan.utils.CustomDatePicker;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class HomePregnancy extends BaseAdapter {

    private Context mContext;
    private List<HomePesticide.DataBean.ListBean> mPregnancylist;
    /**
     * Holder of the type-1 row being bound. It is reassigned on every type-1 getView call, so it
     * refers to the right row only during that call.
     */
    private HolderCheck holderCheck;
    /**
     * Holder of the type-2 row being bound. setVaccineView, onListenerY and onListenerN read this
     * field rather than taking it as a parameter. They must therefore run inside getView, after it
     * is set.
     */
    private HolderPregnancy holderPregnancy;
    /**
     * Item of the type-2 row currently being bound. setVaccineView reads this field instead of
     * looking up the position.
     */
    private HomePesticide.DataBean.ListBean mPregnancy;
    /**
     * 1 selects mPhysicallist and the antenatal layout, and 2 selects mPregnancylist and the
     * reminder layout. The value is also sent as type_ym and returned to mHandler as the success
     * code.
     */
    private int type;
    private AlertDialog mAlertDialog;
    /**
     * Created on the first picked date. Afterwards it holds the most recently picked date text.
     */
    private CalendarBean mCalendarBean;
    private CustomDatePicker mCustomDatePicker;
    private List<PhysicalBean.DataBean.ListBean> mPhysicallist;
    private PhysicalBean.DataBean.ListBean mCheck;

    /**
     * Type-1 constructor. mPregnancylist stays null, and getData and rollBackTime rely on that
     * null to pick the physical list.
     */
    public HomePregnancy(int key, Context context, List<PhysicalBean.DataBean.ListBean> physicallist) {
        mPhysicallist = physicallist;
        type = key;
        mContext = context;
    }

    /**
     * Type-2 constructor, which leaves mPhysicallist null. getData and rollBackTime test
     * mPregnancylist for null, not type, so the list passed here must not be null.
     */
    public HomePregnancy(List<HomePesticide.DataBean.ListBean> listBean, int key, Context context) {
        this.mPregnancylist = listBean;
        this.type = key;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Any type other than 1 or 2 leaves pos at 0, which gives an empty list.
        int pos = 0;
        switch (type) {
            case 1:
                pos = mPhysicallist.size();
                break;
            case 2:
                pos = mPregnancylist.size();
                break;
        }
        return pos;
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
        switch (type) {
            case 1: {
                // A recycled row carries its holder in its tag. Inflation and the ButterKnife
                // lookup therefore happen only for new rows.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_antenatal_care, null);
                    holderCheck = new HolderCheck(convertView);
                    convertView.setTag(holderCheck);
                } else {
                    holderCheck = (HolderCheck) convertView.getTag();
                }
                mCheck = mPhysicallist.get(position);
                // is_ash "1" greys the title and subtitle to rgb 153, and any other value uses the
                // darker 99. Both branches set a colour because the row may be recycled from a
                // greyed one.
                if (mCheck.getIs_ash().equals("1")) {
                    holderCheck.mAntenatalCareTitle.setTextColor(Color.rgb(153, 153, 153));
                    holderCheck.mAntenatalCareText.setTextColor(Color.rgb(153, 153, 153));
                } else {
                    holderCheck.mAntenatalCareTitle.setTextColor(Color.rgb(99, 99, 99));
                    holderCheck.mAntenatalCareText.setTextColor(Color.rgb(99, 99, 99));
                }
                holderCheck.mAntenatalCareTitle.setText(mCheck.getTitle());
                holderCheck.mAntenatalCareText.setText(mCheck.getSubtitle());
                holderCheck.mAntenatalCareTime.setText(mCheck.getTime());
                // is_select "0" means the item is not yet marked. The toggle then shows the used
                // image and opens the date picker. Any other value shows the unused image and asks
                // for confirmation through showDialog.
                if (mCheck.getIs_select().equals("0")) {
                    holderCheck.mAntenatalCareISYesNo.setImageResource(R.mipmap.used);
                    holderCheck.mAntenatalCareISYesNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(SharedPrefsUtil.getValue(mContext, "token", ""))) {
                                Utils.showToast(mContext, "登录失效，请重新登录");
                                Intent i = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(i);
                            } else {
                                // With no token, the user is sent to login and no picker opens.
                                // Otherwise the picker is shown with today's date, cut to its
                                // yyyy-MM-dd part, and the list type 1.
                                mCustomDatePicker = CalendarUtils.initDatePicker(mContext, new CustomDatePicker.ResultHandler() {
                                    @Override
                                    public void handle(String time) {
                                        // Keeps only the date part: the picked text is cut at the
                                        // first space, split on dashes, and rejoined from the
                                        // first three pieces.
                                        String[] str = time.split(" ")[0].split("-");
                                        String mTt = str[0] + "-" + str[1] + "-" + str[2];
                                        // The date is written into the item before getData runs,
                                        // so it is sent as the time field. If the request fails,
                                        // rollBackTime clears it again, because is_select is still
                                        // "0".
                                        PhysicalBean.DataBean.ListBean bean = mPhysicallist.get(position);
                                        bean.setTime(mTt);
                                        getData(position);
                                        if (mCalendarBean == null) mCalendarBean = new CalendarBean();
                                        mCalendarBean.mCalendarText = mTt;
                                    }
                                }).show(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()).split(" ")[0], 1);
                            }
                        }
                    });
                } else {
                    holderCheck.mAntenatalCareISYesNo.setImageResource(R.mipmap.unused);
                    holderCheck.mAntenatalCareISYesNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(position);
                        }
                    });
                }
                // Clicking the whole row opens the details screen with the item's subtitle, the
                // list type and the id. The item is read from the list at click time, using the
                // captured position.
                holderCheck.mAntenatal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VaccineDetailsActivity.class);
                        PhysicalBean.DataBean.ListBean bean = mPhysicallist.get(position);
                        intent.putExtra("subtitle", bean.getSubtitle());
                        intent.putExtra("key", type);
                        intent.putExtra("id", bean.getId());
                        mContext.startActivity(intent);
                    }
                });
            }
            break;
            case 2: {
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_home_caringreminder, null);
                    holderPregnancy = new HolderPregnancy(convertView);
                    convertView.setTag(holderPregnancy);
                } else {
                    holderPregnancy = (HolderPregnancy) convertView.getTag();
                }
                mPregnancy = mPregnancylist.get(position);
                // An empty id marks a day header: the item layout is hidden and only the day title
                // is shown. getId must not return null here.
                if (mPregnancy.getId().equals("")) {
                    holderPregnancy.mItemViewClick.setVisibility(View.GONE);
                    holderPregnancy.mCaringReminderDay.setVisibility(View.VISIBLE);
                    holderPregnancy.mCaringReminderDay.setText(mPregnancy.getDay_title());
                } else {
                    // setVaccineView reads the mPregnancy and holderPregnancy just set above. It
                    // also hides the day title again for rows recycled from a header.
                    setVaccineView(position);
                    holderPregnancy.mItemViewClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is re-read at click time, because by then mPregnancy points
                            // at whichever row was bound last.
                            mPregnancy = mPregnancylist.get(position);
                            Intent intent = new Intent(mContext, VaccineDetailsActivity.class);
                            intent.putExtra("key", type);
                            intent.putExtra("id", mPregnancy.getId());
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
            break;
        }
        return convertView;
    }

    /**
     * Click handler for an unselected type-2 item. It follows the type-1 branch of getView: check
     * the token, pick a date, store it on the item, then call getData. The picker gets the list
     * type 2.
     */
    private void  onListenerY(final int position) {
        holderPregnancy.mImageYN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SharedPrefsUtil.getValue(mContext, "token", ""))) {
                    Utils.showToast(mContext, "登录失效，请重新登录");
                    Intent i = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(i);
                } else {
                    mCustomDatePicker = CalendarUtils.initDatePicker(mContext, new CustomDatePicker.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            String[] str = time.split(" ")[0].split("-");
                            String mTt = str[0] + "-" + str[1] + "-" + str[2];
                            HomePesticide.DataBean.ListBean bean = mPregnancylist.get(position);
                            bean.setTime(mTt);
                            getData(position);
                            if (mCalendarBean == null) mCalendarBean = new CalendarBean();
                            mCalendarBean.mCalendarText = mTt;
                        }
                    }).show(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()).split(" ")[0], 2);
                }
            }
        });
    }

    /**
     * The token is checked when the row is clicked, by showDialog: with no token it shows a toast
     * and opens login instead of the dialog.
     */
    private void onListenerN(final int position) {
        holderPregnancy.mImageYN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
    }

    /**
     * Confirmation path for a selected item. With a token, it builds a dialog from
     * pop_care_baby_time. text_No only dismisses it. text_Yes runs getData(position), which on
     * status 200 sets is_select to "0" and clears the item's date.
     */
    public void showDialog(final int position) {
        if (TextUtils.isEmpty(SharedPrefsUtil.getValue(mContext, "token", ""))) {
            Utils.showToast(mContext, "登录失效，请重新登录");
            Intent i = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(i);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View layout = View.inflate(mContext, R.layout.pop_care_baby_time, null);
            builder.setView(layout);
            mAlertDialog = builder.create();
            // The window's decor view is given a transparent background before the dialog is
            // shown.
            mAlertDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            layout.findViewById(R.id.text_No).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
            layout.findViewById(R.id.text_Yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData(position);
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.show();
        }
    }

    private void setVaccineView(final int position) {
        // Same rule as type 1: is_select "0" shows the used image and binds the date-picker
        // handler, and any other value binds the confirm dialog. The listener is rebound on every
        // call because the image view moves between rows when recycled.
        if (mPregnancy.getIs_select().equals("0")) {
            holderPregnancy.mImageYN.setImageResource(R.mipmap.used);
            onListenerY(position);
        } else {
            onListenerN(position);
            holderPregnancy.mImageYN.setImageResource(R.mipmap.unused);
        }
        // is_ash "1" greys the title to rgb 153, and any other value sets 51. Both branches are
        // needed because the view is recycled.
        if (mPregnancy.getIs_ash().equals("1")) {
            holderPregnancy.mCaringReminderTitle.setTextColor(Color.rgb(153, 153, 153));
        } else {
            holderPregnancy.mCaringReminderTitle.setTextColor(Color.rgb(51, 51, 51));
        }
        // These two lines undo what a day-header row set on the same recycled view.
        holderPregnancy.mItemViewClick.setVisibility(View.VISIBLE);
        holderPregnancy.mCaringReminderDay.setVisibility(View.GONE);
        holderPregnancy.mCaringReminderTitle.setText(mPregnancy.getTitle());
        holderPregnancy.mTime.setText(mPregnancy.getTime());
        // logo must be a numeric string. 1 gives three green tags. 2 gives two yellow tags, with
        // the third emptied and set to a white background. 3 gives three yellow tags. Any other
        // number leaves the tag texts and backgrounds as the recycled row had them.
        switch (Integer.valueOf(mPregnancy.getLogo())) {
            case 1:
                holderPregnancy.mCaringReminderOne.setText("免费");
                holderPregnancy.mCaringReminderTwo.setText("一类");
                holderPregnancy.mCaringReminderThree.setText("必打");
                holderPregnancy.mCaringReminderOne.setBackgroundResource(R.mipmap.green_rectangle);
                holderPregnancy.mCaringReminderTwo.setBackgroundResource(R.mipmap.green_rectangle);
                holderPregnancy.mCaringReminderThree.setBackgroundResource(R.mipmap.green_rectangle);
                break;
            case 2:
                holderPregnancy.mCaringReminderOne.setText("自费");
                holderPregnancy.mCaringReminderTwo.setText("二类");
                holderPregnancy.mCaringReminderThree.setText("");
                holderPregnancy.mCaringReminderOne.setBackgroundResource(R.mipmap.yellow_rectangle);
                holderPregnancy.mCaringReminderTwo.setBackgroundResource(R.mipmap.yellow_rectangle);
                holderPregnancy.mCaringReminderThree.setBackgroundColor(Color.rgb(255, 255, 255));
                break;
            case 3:
                holderPregnancy.mCaringReminderOne.setBackgroundResource(R.mipmap.yellow_rectangle);
                holderPregnancy.mCaringReminderTwo.setBackgroundResource(R.mipmap.yellow_rectangle);
                holderPregnancy.mCaringReminderThree.setBackgroundResource(R.mipmap.yellow_rectangle);
                holderPregnancy.mCaringReminderOne.setText("自费");
                holderPregnancy.mCaringReminderTwo.setText("二类 ");
                holderPregnancy.mCaringReminderThree.setText("推荐");
                break;
        }
    }

    /**
     * Sends an item's current state to the server and updates it from the reply. Without a token,
     * the item's time is cleared and a toast asks for login; no request is made. Otherwise the map
     * carries the token, the list type as type_ym, the id, the current is_select, the day, and the
     * time converted by dateToStampDay. A ParseException leaves time out of the map.
     */
    public void getData(final int position) {
        String token = SharedPrefsUtil.getValue(mContext, "token", "");
        if (token.equals("")) {
            if (mPregnancylist != null) {
                mPregnancylist.get(position).setTime("");
            } else {
                mPhysicallist.get(position).setTime("");
            }
            Utils.showToast(mContext, "亲,登录后才可以操作哦!");
        } else {
            Map<String, String> map = new HashMap<>();
            HomePesticide.DataBean.ListBean bean;
            PhysicalBean.DataBean.ListBean checkBean;
            // A non-null mPregnancylist means the adapter was built with the type-2 constructor;
            // otherwise the type-1 list is used.
            if (mPregnancylist != null) {
                bean = mPregnancylist.get(position);
                map.put("token", token);
                map.put("type_ym", type + "");
                map.put("ym_id", bean.getId() + "");
                map.put("is_select", bean.getIs_select());
                map.put("day", bean.getDay());
                try {
                    map.put("time", Utils.dateToStampDay(bean.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                map.clear();
                checkBean = mPhysicallist.get(position);
                map.put("token", token);
                map.put("type_ym", type + "");
                map.put("ym_id", checkBean.getId() + "");
                map.put("is_select", checkBean.getIs_select());
                map.put("day", checkBean.getDay());
                try {
                    map.put("time", Utils.dateToStampDay(checkBean.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // type is copied into a final local so the callback can hand it to mHandler as the
            // success code, 1 or 2.
            final int what = type;
            Utils.getDatas(mContext, "http://api.example/app/Home/is_select", map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network failure, a freshly picked date is undone. Message code 0 then
                    // carries the error text to the toast.
                    rollBackTime(position);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = "网络异常，请稍后重试";
                    mHandler.sendMessage(message);
                }

                @Override
                public void onResponse(String response, int id) {
                    Message message = new Message();
                    IsPayBean isPayBean = new Gson().fromJson(response, IsPayBean.class);
                    // Only status 200 changes the item. is_select "0" becomes "1" and keeps the
                    // date that was sent. Any other value becomes "0" and the date is cleared. So
                    // an unselected item given a date shows as selected, with that date, after the
                    // refresh.
                    switch (isPayBean.getStatus()) {
                        case 200:
                            if (mPregnancylist != null) {
                                HomePesticide.DataBean.ListBean bean = mPregnancylist.get(position);
                                if (bean.getIs_select().equals("0")) {
                                    bean.setIs_select("1");
                                } else {
                                    bean.setIs_select("0");
                                    bean.setTime("");
                                }
                            } else {
                                PhysicalBean.DataBean.ListBean checkBean = mPhysicallist.get(position);
                                if (checkBean.getIs_select().equals("0")) {
                                    checkBean.setIs_select("1");
                                } else {
                                    checkBean.setIs_select("0");
                                    checkBean.setTime("");
                                }
                            }
                            message.what = what;
                            break;
                        default:
                            // Any other status rolls back the date, as a network error does, and
                            // shows the server's message.
                            rollBackTime(position);
                            message.what = 0;
                            message.obj = isPayBean.getMessage();
                            break;
                    }
                    // Updates go through mHandler, so notifyDataSetChanged and the toast run on
                    // the thread that created the handler, whichever thread the callback used.
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * On failure, the time picked before the request is rolled back; a saved row keeps its date.
     */
    private void rollBackTime(int position) {
        if (mPregnancylist != null) {
            if (mPregnancylist.get(position).getIs_select().equals("0")) mPregnancylist.get(position).setTime("");
        } else {
            if (mPhysicallist.get(position).getIs_select().equals("0")) mPhysicallist.get(position).setTime("");
        }
    }

    /**
     * Holds the views of one type-2 row. Its constructor fills the fields from the row through
     * ButterKnife, and getView stores it as the row's tag for reuse.
     */
    class HolderPregnancy {
        @InjectView(R.id.CaringReminder_title)
        TextView mCaringReminderTitle;
        @InjectView(R.id.CaringReminder_one)
        TextView mCaringReminderOne;
        @InjectView(R.id.CaringReminder_two)
        TextView mCaringReminderTwo;
        @InjectView(R.id.CaringReminder_three)
        TextView mCaringReminderThree;
        @InjectView(R.id.CaringReminder_four)
        TextView mCaringReminderFour;
        @InjectView(R.id.image_Y_N)
        ImageView mImageYN;
        @InjectView(R.id.Time)
        TextView mTime;
        @InjectView(R.id.item_View_click)
        RelativeLayout mItemViewClick;
        @InjectView(R.id.CaringReminder_day)
        TextView mCaringReminderDay;

        HolderPregnancy(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Holds the views of one type-1 row. mAntenatal is the row container whose click opens the
     * details screen.
     */
    class HolderCheck {
        @InjectView(R.id.antenatal_care_Title)
        TextView mAntenatalCareTitle;
        @InjectView(R.id.antenatal_care_text)
        TextView mAntenatalCareText;
        @InjectView(R.id.antenatal_care_ISYesNo)
        ImageView mAntenatalCareISYesNo;
        @InjectView(R.id.antenatal_care_Time)
        TextView mAntenatalCareTime;
        @InjectView(R.id.antenatal_care)
        View mAntenatal;

        HolderCheck(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Created with the adapter. Codes 1 and 2 are success for either list type: they refresh the
     * rows and post RearEvent(0) on the default EventBus. Code 0 refreshes the rows, so
     * rolled-back dates disappear, and then toasts msg.obj. Other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new RearEvent(0));
                    break;
                case 2:
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new RearEvent(0));
                    break;
                case 0:
                    notifyDataSetChanged();
                    Utils.showToast(mContext, (String) msg.obj);
                    break;
            }
        }
    };
}
