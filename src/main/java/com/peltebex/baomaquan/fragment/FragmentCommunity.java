/*
 * Hosts a community screen with two tabs, each a container holding a child fragment, and a header
 * with a search icon and the user's avatar. onCreateView binds the views, places a FragmentMavin
 * and a FragmentQuestions in the containers through the activity's platform FragmentManager and
 * starts on the mavin tab; tapping title_1 or title_2 switches which container, arrow and title
 * style is shown. Each time the fragment is shown again it reloads the avatar, shows a blocking
 * loading dialog, may switch to the mom tab on an application-wide flag, and asks both child
 * fragments to fetch data.
 */
package com.peltebex.baomaquan.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.activity.MeActivity;
import com.peltebex.baomaquan.activity.SearchActivity;
import com.peltebex.baomaquan.base.MyBaseApplication;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.view.LoadingDialog;

import java.util.ArrayList;

public class FragmentCommunity extends Fragment {


    @InjectView(R.id.fragment_community_arrow1)
    ImageView mCommunityArrow1;
    @InjectView(R.id.fragment_community_arrow2)
    ImageView mCommunityArrow2;

    /**
     * Set in onAttach and used for the intents and the loading dialog.
     */
    private Context mContext;
    private FragmentManager mFragManager;
    private FragmentTransaction transaction;
    private ArrayList<android.app.Fragment> list_fragment;
    private String[] listTitle = {"问宝妈", "问专家"};
    private FragmentMavin mFragmentMavin;
    private FragmentQuestions mFragmentQuestions;


    @InjectView(R.id.title_1)
    TextView title_1;
    @InjectView(R.id.title_2)
    TextView title_2;
    @InjectView(R.id.fragment_community_search)
    ImageView mSearch;
    @InjectView(R.id.fragment_mom)
    RelativeLayout mom;
    @InjectView(R.id.fragment_mavin)
    RelativeLayout mavin;
    @InjectView(R.id.fragment_community_info_iv)
    SimpleDraweeView mMeinfo;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * At most one dialog is referenced here; showLoadingDialog dismisses the old one before
     * replacing it.
     */
    private LoadingDialog mRequestDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_community, null);
        ButterKnife.inject(this, view);

        // Starts on the mavin tab, the same state that tapping title_1 produces in Listener.
        mavin.setVisibility(View.VISIBLE);
        mom.setVisibility(View.GONE);

        //碎片transaction加载Fragment
        mFragManager = getActivity().getFragmentManager();
        transaction = mFragManager.beginTransaction();
        mFragmentQuestions = new FragmentQuestions(this);
        mFragmentMavin = new FragmentMavin(this);
        transaction.replace(R.id.fragment_mavin, mFragmentMavin,"mavin");
        transaction.replace(R.id.fragment_mom, mFragmentQuestions,"mom");
        // commit is asynchronous, so the children are attached after onCreateView returns.
        transaction.commit();

        Listener();

        String userPhoto = SharedPrefsUtil.getValue(getActivity(), "USER_PHOTO", "");
        mMeinfo.setImageURI(Uri.parse(userPhoto));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Work happens only on becoming visible; hiding does nothing beyond the superclass call.
        if(!hidden){
            String userPhoto = SharedPrefsUtil.getValue(getActivity(), "USER_PHOTO", "");
            mMeinfo.setImageURI(Uri.parse(userPhoto));
            showLoadingDialog();
            //社区的子页面设置为不可见
            if (MyBaseApplication.getInstance().fromContentActivity) {//这个开关针对社区有子页面
                // The flag is reset as soon as it is read, so each setting switches to the mom tab
                // once.
                MyBaseApplication.getInstance().fromContentActivity = false;
                mCommunityArrow1.setVisibility(View.GONE);
                mCommunityArrow2.setVisibility(View.VISIBLE);
                mom.setVisibility(View.VISIBLE);
                mavin.setVisibility(View.GONE);
                title_2.setTextColor(Color.rgb(255, 255, 255));
                title_2.setTextSize(18);
                title_1.setTextColor(Color.rgb(235, 235, 235));

                title_1.setTextSize(16);
            }
           // Both children reload on every show; the dialog shown above cannot be cancelled by the
           // user and stays up until dissmissDialog is called.
           mFragmentMavin.getDatas();
            mFragmentQuestions.getDatas();
        }
    }


    /**
     * Tab switching: the chosen title turns white at 18sp and the other light grey (235, 235, 235)
     * at 16sp, while its arrow and container are shown and the other tab's are hidden.
     */
    private void Listener() {
        title_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommunityArrow2.setVisibility(View.GONE);
                mCommunityArrow1.setVisibility(View.VISIBLE);
                mavin.setVisibility(View.VISIBLE);
                mom.setVisibility(View.GONE);
                title_1.setTextColor(Color.rgb(255, 255, 255));
                title_1.setTextSize(18);
                title_2.setTextColor(Color.rgb(235, 235, 235));
                title_2.setTextSize(16);
            }
        });
        title_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommunityArrow1.setVisibility(View.GONE);
                mCommunityArrow2.setVisibility(View.VISIBLE);
                mom.setVisibility(View.VISIBLE);
                mavin.setVisibility(View.GONE);
                title_2.setTextColor(Color.rgb(255, 255, 255));
                title_2.setTextSize(18);
                title_1.setTextColor(Color.rgb(235, 235, 235));
                title_1.setTextSize(16);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view is torn down so it does not outlive the screen.
        dissmissDialog();
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.fragment_community_search, R.id.fragment_community_info_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_community_search://社区--搜索按钮
                Intent intent=new Intent(mContext, SearchActivity.class);
                intent.putExtra("tag",1);
                startActivity(intent);
                break;
            case R.id.fragment_community_info_iv://社区--个人信息
               Intent intent2=new Intent(mContext, MeActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent2);
                break;
        }
    }



    /**
     * Replaces any open dialog with a new non-cancelable one, so Back cannot close it.
     */
    public void showLoadingDialog() {
        dissmissDialog();
        mRequestDialog = new LoadingDialog(mContext);
        mRequestDialog.setCancelable(false);
        mRequestDialog.show();
    }

    public void dissmissDialog() {
        // Does nothing when no dialog was ever shown; the reference is kept after dismissing.
        if (mRequestDialog != null) {
            mRequestDialog.dismiss();
        }
    }


}
