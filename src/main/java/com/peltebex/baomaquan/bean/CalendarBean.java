package com.peltebex.baomaquan.bean;

/**
 * The date last chosen in a date picker, as text (yyyy-MM-dd).
 */
public class CalendarBean {

    public String mCalendarText;
}
