/*
 * Binds the title and time views of a MeListAdapter.ViewHolderAskMom row, and reset clears both.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class MeListAdapter$ViewHolderAskMom$$ViewInjector
{
  public MeListAdapter$ViewHolderAskMom$$ViewInjector() {}
  
  public static void inject(ButterKnife.Finder finder, MeListAdapter.ViewHolderAskMom target, Object source)
  {
    // Both ids must exist in the row layout, or the lookup throws and names the quoted field.
    View view = finder.findRequiredView(source, R.id.askMOM_title, "field 'mTitle'");
    target.mTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.askMOM_time, "field 'mTime'");
    target.mTime = ((TextView)view);
  }
  
  public static void reset(MeListAdapter.ViewHolderAskMom target)
  {
    target.mTitle = null;
    target.mTime = null;
  }
}
