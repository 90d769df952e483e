package com.peltebex.baomaquan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peltebex.baomaquan.R;

/**
 * 图片预览的一页：整屏显示一张图片
 */
public class ImageFragment extends Fragment {

    private static final String KEY_URL = "url";

    /**
     * @param url 图片地址
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.default_error)
                .error(R.mipmap.default_error)
                .into(imageView);
        return imageView;
    }
}
