/*
 * Parses and formats date strings in two fixed patterns, date only and date with time, and turns
 * epoch-millisecond values into display strings. The two shared formatters are used only inside
 * synchronized static methods, so calls that touch them run one at a time on the class lock. The
 * millisecond formatters build a fresh formatter on each call and need no lock. Parse failures
 * print a stack trace and yield null or an empty string instead of throwing.
 */
package com.evtedex.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
    /**
     * Shared by every synchronized method below; SimpleDateFormat keeps mutable state while
     * parsing and formatting, so any new method that uses these must also hold the class lock.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static synchronized Date parseDate(String ds) {
        Date d = null;
        try {
            d = DATE_FORMAT.parse(ds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static synchronized Date parseDateTime(String ds) {
        Date d = null;
        try {
            d = DATE_TIME_FORMAT.parse(ds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Takes a full date-time string and keeps only its date part; a string without the time part
     * fails to parse and gives an empty string.
     */
    public static synchronized String reformatDate(String ds) {
        String rf = "";
        try {
            Date d = DATE_TIME_FORMAT.parse(ds);
            rf = DATE_FORMAT.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rf;
    }

    public static String formatDate(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        // Months and days below 10 get a leading zero, so month 3 and day 7 end in -03-07; the
        // values are not range-checked.
        sb.append(year).append('-').append(month < 10 ? "0" + month : month)
                .append('-').append(day < 10 ? "0" + day : day);
        return sb.toString();
    }

    /**
     * Compares the two days as the shared date formatter renders them in its time zone, so any two
     * times on the same calendar day there compare equal.
     */
    public static synchronized boolean isSameDay(Date date1, Date date2) {
        return DATE_FORMAT.format(date1).equals(DATE_FORMAT.format(date2));
    }

    public static String formatDotDate(Long date) {
        // Zero stands for no date and renders as eight dashes.
        if (date == 0) {
            return "--------";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }

    public static String formatDashDate(Long date) {
        if (date == 0) {
            return "--------";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String formatDateTime(long date) {
        if (date == 0) {
            return "--------";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatDateTimeShort(long date) {
        if (date == 0) {
            return "--------";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH: mm");
        return sdf.format(date);
    }

    public static List<Date> toDates(List<Long> timestamps) {
        List<Date> dates = new ArrayList<>();
        for (int i = 0; i < timestamps.size(); ++i) {
            dates.add(new Date(timestamps.get(i)));
        }
        return dates;
    }

    public static String formatYearMonth(Date date) {
        return new SimpleDateFormat("yyyyMM").format(date);
    }
}
