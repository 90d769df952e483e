/*
 * Binds the address-editing screen's views into the activity's fields and sends taps on the back
 * icon, the province, city and district labels and the save button to the activity's single
 * onClick handler, which switches on the view id. inject must run after the layout is set, because
 * every lookup is required. reset clears the same nine fields.
 */
package com.peltebex.baomaquan.activity.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;

// Generated code from Butter Knife. Do not modify!
public class EditAddressActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the given description when the id is missing from
   * source, so a layout without any of these ids stops injection at that lookup instead of leaving
   * a null field.
   */
  public static void inject(ButterKnife.Finder finder, final EditAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_iv_back, "field 'mAddressIvBack' and method 'onClick'");
    target.mAddressIvBack = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mAddressEdName = (EditText) finder.findRequiredView(source, R.id.address_ed_name, "field 'mAddressEdName'");
    view = finder.findRequiredView(source, R.id.address_ed_phone, "field 'mAddressEdPhone'");
    target.mAddressEdPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.address_tv_province, "field 'mAddressTvProvince' and method 'onClick'");
    target.mAddressTvProvince = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.address_tv_city, "field 'mAddressTvCity' and method 'onClick'");
    target.mAddressTvCity = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.address_tv_district, "field 'mAddressTvDistrict' and method 'onClick'");
    target.mAddressTvDistrict = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mAddressEdAddress = (EditText) finder.findRequiredView(source, R.id.address_ed_address, "field 'mAddressEdAddress'");
    view = finder.findRequiredView(source, R.id.address_bt_save, "field 'mAddressBtSave' and method 'onClick'");
    target.mAddressBtSave = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The delete button gets a field but no listener, which matches its absence from the
    // activity's @OnClick id list.
    target.mAddressBtDelete = (Button) finder.findRequiredView(source, R.id.address_bt_delete, "field 'mAddressBtDelete'");
  }

  /**
   * Only the fields are nulled; the listeners set in inject stay attached to the views.
   */
  public static void reset(EditAddressActivity target) {
    target.mAddressIvBack = null;
    target.mAddressEdName = null;
    target.mAddressEdPhone = null;
    target.mAddressTvProvince = null;
    target.mAddressTvCity = null;
    target.mAddressTvDistrict = null;
    target.mAddressEdAddress = null;
    target.mAddressBtSave = null;
    target.mAddressBtDelete = null;
  }
}
