/*
 * Builds date-only, looping CustomDatePicker instances over a fixed range or a range the caller
 * gives, and computes the epoch time of the current local midnight.
 */
package com.peltebex.baomaquan.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {

    /**
     * Returns null when context is null, so callers must check the result before showing the
     * picker.
     */
    public static CustomDatePicker initDatePicker(Context context,CustomDatePicker.ResultHandler handler) {
        if (context==null) return null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.format(new Date());

        CustomDatePicker mCustomDatePicker = new CustomDatePicker(context, handler, "1950-01-01 00:00", "2100-12-31 00:00"); // 日期范围 1950-01-01 00:00 到 2100-12-31 00:00
        mCustomDatePicker.showSpecificTime(false); // 不显示时和分
        mCustomDatePicker.setIsLoop(true); // 允许循环滚动
        return mCustomDatePicker;
    }

    /**
     * Same as the overload above, except that start and end go unchanged to CustomDatePicker, so
     * they should follow the yyyy-MM-dd HH:mm form of the fixed bounds.
     */
    public static CustomDatePicker initDatePicker(Context context,String start,String end,CustomDatePicker.ResultHandler handler) {
        if (context==null) return null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.format(new Date());

        CustomDatePicker mCustomDatePicker = new CustomDatePicker(context, handler, start, end); // 日期范围 start 到 end
        mCustomDatePicker.showSpecificTime(false); // 不显示时和分
        mCustomDatePicker.setIsLoop(true); // 允许循环滚动
        return mCustomDatePicker;
    }




    public static long getZeroTime(){
        // Uses the default time zone. Clearing hour, minute, second and millisecond turns, say,
        // 15:42:07.300 today into 00:00:00.000 today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
