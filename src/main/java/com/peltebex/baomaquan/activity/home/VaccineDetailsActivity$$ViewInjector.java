/*
 * Binds the views of VaccineDetailsActivity's layout to its fields, routes three click targets to
 * its onClick, and can clear those fields again. inject looks up each view by id through the
 * Finder against the given source, casts it to the field's widget type and stores it on the
 * target. reset nulls the same eleven fields. inject needs the layout to be in place already,
 * which is why the activity calls it right after setContentView.
 */
package com.peltebex.baomaquan.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.view.TouchWebView;

public class VaccineDetailsActivity$$ViewInjector {
    /**
     * findRequiredView fails when the id is absent and uses the quoted text to name the field or
     * method that needed it. Each cast assumes the layout declares that id with the matching
     * widget type; otherwise it throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final VaccineDetailsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.include_text_tv, "field 'mTextTv'");
        target.mTextTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.vaccine_details_Title, "field 'mTitle'");
        target.mTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.CaringReminder_one, "field 'mCaringReminderOne'");
        target.mCaringReminderOne = (TextView) view;
        view = finder.findRequiredView(source, R.id.CaringReminder_two, "field 'mCaringReminderTwo'");
        target.mCaringReminderTwo = (TextView) view;
        view = finder.findRequiredView(source, R.id.CaringReminder_three, "field 'mCaringReminderThree'");
        target.mCaringReminderThree = (TextView) view;
        view = finder.findRequiredView(source, R.id.vaccine_details_YesNo, "field 'mVaccineDetailsYesNo' and method 'onClick'");
        target.mVaccineDetailsYesNo = (ImageView) view;
        // The debouncing wrapper drops a second tap that arrives before the first has been
        // handled, then forwards the view to onClick. Once details load, the activity replaces
        // this listener on this view with its own from onListenerY or onListenerN.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.vaccine_details_ISYesNo, "field 'mVaccineDetailsISYesNo'");
        target.mVaccineDetailsISYesNo = (TextView) view;
        view = finder.findRequiredView(source, R.id.vaccine_details_Time, "field 'mVaccineDetailsTime' and method 'onClick'");
        target.mVaccineDetailsTime = (TextView) view;
        // Same routing for the date view. onClick takes no action for this id, and the activity
        // later swaps in its own listener here as well.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.vaccine_details_webView, "field 'mVaccineDetailsWebView'");
        target.mVaccineDetailsWebView = (TouchWebView) view;
        view = finder.findRequiredView(source, R.id.textView15, "field 'mTitles'");
        target.mTitles = (TextView) view;
        view = finder.findRequiredView(source, R.id.vaccine_details_caution_tv, "field 'mVaccineDetailsCautionTv'");
        target.mVaccineDetailsCautionTv = (TextView) view;
        // The back image gets no field, only the click route; it is the one id that onClick acts
        // on, by finishing the activity.
        view = finder.findRequiredView(source, R.id.include_back_iv, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared; the click listeners attached in inject stay on their views.
     */
    public static void reset(VaccineDetailsActivity target) {
        target.mTextTv = null;
        target.mTitle = null;
        target.mCaringReminderOne = null;
        target.mCaringReminderTwo = null;
        target.mCaringReminderThree = null;
        target.mVaccineDetailsYesNo = null;
        target.mVaccineDetailsISYesNo = null;
        target.mVaccineDetailsTime = null;
        target.mVaccineDetailsWebView = null;
        target.mTitles = null;
        target.mVaccineDetailsCautionTv = null;
    }
}
