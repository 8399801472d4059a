/*
 * Formats today's date and reads the week of a yyyy-MM-dd date. Each call builds its own
 * SimpleDateFormat in the default locale.
 */
package com.brirelio.idiom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" strings.
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd";

    public static String getCurrentDate() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }

    public static int getWeekOfYear(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a " + PATTERN + " date: " + date, e);
        }
        // Week numbering follows the default locale's first day of the week and minimal days, so a
        // date near New Year can fall in week 1 or in the last week of the year.
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }
}
