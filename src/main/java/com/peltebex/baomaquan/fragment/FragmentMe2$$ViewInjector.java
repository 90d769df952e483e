/*
 * Binds FragmentMe2's layout views to its fields and routes their clicks to the fragment. inject
 * looks up each id in source through the ButterKnife finder, casts the result and stores it in the
 * matching field. Four clickable views get a listener that forwards to target.onViewClicked. reset
 * later clears the stored fields. inject must run after the layout is inflated and before any
 * field is read, and reset belongs to the teardown of that view.
 */
package com.peltebex.baomaquan.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class FragmentMe2$$ViewInjector {
	/**
	 * findRequiredView fails with an error if the id is missing from source, and the quoted text
	 * names the field or method that needed it, so a layout without one of these ids fails here
	 * rather than leaving a null field.
	 */
	public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.fragment.FragmentMe2 target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.include_main_back_iv, "field 'includeMainBackIv' and method 'onViewClicked'");
		target.includeMainBackIv = (SimpleDraweeView) view;
		// The debouncing listener drops clicks that come in rapid succession, so a double tap
		// opens one screen or starts one request, not two.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View view
				) {
					target.onViewClicked(view);
				}
			});
		target.includeMainTextTv = (TextView) finder.findRequiredView(source, R.id.include_main_text_tv, "field 'includeMainTextTv'");
		view = finder.findRequiredView(source, R.id.include_letter_iv, "field 'includeLetterIv' and method 'onViewClicked'");
		target.includeLetterIv = (ImageButton) view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View view
				) {
					target.onViewClicked(view);
				}
			});
		target.fragmentM2TitleTab = (TabLayout) finder.findRequiredView(source, R.id.fragment_m2_title_tab, "field 'fragmentM2TitleTab'");
		view = finder.findRequiredView(source, R.id.fragment_m2_vp, "field 'fragmentM2Vp'");
		target.fragmentM2Vp = (ViewPager) view;
		view = finder.findRequiredView(source, R.id.include_car_iv, "field 'includeCarIv' and method 'onViewClicked'");
		target.includeCarIv = (ImageButton) view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View view
				) {
					target.onViewClicked(view);
				}
			});
		target.includeCarNumberTv = (TextView) finder.findRequiredView(source, R.id.include_car_number_tv, "field 'includeCarNumberTv'");
		view = finder.findRequiredView(source, R.id.m2_default, "field 'mLayout'");
		target.mLayout = (RelativeLayout) view;
		// This view gets only a click handler and no field, so reset has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.m2_bt_load, "method 'onViewClicked'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View view
				) {
					target.onViewClicked(view);
				}
			});
	}

	/**
	 * Nulls each of the eight injected fields so the fragment no longer holds views once its
	 * layout is gone; click listeners stay on the views themselves.
	 */
	public static void reset(com.peltebex.baomaquan.fragment.FragmentMe2 target) {
		target.includeMainBackIv = null;
		target.includeMainTextTv = null;
		target.includeLetterIv = null;
		target.fragmentM2TitleTab = null;
		target.fragmentM2Vp = null;
		target.includeCarIv = null;
		target.includeCarNumberTv = null;
		target.mLayout = null;
	}
}
