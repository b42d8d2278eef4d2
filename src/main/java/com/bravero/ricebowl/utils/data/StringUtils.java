/*
 * Parses and formats dates with SimpleDateFormat patterns, computes month lengths and ages with
 * Calendar, and shows salaries in thousands.
 */
package com.bravero.ricebowl.utils.data;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 字符串与时间工具
 */
public class StringUtils {

    //时间与当前时间的毫秒差, 正数表示在将来
    public static long calculateTime(String pattern, String time) {
        return calculateTime(pattern, time, System.currentTimeMillis());
    }

    //时间与基准时间的毫秒差
    public static long calculateTime(String pattern, String time, long baseMillis) {
        // An unparseable time counts as 0, so the result is then minus baseMillis.
        return tranforTime(pattern, time) - baseMillis;
    }

    //时间字符串转毫秒
    public static long tranforTime(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (ParseException e) {
            // A parse failure yields 0, the epoch, instead of an exception.
            return 0;
        }
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    //某年某月的天数, month 1-12
    public static int computingDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Clearing first drops the current time fields. Month - 1 is needed because Calendar
        // counts months from 0, so month 2 of a leap year yields 29.
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    //根据生日(yyyy-MM-dd)计算年龄, 日期无效或在将来返回-1
    public static int calculateAge(String birthdate) {
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthdate));
        } catch (ParseException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        if (birth.after(now)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday is still ahead: born in month 8 on day 15 and
        // now in month 3, the year difference drops by one.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    //薪资以千为单位显示: 8000 -> 8, 8500 -> 8.5
    public static String formatMomey(String salary) {
        if (TextUtils.isEmpty(salary)) {
            return "0";
        }
        try {
            // Dividing by 1000 always terminates, so divide needs no rounding mode. toPlainString
            // keeps 80000 as "80" where stripTrailingZeros alone gives 8E+1. Text that is not a
            // number comes back unchanged.
            return new BigDecimal(salary).divide(new BigDecimal(1000)).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return salary;
        }
    }
}
