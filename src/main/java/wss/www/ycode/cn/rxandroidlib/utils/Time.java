/*
 * Static helpers that turn the current time or a given Date into strings in fixed patterns, parse
 * strings in fixed patterns back to Date, and convert a string from one pattern to another by
 * parsing and reformatting. Each method builds its own SimpleDateFormat, so no formatter state is
 * shared between calls. Failures are swallowed rather than thrown: depending on the method, the
 * caller gets 0, an empty string or null. getDaySub and getTimeCompareSize take "now" from
 * getNowYMDHMTime, so the current time is cut to the minute before any comparison, and
 * compareSecond parses its input through getYMDHMSTime.
 */
package wss.www.ycode.cn.rxandroidlib.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间操作
 */

public class Time {
    /**
     * @param PlanBeginTime 过去的日期 格式yyyy-MM-dd
     * @return 相隔的天数
     */
    public static long getDaySub(String PlanBeginTime) {
        // Now has the form "yyyy-MM-dd HH:mm"; parsing it with a date-only pattern reads the date
        // and ignores the trailing time, so both values below are midnight.
        String Now = getNowYMDHMTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long day = 0;
        try {
            Date beginDate = format.parse(PlanBeginTime);
            Date now = format.parse(Now);
            // Integer division drops any partial day, so a begin date three days back gives 3, a
            // future date gives a negative count, and an unparsable input leaves 0, the same as
            // today.
            day = (now.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000);
            Log.e("===", "相隔的天数=" + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Returns 1 if now is before startTime, 2 if both fall in the same minute, 3 if now is later,
     * and 0 if parsing fails; a startTime with ":ss" still parses because the text after the
     * minutes is ignored.
     */
    public static int getTimeCompareSize(String startTime) {
        int i = 0;
        String Now = getNowYMDHMTime();
        Log.e("===", "当前时间-" + Now);
        // 注意格式的不同，这里精确到分钟，如果是精确到天"yyyy-MM-dd"
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 这里的代码是格式化日期的
        Date date1;
        try {
            date1 = simpleDateFormat.parse(startTime);
            Date date2 = simpleDateFormat.parse(Now);
            if (date2.getTime() < date1.getTime()) {  //结束时间小于开始时间
                i = 1;
            } else if (date2.getTime() == date1.getTime()) {  //结束时间等于开始时间
                i = 2;
            } else if (date2.getTime() > date1.getTime()) {   //结束时间大于开始时间
                i = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取num天后的日期 yyyy-MM-dd
     */
    public static String plusDay(int num, String newDate) {

        // num may be negative to step backwards; Calendar.add carries over month and year ends, so
        // adding 1 to the last day of a month gives the first of the next, and an unparsable date
        // yields "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime_1;
        String dateString = "";
        try {
            currentTime_1 = format.parse(newDate);
            Calendar ca = Calendar.getInstance();
            ca.setTime(currentTime_1);
            ca.add(Calendar.DATE, num);// num为增加的天数，可以改变的
            currentTime_1 = ca.getTime();
            dateString = format.format(currentTime_1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String getNowtime() {
        Date nowTime = new Date();
        // Compact 14-digit form, the same pattern that getYMDHMSDate and getYM parse.
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return oldSdf.format(nowTime);

    }

    /**
     * 获取现在时间
     *
     * @return 返回现在时间"yyyy-MM-dd HH:mm:ss"
     */
    public static String getNowYMDHMSTime() {
        Date nowTime = new Date();
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return oldSdf.format(nowTime);
    }

    /**
     * 获取现在时间
     *
     * @return 返回现在时间"yyyy-MM-dd HH:mm"
     */
    public static String getNowYMDHMTime() {
        Date nowTime = new Date();
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return oldSdf.format(nowTime);
    }

    /**
     * 转换Date时间
     */
    public static Date getYMDHMSTime(String newData) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date oldDate = null;
        try {
            // Any parse failure leaves oldDate null, so callers must handle a null result.
            oldDate = oldSdf.parse(newData);
        } catch (Exception e) {
        }
        return oldDate;
    }

    /**
     * 转换Date时间
     */
    public static String getNowYMDHMSDate(Date Data) {
        // A null Date maps to null instead of being formatted.
        if (Data != null) {
            SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return oldSdf.format(Data);
        } else {
            return null;
        }
    }

    public static Date getYMDHMSDate(String newData) {
        Date oldDate = null;
        // Returns null both for a null input and for text that does not match the compact 14-digit
        // pattern.
        if (newData != null) {
            SimpleDateFormat oldSdf = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                oldDate = oldSdf.parse(newData);
            } catch (Exception e) {
            }
            return oldDate;
        } else {
            return null;
        }
    }

    /**
     * 获取当前时间（年月日）
     *
     * @return 返回现在时间"yyyy-MM-dd"
     */
    public static String getNowYMD() {
        Date nowTime = new Date();
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd");
        return oldSdf.format(nowTime);
    }

    /**
     * 获取下一天("yyyy-MM-dd")
     */
    public static String getNextDayYMD() {
        Date nowTime = GetNextDay();
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd");
        return oldSdf.format(nowTime);
    }

    /**
     * 获取下一天
     */
    public static Date GetNextDay() {
        // Adds one calendar day to the current moment and keeps the time of day; both values are
        // also printed to standard output.
        Date date = new Date();// 取时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 获取当前时间
        String dateString = formatter.format(date);
        System.out.println("日期: " + dateString);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
        date = calendar.getTime(); // 这个时间就是日期往后推一天的结果
        dateString = formatter.format(date);
        System.out.println("日期的下一天：" + dateString);
        return date;
    }

    public static String getNowYM() {
        Date nowTime = new Date();
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM");
        return oldSdf.format(nowTime);
    }

    public static String getNowYMHZ() {
        Date nowTime = new Date();
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy年MM月");
        return oldSdf.format(nowTime);
    }

    public static String getYMD(Date Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd");
        return oldSdf.format(Data);
    }

    public static String getY(Date Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy");
        return oldSdf.format(Data);
    }

    public static String getMD(Date Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("MM-dd");
        return oldSdf.format(Data);
    }

    public static String getYYYYMM(Date Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM");
        return oldSdf.format(Data);
    }

    public static String getYYYYMMHZ(Date Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy年MM月");
        return oldSdf.format(Data);
    }

    public static String getMMDDmmss(Date Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("MM-dd HH:mm");
        return oldSdf.format(Data);
    }

    /**
     * Converts a compact "yyyyMMddHHmmss" string to "yyyy-MM" through getYYYYMM; "" if it does not
     * parse.
     */
    public static String getYM(String Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowTime = "";
        try {
            nowTime = getYYYYMM(oldSdf.parse(Data));
        } catch (Exception e) {

        }
        return nowTime;
    }

    /**
     * Converts "yyyy年MM月" text to "yyyy-MM".
     */
    public static String changeYYYYMM(String Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy年MM月");
        String nowTime = "";
        try {
            nowTime = getYYYYMM(oldSdf.parse(Data));
        } catch (Exception e) {

        }
        return nowTime;
    }


    /**
     * Converts a full "yyyy-MM-dd HH:mm:ss" timestamp to "yyyy-MM".
     */
    public static String getYMMX(String Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = "";
        try {
            nowTime = getYYYYMM(oldSdf.parse(Data));
        } catch (Exception e) {

        }
        return nowTime;
    }

    /**
     * Same input as getYMMX, but the output uses the "yyyy年MM月" form.
     */
    public static String getYMMXYC(String Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = "";
        try {
            nowTime = getYYYYMMHZ(oldSdf.parse(Data));
        } catch (Exception e) {

        }
        return nowTime;
    }

    /**
     * Parses a full timestamp and hands the Date to the Date overload, which outputs "MM-dd
     * HH:mm".
     */
    public static String getMMDDmmss(String Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = "";
        try {
            nowTime = getMMDDmmss(oldSdf.parse(Data));
        } catch (Exception e) {

        }
        return nowTime;
    }

    /**
     * Converts "yyyy-MM-dd" to "yyyy年MM月".
     */
    public static String getYMHZ(String Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = "";
        try {
            nowTime = getYYYYMMHZ(oldSdf.parse(Data));
        } catch (Exception e) {

        }
        return nowTime;
    }

    /**
     * Returns the two-digit day of month, such as "05", from a "yyyy-MM-dd" string, or "" on
     * failure.
     */
    public static String getD(String Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd");
        String d = "";
        try {
            d = getdd(oldSdf.parse(Data));
        } catch (Exception e) {

        }
        return d;
    }

    public static String getdd(Date Data) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("dd");
        return oldSdf.format(Data);
    }

    /**
     * 取得当月第一天
     * rxg 为传入的时间格式 例如yyyy.MM.dd
     */
    public static String getFirstDayOfThisMonth(String rxg) {
        // 获取Calendar
        Calendar calendar = Calendar.getInstance();
        // Only the day is moved to 1; the current time of day is kept and shows if the caller's
        // pattern includes hours.
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The caller supplies the pattern; an invalid pattern makes the constructor throw
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(rxg);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 取得当月最后一天
     * rxg 为传入的时间格式 例如yyyy.MM.dd
     */
    public static String getLastDayOfThisMonth(String rxg) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // 先设为1号，再在当月内回滚一天即为当月最后一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // roll changes only the day field and wraps inside the month instead of carrying into the
        // previous month, so in a 30-day month day 1 rolled back by one becomes 30.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(rxg);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 长整型转化为时间
     *
     * @param a 毫秒数
     * @return mm:ss格式
     */
    public static String sTOmmss(long a) {
        SimpleDateFormat oldSdf = new SimpleDateFormat("mm:ss");
        // The count is formatted as a Date, so only the minute and second fields show and a full
        // hour wraps: 3,725,000 ms is 62 min 5 s and prints "02:05".
        String nowTime = oldSdf.format(new Date(a));

        return nowTime;
    }

    /**
     * 指定格式，得到时间
     *
     * @param Data 传入时间
     * @param args 例如yyyy/MM/dd
     */
    public static String getYMD(Date Data, String args) {
        SimpleDateFormat oldSdf = new SimpleDateFormat(args);
        return oldSdf.format(Data);
    }

    /**
     * 比较开始时间到现在是否大于半小时，如果没半小时就要显示出来，如果大于半小时就关闭
     *
     * @param timeEnd 时间格式yyyy-MM-dd HH:mm:ss
     * @return "mm:ss"
     */
    public static String compareSecond(String timeEnd) {
        String nowTime = "";
        try {
            // An unparsable timeEnd gives null here; the null dereference on the next line is
            // caught below and the method returns "".
            Date end = getYMDHMSTime(timeEnd);
            long endLong = end.getTime();//时间戳(毫秒)
            //用当前时间与传入时间相减
            long times = System.currentTimeMillis() - endLong;//时间戳(毫秒)
            // Elapsed whole seconds since timeEnd; a timeEnd in the future makes this negative and
            // fails the range check.
            long half = (times / 1000);

            // Inside the window the result is the remaining time: 300 s elapsed leaves 1500 s,
            // which is 25 min 0 s and prints "25:00"; exactly 1800 s prints "00:00" and anything
            // outside gives "".
            if (half <= 1800 && half >= 0) {   //30分钟以内
                long times_max = 1800 - half;//剩余秒数
                //转换成分、秒
                long half_s = times_max / 60;
                long half_ms = times_max % 60;

                // 分
                nowTime += (half_s < 10 ? "0" + half_s : half_s) + ":";
                // 秒
                nowTime += (half_ms < 10 ? "0" + half_ms : half_ms);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return nowTime;
    }


    /**
     * 将单一日期转化为指定格式的字符串
     */
    public static String changeSingDateToFormatString(String singleDate,
                                                      String originFormat, String
                                                              targetFormat
    ) {
        String aim = "";
        try {

            // One formatter is used to parse with originFormat and is then replaced by one for
            // targetFormat; a bad pattern or unparsable text falls to the catch and returns "".
            SimpleDateFormat sim = new SimpleDateFormat(originFormat);
            Date date;

            date = sim.parse(singleDate);
            sim = new SimpleDateFormat(targetFormat);
            aim = sim.format(date);

        } catch (Exception e) {
        }
        return aim;
    }
}
