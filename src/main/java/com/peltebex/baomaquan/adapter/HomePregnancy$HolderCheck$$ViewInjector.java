/*
 * Binds the five views of one antenatal-care row to the fields of a HomePregnancy.HolderCheck, and
 * clears them again. ButterKnife.inject, called from the holder's constructor, leads to inject
 * here. Each view is looked up by id inside the source view, cast to the field's type and stored
 * on the holder.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class HomePregnancy$HolderCheck$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomePregnancy.HolderCheck target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.antenatal_care_Title, "field 'mAntenatalCareTitle'");
    target.mAntenatalCareTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.antenatal_care_text, "field 'mAntenatalCareText'");
    target.mAntenatalCareText = (TextView) view;
    view = finder.findRequiredView(source, R.id.antenatal_care_ISYesNo, "field 'mAntenatalCareISYesNo'");
    target.mAntenatalCareISYesNo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.antenatal_care_Time, "field 'mAntenatalCareTime'");
    target.mAntenatalCareTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.antenatal_care, "field 'mAntenatal'");
    target.mAntenatal = view;
  }

  /**
   * Only the holder's references are dropped. The views and any click listeners the adapter set on
   * them are left as they are.
   */
  public static void reset(HomePregnancy.HolderCheck target) {
    target.mAntenatalCareTitle = null;
    target.mAntenatalCareText = null;
    target.mAntenatalCareISYesNo = null;
    target.mAntenatalCareTime = null;
    target.mAntenatal = null;
  }
}
