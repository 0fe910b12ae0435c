/*
 * Turns Unix timestamps into display text, either as absolute dates in several fixed patterns or
 * as relative phrases built from the gap to the current time. Most methods take seconds and
 * multiply by 1000 before building a Date, while formatChineseDate takes milliseconds directly.
 * The String variants return an empty string for null or empty input. Otherwise they parse with
 * Long.parseLong, which throws NumberFormatException on non-numeric text. All patterns format in
 * the device's default time zone and locale.
 */
package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 格式化助手
 *
 */
public class TimeFormatUtil {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat dateFormat3 = new SimpleDateFormat(
            "yyyy\u5e74MM\u6708dd\u65e5");
    public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static final SimpleDateFormat shortDateTimeFormat2 = new SimpleDateFormat(
            "MM/dd HH:mm");

    /**
     * 返回yyyy-MM-dd格式的时间
     *
     * @param date
     * @return
     */
    public static final String formatDate(final String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Seconds to milliseconds: "90" becomes 90000 ms.
        long time = Long.parseLong(date) * 1000l;
        Date date2 = new Date(time);
        return shortDateTimeFormat.format(date2);
    }

    /**
     * 获取时间
     *
     * @param time
     * @return
     */
    public static final String formatDateTime(final long time) {
        return dateFormat.format(new Date(time * 1000l));
    }

    public static final String formatDateTimeFromString(final String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long lastTime1 = Long.parseLong(time) * 1000l;
        Date date = new Date(lastTime1);
        return dateFormat.format(date);
    }

    /**
     * 格式化中文时间
     *
     * @param time
     * @return
     */
    public static final String formatChineseDate(final long time) {
        // Unlike the other methods, time is already in milliseconds and is not multiplied.
        return dateFormat3.format(new Date(time));
    }

    /**
     * 格式化中文时间
     *
     * @param time
     * @return
     */
    public static final String formatChineseDateFromString(final String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long lastTime1 = Long.parseLong(time) * 1000l;
        Date date = new Date(lastTime1);
        return dateFormat3.format(date);
    }

    /**
     * 相对时间
     *
     * @param createtime
     * @return
     */
    public static final String formatRelativeTime(long createtime) {
        long lastTime1 = createtime * 1000l;
        Date date = new Date(lastTime1);
        String str = "";
        Date currentDate = new Date();

        // The gap is split into whole days, then the leftover hours and minutes. For example,
        // 5,400,000 ms gives days 0, hours 1 and minutes 90 - 60 = 30, so the hours branch answers
        // with 1.
        long distanceTime = (currentDate.getTime() - date.getTime());
        long days = distanceTime / 86400000l;
        long hours = distanceTime / 3600000l - 24 * days;
        long minutes = distanceTime / 60000l - 24 * 60 * days - 60 * hours;
        long seconds = distanceTime / 1000;
        // Both day branches print the full date and time; the first passes a long, which
        // SimpleDateFormat formats as milliseconds. A future timestamp gives negative parts and
        // falls through to the last branch.
        if (days > 365) {
            str = TimeFormatUtil.dateFormat.format(lastTime1);
        } else if (days > 0) {
            str = TimeFormatUtil.dateFormat.format(date);
        } else if (hours > 0) {
            str = hours + "\u5c0f\u65f6\u524d";
        } else if (minutes > 0) {
            str = minutes + "\u5206\u524d";
        } else {
            str = "\u521a\u521a";
        }
        return str;
    }

    /**
     * 相对时间
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static final String formatRelativeTimeFromString(final String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return formatRelativeTime(Long.parseLong(time));
    }

    /**
     * 换算单位(秒)
     */
    public static String formatTimeAgo(long timeStamp) {
        // Each unit comes from integer division of the one before. A gap of 7,200 s gives 120
        // minutes and then 2 hours, returned with the hours suffix; a gap of 45 days gives 1
        // month.
        timeStamp = timeStamp*1000l;
        long currentTime = System.currentTimeMillis();
        long timeDelta = currentTime - timeStamp;
        long seconds = timeDelta / 1000;
        if (seconds < 60) {
            return seconds + "S\u524d";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "\u5206\u949f\u524d";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "\u5c0f\u65f6\u524d";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "\u5929\u524d";
        }
        long months = days / 30;
        // Months is days / 30, so 12 months (360 to 389 days) still reads as months; only 13 or
        // more switch to the full date.
        if (months > 12) {
            return dateFormat.format(timeStamp);
        }
        return months + "\u4e2a\u6708\u524d";
    }

}
