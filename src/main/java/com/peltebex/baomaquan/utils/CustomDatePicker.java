package com.peltebex.baomaquan.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.peltebex.baomaquan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date (and optionally time) picker shown as a dialog at the bottom of the screen. It lets the
 * user pick a moment between the start and end it was made with ("yyyy-MM-dd HH:mm"); 确定 hands
 * the pick to the ResultHandler as "yyyy-MM-dd HH:mm" and closes, 取消 just closes.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /** Title bar colours by the user's stage: 备孕, 怀孕, 宝宝已出生. */
    private static final int[] STAGE_COLORS = {
            Color.parseColor("#47D1C1"), Color.parseColor("#FF6488"), Color.parseColor("#5DB8F5")};

    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.CHINA, "%02d", value);
        }
    };

    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final View titleBar;
    private final View timeGroup;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private boolean showTime = true;
    private boolean loop;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        start = parse(startDate, Calendar.getInstance());
        end = parse(endDate, Calendar.getInstance());
        if (end.before(start)) {
            Calendar earlier = (Calendar) end.clone();
            end.setTimeInMillis(start.getTimeInMillis());
            start.setTimeInMillis(earlier.getTimeInMillis());
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_date_picker);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleBar = dialog.findViewById(R.id.custom_date_picker_title_bar);
        timeGroup = dialog.findViewById(R.id.custom_date_picker_time);
        yearPicker = (NumberPicker) dialog.findViewById(R.id.custom_date_picker_year);
        monthPicker = (NumberPicker) dialog.findViewById(R.id.custom_date_picker_month);
        dayPicker = (NumberPicker) dialog.findViewById(R.id.custom_date_picker_day);
        hourPicker = (NumberPicker) dialog.findViewById(R.id.custom_date_picker_hour);
        minutePicker = (NumberPicker) dialog.findViewById(R.id.custom_date_picker_minute);
        monthPicker.setFormatter(TWO_DIGITS);
        dayPicker.setFormatter(TWO_DIGITS);
        hourPicker.setFormatter(TWO_DIGITS);
        minutePicker.setFormatter(TWO_DIGITS);

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == yearPicker || picker == monthPicker) {
                    // Day 1 first, so a month shorter than the current day does not roll over.
                    int day = selected.get(Calendar.DAY_OF_MONTH);
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    if (picker == yearPicker) {
                        selected.set(Calendar.YEAR, newVal);
                    } else {
                        selected.set(Calendar.MONTH, newVal - 1);
                    }
                    selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else if (picker == dayPicker) {
                    selected.set(Calendar.DAY_OF_MONTH, newVal);
                } else if (picker == hourPicker) {
                    selected.set(Calendar.HOUR_OF_DAY, newVal);
                } else {
                    selected.set(Calendar.MINUTE, newVal);
                }
                updatePickers();
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
        hourPicker.setOnValueChangedListener(onChange);
        minutePicker.setOnValueChangedListener(onChange);

        dialog.findViewById(R.id.custom_date_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.custom_date_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (handler != null) {
                    handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                }
            }
        });
    }

    /** Whether hours and minutes can be picked too; without them the time is 00:00. */
    public void showSpecificTime(boolean show) {
        showTime = show;
        timeGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether each wheel runs on from its last value to its first. */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        updatePickers();
    }

    /**
     * Opens the picker on time ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"), or on the nearest end of the
     * range when time lies outside it. type is the user's stage (0 备孕, 1 怀孕, 2 宝宝) and gives
     * the title bar its colour. Returns this picker.
     */
    public CustomDatePicker show(String time, int type) {
        Calendar wanted = parse(time, null);
        if (wanted == null) {
            wanted = Calendar.getInstance();
        }
        selected.setTimeInMillis(wanted.getTimeInMillis());
        titleBar.setBackgroundColor(STAGE_COLORS[Math.max(0, Math.min(STAGE_COLORS.length - 1, type))]);
        updatePickers();
        dialog.show();
        return this;
    }

    /** Parses "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; gives fallback when neither fits. */
    private static Calendar parse(String text, Calendar fallback) {
        if (text != null) {
            for (String pattern : new String[]{FORMAT, "yyyy-MM-dd"}) {
                try {
                    Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    return calendar;
                } catch (ParseException e) {
                    // Try the next pattern.
                }
            }
        }
        return fallback;
    }

    /** Keeps the pick within the range and sets each wheel's range and value from it. */
    private void updatePickers() {
        if (!showTime) {
            selected.set(Calendar.HOUR_OF_DAY, 0);
            selected.set(Calendar.MINUTE, 0);
        }
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean startYear = selected.get(Calendar.YEAR) == start.get(Calendar.YEAR);
        boolean endYear = selected.get(Calendar.YEAR) == end.get(Calendar.YEAR);
        boolean startMonth = startYear && selected.get(Calendar.MONTH) == start.get(Calendar.MONTH);
        boolean endMonth = endYear && selected.get(Calendar.MONTH) == end.get(Calendar.MONTH);
        boolean startDay = startMonth && selected.get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && selected.get(Calendar.DAY_OF_MONTH) == end.get(Calendar.DAY_OF_MONTH);
        boolean startHour = startDay && selected.get(Calendar.HOUR_OF_DAY) == start.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && selected.get(Calendar.HOUR_OF_DAY) == end.get(Calendar.HOUR_OF_DAY);

        set(yearPicker, start.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        set(monthPicker, startYear ? start.get(Calendar.MONTH) + 1 : 1,
                endYear ? end.get(Calendar.MONTH) + 1 : 12, selected.get(Calendar.MONTH) + 1);
        set(dayPicker, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
        set(hourPicker, startDay ? start.get(Calendar.HOUR_OF_DAY) : 0,
                endDay ? end.get(Calendar.HOUR_OF_DAY) : 23, selected.get(Calendar.HOUR_OF_DAY));
        set(minutePicker, startHour ? start.get(Calendar.MINUTE) : 0,
                endHour ? end.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
    }

    private void set(NumberPicker picker, int min, int max, int value) {
        // Through 0 first, so the new minimum is never above the old maximum or the reverse.
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(loop);
    }
}
