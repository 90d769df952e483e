/*
 * Connects PersonalDataActivity's twelve view fields to views in its layout and sends clicks on
 * eleven views to its one onClick method. inject looks up each id in the source, casts the view to
 * the field's type and stores it. Views with a click binding get a listener that passes the
 * clicked view on, so onClick tells them apart by id. reset clears the fields again but leaves
 * every listener in place.
 */
package com.peltebex.baomaquan.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.activity.R;

public class PersonalDataActivity$$ViewInjector {
  /**
   * Each findRequiredView throws if the id is absent from the source. The quoted description only
   * names the binding in that error message. Lookups run in the order written, so the first
   * missing view stops the rest.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.PersonalDataActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
    target.mText = (TextView) view;
    view = finder.findRequiredView(source, R.id.personal_Data_headIM, "field 'mHeadIM'");
    target.mHeadIM = (SimpleDraweeView) view;
    // This view is both stored in a field and wired to onClick, so it is looked up once for both
    // bindings.
    view = finder.findRequiredView(source, R.id.personal_Data_headText, "field 'mHeadText' and method 'onClick'");
    target.mHeadText = (TextView) view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled and re-enabled on the main thread, so a double tap cannot open two popups or start
    // two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_Data_headName, "field 'mName' and method 'onClick'");
    target.mName = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_headName2, "field 'mName2'");
    target.mName2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.personal_headUserID2, "field 'mUserID2'");
    target.mUserID2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.personal_Data_headUserID, "field 'mUserID' and method 'onClick'");
    target.mUserID = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_headAutograph2, "field 'mAutograph2'");
    target.mAutograph2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.personal_headAge2, "field 'mAge2'");
    target.mAge2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.personal_Data_headAge, "field 'mAge' and method 'onClick'");
    target.mAge = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_Constellation2, "field 'mConstellation2'");
    target.mConstellation2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.personal_Location2, "field 'mLocation2'");
    target.mLocation2 = (TextView) view;
    // This view and the ones after it bind only a method, so no field is set and reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.Exit_login, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_back_iv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_qianming, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_city, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_Data_headConstellation, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_Data_headLocation, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_me_integral_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same twelve fields that inject filled, so the target keeps no references to its
   * views. Listeners set by inject stay attached.
   */
  public static void reset(com.peltebex.baomaquan.activity.me.PersonalDataActivity target) {
    target.mText = null;
    target.mHeadIM = null;
    target.mHeadText = null;
    target.mName = null;
    target.mName2 = null;
    target.mUserID2 = null;
    target.mUserID = null;
    target.mAutograph2 = null;
    target.mAge2 = null;
    target.mAge = null;
    target.mConstellation2 = null;
    target.mLocation2 = null;
  }
}
