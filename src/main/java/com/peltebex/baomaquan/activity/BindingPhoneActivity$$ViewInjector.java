/*
 * Connects the views of the phone-binding screen to the fields and click handler of
 * BindingPhoneActivity. The activity calls inject once after its layout is set, and reset clears
 * the same fields. Ten views are looked up by id and stored in the activity's package-visible
 * fields. Five of them get a click listener that forwards to the activity's single onClick(View)
 * method, which then branches on the view id.
 */
package com.peltebex.baomaquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.R;

public class BindingPhoneActivity$$ViewInjector
{
    /**
     * Looks up each view through finder in source and casts it to its field's type. A missing id
     * makes findRequiredView fail, and the quoted description names the field in that error.
     */
    public static void inject(ButterKnife.Finder finder, final BindingPhoneActivity target, Object source)
    {
        View view;
        // The local view is reused for every view that needs both a field and a listener, so the
        // listener can be attached after the cast.
        view = finder.findRequiredView(source, R.id.include_back_iv, "field 'includeBackIv' and method 'onClick'");
        target.includeBackIv = (ImageView) view;
        // ButterKnife's DebouncingOnClickListener drops a second click that comes in before the
        // first has been handled, so rapid taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // These views get a field only; the activity reads their text or changes them, and they
        // have no click handling.
        target.bindingPhoneEtPhone = (EditText) finder.findRequiredView(source, R.id.binding_phone_et_phone, "field 'bindingPhoneEtPhone'");
        target.bindingPhoneEtPassword = (EditText) finder.findRequiredView(source, R.id.binding_phone_et_password, "field 'bindingPhoneEtPassword'");
        target.bindingPhoneEtVCodeReg = (EditText) finder.findRequiredView(source, R.id.binding_phone_et_VCode_reg, "field 'bindingPhoneEtVCodeReg'");
        view = finder.findRequiredView(source, R.id.binding_phone_but_VCode_reg, "field 'bindingPhoneButVCodeReg' and method 'onClick'");
        target.bindingPhoneButVCodeReg = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.binding_phone_tv_register, "field 'bindingPhoneTvRegister' and method 'onClick'");
        target.bindingPhoneTvRegister = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.activityBindingPhoneRl = (RelativeLayout) finder.findRequiredView(source, R.id.activity_binding_phone_rl, "field 'activityBindingPhoneRl'");
        view = finder.findRequiredView(source, R.id.binding_phone_iv_nike, "field 'bindingPhoneIvNike' and method 'onClick'");
        target.bindingPhoneIvNike = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.binding_phone_tv_text, "field 'bindingPhoneTvText' and method 'onClick'");
        target.bindingPhoneTvText = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.includeTextTv = (TextView) finder.findRequiredView(source, R.id.include_text_tv, "field 'includeTextTv'");
    }

    /**
     * Sets each of the ten injected fields back to null, so the activity no longer holds
     * references to the views.
     */
    public static void reset(BindingPhoneActivity target)
    {
        target.includeBackIv = null;
        target.bindingPhoneEtPhone = null;
        target.bindingPhoneEtPassword = null;
        target.bindingPhoneEtVCodeReg = null;
        target.bindingPhoneButVCodeReg = null;
        target.bindingPhoneTvRegister = null;
        target.activityBindingPhoneRl = null;
        target.bindingPhoneIvNike = null;
        target.bindingPhoneTvText = null;
        target.includeTextTv = null;
    }
}
