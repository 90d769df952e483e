/*
 * Binds the six views of a MeListAdapter.ViewHolderOverdue row from its layout, and reset clears
 * them. inject runs from the holder's constructor through ButterKnife.inject, before getView
 * writes to any field, so every field is set once a holder exists.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class MeListAdapter$ViewHolderOverdue$$ViewInjector
{
  public MeListAdapter$ViewHolderOverdue$$ViewInjector() {}
  
  public static void inject(ButterKnife.Finder finder, MeListAdapter.ViewHolderOverdue target, Object source)
  {
    // mHead is cast to SimpleDraweeView, so the layout must use that view for the avatar, which
    // getView fills by URI.
    View view = finder.findRequiredView(source, R.id.me_overdue_Head, "field 'mHead'");
    target.mHead = ((SimpleDraweeView)view);
    view = finder.findRequiredView(source, R.id.me_overdue_Name, "field 'mName'");
    target.mName = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_overdue_Old, "field 'mOld'");
    target.mOld = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_overdue_Title, "field 'mTitle'");
    target.mTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_overdue_Count, "field 'mCount'");
    target.mCount = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_overdue_Time, "field 'mTime'");
    target.mTime = ((TextView)view);
  }
  
  public static void reset(MeListAdapter.ViewHolderOverdue target)
  {
    target.mHead = null;
    target.mName = null;
    target.mOld = null;
    target.mTitle = null;
    target.mCount = null;
    target.mTime = null;
  }
}
