/*
 * Pages a ViewPager with fragments from one of three sources, fixed by the constructor in tag. Tag
 * 1 uses a given title array and fragment list. Tags 2 and 3 build one fragment per
 * DirectBroadcastBeanType entry: a DirectBroadcastRecommendationFragment or a ShoppingFragment,
 * each given the entry's id in a Bundle under "id". getCount and getPageTitle switch on the same
 * tag. The fragment most recently made by getItem is kept in a field so that
 * getShoppingFragmentData can ask it to load data.
 */
package com.peltebex.baomaquan.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peltebex.baomaquan.activity.directbradcast.DirectBroadcastActivity;
import com.peltebex.baomaquan.activity.shopping.ShoppingFragment;
import com.peltebex.baomaquan.bean.directbroadcast.DirectBroadcastBeanType;
import com.peltebex.baomaquan.fragment.DirectBroadcastRecommendationFragment;
import com.peltebex.baomaquan.fragment.FragmentMe2;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区频道的适配器
 *
 */
public class FragmentCommunityVpAdapter extends FragmentPagerAdapter {
    private String[] mListTitle;
    private ArrayList<Fragment> mList_fragment;
    /**
     * 1 for the given fragment list, 2 for direct-broadcast pages, 3 for shopping pages. Each
     * constructor sets it once.
     */
    private int tag;
    /**
     * Holds the entries for tags 2 and 3; it stays null for tag 1.
     */
    List<DirectBroadcastBeanType.DataBean> mDataBeanList;
    private DirectBroadcastActivity activity;
    private FragmentMe2 fragmentMe2;

    public FragmentCommunityVpAdapter(FragmentManager supportFragmentManager, String[] listTitle, ArrayList<Fragment> list_fragment) {
        super(supportFragmentManager);
        mListTitle = listTitle;
        mList_fragment = list_fragment;
        tag = 1;
    }

    public FragmentCommunityVpAdapter(DirectBroadcastActivity activity, FragmentManager supportFragmentManager,  List<DirectBroadcastBeanType.DataBean> dataBeanList) {
        super(supportFragmentManager);
        mDataBeanList = dataBeanList;
        this.activity = activity;
        tag = 2;
    }

    public FragmentCommunityVpAdapter(FragmentMe2 fragmentMe2, FragmentManager fragmentManager,  List<DirectBroadcastBeanType.DataBean> dataBeanList,int i) {
        super(fragmentManager);
        mDataBeanList = dataBeanList;
        this.fragmentMe2 = fragmentMe2;
        tag = 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (tag) {
            case 1:
                // The page count comes from the title array, so the fragment list needs at least
                // as many entries as there are titles.
                fragment = mList_fragment.get(position);
                break;
            case 2:
                // Each page gets a new fragment, told which entry to load by the "id" argument.
                fragment = new DirectBroadcastRecommendationFragment(activity);
                String id = mDataBeanList.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                fragment.setArguments(bundle);
                break;
            case 3:
                fragment =  new ShoppingFragment(fragmentMe2);
                String id2 = mDataBeanList.get(position).getId();
                Bundle bundle2 = new Bundle();
                bundle2.putString("id",id2);
                fragment.setArguments(bundle2);
                break;
        }
        return fragment;
    }
    /**
     * Null until getItem first runs, then the last fragment it returned.
     */
    private Fragment fragment = null;
    private ShoppingFragment shoppingFragment;
    /**
     * Calls getDatas(0) on the last created fragment, if one exists. The cast requires that
     * fragment to be a ShoppingFragment, as tag 3 produces.
     */
    public void getShoppingFragmentData(){
        if (fragment != null){
            shoppingFragment = (ShoppingFragment) fragment;
            shoppingFragment.getDatas(0);
        }
    }
    @Override
    public int getCount() {
        // Tag 1 counts titles, not fragments; tags 2 and 3 count data entries.
        int i = 0;
        switch (tag) {
            case 1:
                i = mListTitle.length;
                break;
            case 2:
                i = mDataBeanList.size();
                break;
            case 3:
                i = mDataBeanList.size();
                break;
        }
        return i;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles follow the same source as the pages, so position indexes the array or the
        // list matching tag.
        CharSequence title = null;
        switch (tag) {
            case 1:
                title = mListTitle[position];
                break;
            case 2:
                title = mDataBeanList.get(position).getTitle();
                break;
            case 3:
                title = mDataBeanList.get(position).getTitle();
                break;
        }
        return title;
    }
}
