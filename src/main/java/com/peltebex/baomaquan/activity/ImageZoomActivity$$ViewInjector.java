/*
 * Binds the image viewer's pager, back button and title text to ImageZoomActivity fields by id;
 * reset clears them again.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.view.HackyViewPager;

public class ImageZoomActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageZoomActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_zoom_vp, "field 'mImageZoomVp'");
    target.mImageZoomVp = (HackyViewPager) view;
    view = finder.findRequiredView(source, R.id.include_white_back_iv, "field 'mIncludeWhiteBackIv' and method 'onClick'");
    target.mIncludeWhiteBackIv = (ImageView) view;
    // Back button taps pass through a debouncing listener, which drops rapid repeats, to the
    // no-argument onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.include_white_text_tv, "field 'mIncludeWhiteTextTv'");
    target.mIncludeWhiteTextTv = (TextView) view;
  }

  /**
   * Nulls the three fields so the activity stops referencing the views.
   */
  public static void reset(ImageZoomActivity target) {
    target.mImageZoomVp = null;
    target.mIncludeWhiteBackIv = null;
    target.mIncludeWhiteTextTv = null;
  }
}
