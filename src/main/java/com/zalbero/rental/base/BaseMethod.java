package com.zalbero.rental.base;

import android.text.TextUtils;

import com.zalbero.rental.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Login state and the date texts of the screens. Times travel as unix seconds held in strings.
 */
public class BaseMethod {
    private static final BaseMethod instance = new BaseMethod();
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static BaseMethod getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId());
    }

    /** Unix seconds to text, e.g. ("1700000000", "MM-dd") gives "11-15"; "" when not a number. */
    public static String getDateTime(String seconds, String pattern) {
        Date date = toDate(seconds);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Text in the pattern to unix seconds, e.g. ("2024-05-01", "yyyy-MM-dd"); "" when it does not parse. */
    public static String getTime(String text, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000L);
        } catch (ParseException e) {
            return "";
        }
    }

    /** Unix seconds to the weekday, 周一 .. 周日. */
    public static String getWeekOfDate(String seconds) {
        Date date = toDate(seconds);
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Unix seconds to how long ago: 刚刚, N分钟前, N小时前, N天前 (up to 30 days), else yyyy-MM-dd. */
    public static String getStandardDate2(String seconds) {
        Date date = toDate(seconds);
        if (date == null) {
            return "";
        }
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000L;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < 30 * 24 * 60 * 60L) {
            return diff / (24 * 60 * 60) + "天前";
        }
        return getDateTime(seconds, "yyyy-MM-dd");
    }

    /** Unix seconds to 今天 HH:mm, 昨天 HH:mm, else yyyy-MM-dd HH:mm. */
    public static String getStandardDate3(String seconds) {
        Date date = toDate(seconds);
        if (date == null) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        if (!date.before(day.getTime())) {
            return "今天 " + getDateTime(seconds, "HH:mm");
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (!date.before(day.getTime())) {
            return "昨天 " + getDateTime(seconds, "HH:mm");
        }
        return getDateTime(seconds, "yyyy-MM-dd HH:mm");
    }

    private static Date toDate(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return null;
        }
        try {
            return new Date(Long.parseLong(seconds.trim()) * 1000L);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
