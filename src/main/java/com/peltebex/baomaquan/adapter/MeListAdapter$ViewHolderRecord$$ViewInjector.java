/*
 * Binds the three text views of a MeListAdapter.ViewHolderRecord row, and reset clears them.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltebex.baomaquan.R;

public class MeListAdapter$ViewHolderRecord$$ViewInjector
{
  public MeListAdapter$ViewHolderRecord$$ViewInjector() {}
  
  public static void inject(ButterKnife.Finder finder, MeListAdapter.ViewHolderRecord target, Object source)
  {
    // The lookups run in field order. The first id not found throws and cites the quoted field, so
    // the later fields are never set.
    View view = finder.findRequiredView(source, R.id.me_money_Record_detailed, "field 'mDetailed'");
    target.mDetailed = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_money_Record_match, "field 'mMatch'");
    target.mMatch = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_money_Record_Time, "field 'mTime'");
    target.mTime = ((TextView)view);
  }
  
  public static void reset(MeListAdapter.ViewHolderRecord target)
  {
    target.mDetailed = null;
    target.mMatch = null;
    target.mTime = null;
  }
}
