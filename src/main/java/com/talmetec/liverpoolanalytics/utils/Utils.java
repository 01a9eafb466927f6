package com.talmetec.liverpoolanalytics.utils;

import java.util.Calendar;
import java.util.Date;

public class Utils {
    /** Returns a new date that is milliseconds after date. */
    public static Date addMillisecondsToDate(Date date, int milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MILLISECOND, milliseconds);
        return calendar.getTime();
    }
}
