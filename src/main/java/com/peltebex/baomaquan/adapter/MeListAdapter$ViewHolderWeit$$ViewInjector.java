/*
 * Binds the six views of a MeListAdapter.ViewHolderWeit row (avatar, name, price, title, record
 * and time), and reset clears them again. The holder's constructor reaches inject through
 * ButterKnife.inject, so the fields are ready before getView writes to them.
 */
package com.peltebex.baomaquan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.R;

public class MeListAdapter$ViewHolderWeit$$ViewInjector
{
  public MeListAdapter$ViewHolderWeit$$ViewInjector() {}
  
  public static void inject(ButterKnife.Finder finder, MeListAdapter.ViewHolderWeit target, Object source)
  {
    // mHead must be a SimpleDraweeView because getView sets its image by URI. Any missing id
    // throws and names the quoted field.
    View view = finder.findRequiredView(source, R.id.me_weit_Head, "field 'mHead'");
    target.mHead = ((SimpleDraweeView)view);
    view = finder.findRequiredView(source, R.id.me_weit_Name, "field 'mName'");
    target.mName = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_weit_RMB, "field 'mRMB'");
    target.mRMB = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_weit_Title, "field 'mTitle'");
    target.mTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_weit_Record, "field 'mRecord'");
    target.mRecord = ((TextView)view);
    view = finder.findRequiredView(source, R.id.me_weit_Time, "field 'mTime'");
    target.mTime = ((TextView)view);
  }
  
  public static void reset(MeListAdapter.ViewHolderWeit target)
  {
    target.mHead = null;
    target.mName = null;
    target.mRMB = null;
    target.mTitle = null;
    target.mRecord = null;
    target.mTime = null;
  }
}
