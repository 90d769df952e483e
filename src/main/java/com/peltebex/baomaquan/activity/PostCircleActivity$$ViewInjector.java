/*
 * Connects the views of a PostCircleActivity to its fields and sends their clicks to its onClick
 * method. inject finds each view by id in the given source through the ButterKnife Finder, casts
 * it to the field's widget type and stores it on the target. Five of the eight views also get a
 * DebouncingOnClickListener that passes the clicked view to target.onClick, which tells them apart
 * by id. reset puts all eight fields back to null, so it pairs with an earlier inject call.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class PostCircleActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final PostCircleActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted field and method
    // names go into that error message.
    view = finder.findRequiredView(source, R.id.include_main_back_iv, "field 'mBack' and method 'onClick'");
    target.mBack = (ImageButton) view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTitile = (TextView) finder.findRequiredView(source, R.id.include_main_text_tv, "field 'mTitile'");
    view = finder.findRequiredView(source, R.id.include_letter_iv, "field 'mCancel' and method 'onClick'");
    // The include_letter_iv view is held as a TextView here, so the layout must supply a TextView
    // under that id or the cast fails.
    target.mCancel = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTitleET = (EditText) finder.findRequiredView(source, R.id.wpost_title, "field 'mTitleET'");
    view = finder.findRequiredView(source, R.id.wpost_content, "field 'mContentET'");
    target.mContentET = (EditText) view;
    view = finder.findRequiredView(source, R.id.wpost_bq, "field 'mCamera' and method 'onClick'");
    target.mCamera = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wpost_getimg, "field 'mSmile' and method 'onClick'");
    target.mSmile = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wpost_wordnum, "field 'mClass' and method 'onClick'");
    target.mClass = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(PostCircleActivity target) {
    target.mBack = null;
    target.mTitile = null;
    target.mCancel = null;
    target.mTitleET = null;
    target.mContentET = null;
    target.mCamera = null;
    target.mSmile = null;
    target.mClass = null;
  }
}
