/*
 * Binds the views of MavinMessageAvtivity's layout into its fields and wires the back icon to the
 * activity's no-argument onClick. inject looks up each id under source through finder, casts the
 * view to the field's type and stores it. reset clears the same ten fields to null, so the
 * activity drops its view references. inject has to run after the layout is set on source, because
 * every lookup is required to succeed.
 */
package com.peltebex.baomaquan.activity.me.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.peltebex.baomaquan.activity.R;

public class MavinMessageAvtivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.peltebex.baomaquan.activity.me.expert.MavinMessageAvtivity target, Object source) {
        View view;
        // findRequiredView fails on a missing id instead of returning null; the quoted text names
        // the field and method in that failure.
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'mBack' and method 'onClick'");
        target.mBack = (ImageView) view;
        // The debouncing listener forwards taps to doClick, so quick repeated taps on the back
        // icon do not call onClick more than once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mText'");
        target.mText = (TextView) view;
        view = finder.findRequiredView(source, R.id.mavin_photo, "field 'mPhoto'");
        target.mPhoto = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.mavin_name, "field 'mName'");
        target.mName = (TextView) view;
        view = finder.findRequiredView(source, R.id.mavin_Hospital, "field 'mHospital'");
        target.mHospital = (TextView) view;
        view = finder.findRequiredView(source, R.id.mavin_position, "field 'mPosition'");
        target.mPosition = (TextView) view;
        view = finder.findRequiredView(source, R.id.mavin_Department, "field 'mDepartment'");
        target.mDepartment = (TextView) view;
        view = finder.findRequiredView(source, R.id.mavin_class, "field 'mClass'");
        target.mClass = (TextView) view;
        view = finder.findRequiredView(source, R.id.mavin_RMB, "field 'mRMB'");
        target.mRMB = (TextView) view;
        view = finder.findRequiredView(source, R.id.mavin_Message, "field 'mMessage'");
        target.mMessage = (TextView) view;
    }

    /**
     * reset mirrors inject field for field, so a view added to inject must also be cleared here.
     */
    public static void reset(com.peltebex.baomaquan.activity.me.expert.MavinMessageAvtivity target) {
        target.mBack = null;
        target.mText = null;
        target.mPhoto = null;
        target.mName = null;
        target.mHospital = null;
        target.mPosition = null;
        target.mDepartment = null;
        target.mClass = null;
        target.mRMB = null;
        target.mMessage = null;
    }
}
