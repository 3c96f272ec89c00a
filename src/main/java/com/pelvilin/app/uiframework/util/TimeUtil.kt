/*
 * Converts between text dates and epoch milliseconds and turns timestamps into short Chinese
 * relative labels. Every parse and format uses a new SimpleDateFormat in the device's default
 * locale and time zone, so results follow the device setting. formatDynamicTime labels past times
 * as just now, minutes ago or yesterday, while formatActionTime labels upcoming ones as today,
 * tomorrow or the day after by way of afterTodayDays. Both fall back to month-day or full-year
 * patterns.
 */
package com.pelvilin.app.uiframework.util

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtil {

    const val TIME_FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss"
    const val TIME_FORMAT_YEAR = "yyyy-MM-dd"
    const val TIME_FORMAT_MONTH_TIME = "MM-dd HH:mm"
    const val TIME_FORMAT_TODAY_HOUR = "HH:mm"
    /**
     * Chinese characters are not ASCII letters, so SimpleDateFormat copies them literally and only
     * HH:mm is replaced.
     */
    const val TIME_FORMAT_YESTERDAY_HOUR = "昨天 HH:mm"
    const val TIME_FORMAT_YEAR_TIME = "yyyy-MM-dd HH:mm"
    const val TIME_FORMAT_HOUR = "HH:mm"
    private const val TIME_FORMAT_TOMORROW_H_M = "明天 HH:mm"
    private const val TIME_FORMAT_AFTER_TOMORROW_H_M = "后天 HH:mm"
    private const val TIME_FORMAT_TODAY_H_M = "今天 HH:mm"
    /**
     * One day in milliseconds, 86,400,000, which still fits in an Int.
     */
    private const val TIME_HOUR_24 = 1000 * 60 * 60 * 24


    @Throws(ParseException::class)
    fun dateToStamp(time: String): Long {
        return dateToStamp(time, TIME_FORMAT_DEFAULT)
    }

    @Throws(ParseException::class)
    fun dateToStampHM(time: String): Long {
        return dateToStamp(time, TIME_FORMAT_YEAR_TIME)
    }

    @Throws(ParseException::class)
    fun dateToStamp(time: String, format: String): Long {
        // An empty format falls back to the default pattern; text that cannot be parsed throws
        // ParseException instead of returning a value.
        val simpleDateFormat = if (!TextUtils.isEmpty(format)) {
            SimpleDateFormat(format)
        } else {
            SimpleDateFormat(TIME_FORMAT_DEFAULT)
        }

        val date = simpleDateFormat.parse(time)
        return date.time
    }


    @Throws(ParseException::class)
    fun compareDate(time: String): Long {
        // Milliseconds until time: positive for a future time, negative for a past one.
        return dateToStamp(time) - Date().time
    }

    @Throws(ParseException::class)
    fun compareDateHM(time: String): Long {
        // The same difference in whole seconds; Long division truncates toward zero, so 1,999 ms
        // gives 1 and -1,999 ms gives -1.
        return (dateToStampHM(time) - Date().time) / 1000
    }

    fun stampToDate(time: Long): String {
        return stampToDate(time, TIME_FORMAT_DEFAULT)
    }

    fun stampToDate(time: Long, format: String): String {
        val simpleDateFormat = if (!TextUtils.isEmpty(format)) {
            SimpleDateFormat(format)
        } else {
            SimpleDateFormat(TIME_FORMAT_DEFAULT)
        }
        return simpleDateFormat.format(Date(time))
    }

    @Throws(ParseException::class)
    fun formatDynamicTime(stamp: Long): String {
        if (stamp <= 0L) return ""
        // A stamp of zero or less gives an empty label; otherwise the stamp is formatted and
        // parsed again, which drops its milliseconds before the comparison.
        return formatDynamicTime(stampToDate(stamp))
    }

    @Throws(ParseException::class)
    fun formatDynamicTime(time: String?): String {
        if (TextUtils.isEmpty(time)) {
            return ""
        }
        var showFormat =
            TIME_FORMAT_MONTH_TIME
        val time2 = dateToStamp(time!!)
        val instance = Calendar.getInstance()
        val year = instance.get(Calendar.YEAR)
        val month = instance.get(Calendar.MONTH)
        val days = instance.get(Calendar.DATE)
        // Today's local midnight, built as text; Calendar.MONTH is zero-based, hence the +1.
        val currentTimeZero = dateToStamp("$year-${month + 1}-$days 00:00:00")
        val subDay = currentTimeZero - time2
        // Any time from midnight back to 24 hours before it counts as yesterday; for example,
        // 3,600,000 ms before midnight gives subDay 3,600,000 and the 昨天 label. This check runs
        // before the year test.
        val isYesterday = subDay in 0..TIME_HOUR_24

        val date = Date(time2)
        // Deprecated Date getters: the year counts from 1900 and the month is zero-based like
        // Calendar.MONTH, so both compare directly with the values above.
        val year1 = date.year + 1900
        val month1 = date.month
        val days1 = date.date
        if (isYesterday) {
            showFormat =
                TIME_FORMAT_YESTERDAY_HOUR
        } else {
            if (year1 == year) {
                if (month1 == month && days1 == days) {
                    // A time later today gives a negative sub and so also returns 刚刚; a sub of
                    // 150,000 ms gives 2 because the minutes are truncated.
                    val sub = System.currentTimeMillis() - time2
                    if (sub < 1000 * 60) {
                        return "刚刚"
                    } else if (sub < 1000 * 60 * 60) {
                        return "${sub / (1000 * 60)}分钟之前"
                    } else {
                        showFormat = TIME_FORMAT_TODAY_HOUR
                    }
                } else {
                    showFormat = TIME_FORMAT_MONTH_TIME
                }
            } else {
                showFormat = TIME_FORMAT_YEAR_TIME
            }
        }
        return SimpleDateFormat(showFormat).format(date)
    }

    @Throws(ParseException::class)
    fun formatActionTime(time: String?): String {
        if (TextUtils.isEmpty(time)) {
            return ""
        }
        var showFormat =
            TIME_FORMAT_TODAY_H_M
        val time2 = dateToStamp(time!!)
        val instance = Calendar.getInstance()
        val year = instance.get(Calendar.YEAR)
        val month = instance.get(Calendar.MONTH)
        val days = instance.get(Calendar.DATE)

        // Each afterTodayDays call formats the stamp again and reads the clock again. A result of
        // 1 selects 明天 and 2 selects 后天, while past days fall through to the calendar comparison
        // below.
        val isTomorrow = (afterTodayDays(stampToDate(time2)) == 1)
        val isAfterTomorrow = (afterTodayDays(stampToDate(time2)) == 2)

        val date = Date(time2)
        val year1 = date.year + 1900
        val month1 = date.month
        val days1 = date.date
        if (isTomorrow) {
            showFormat =
                TIME_FORMAT_TOMORROW_H_M
        } else if (isAfterTomorrow) {
            showFormat =
                TIME_FORMAT_AFTER_TOMORROW_H_M
        } else {
            if (year1 == year) {
                if (month1 == month && days1 == days) {
                    showFormat = TIME_FORMAT_TODAY_H_M
                } else {
                    showFormat = TIME_FORMAT_MONTH_TIME
                }
            } else {
                showFormat = TIME_FORMAT_YEAR_TIME
            }
        }
        return SimpleDateFormat(showFormat).format(date)
    }

    // Days from today to the given time within the same year, -1 if the year differs
    @Throws(ParseException::class)
    private fun afterTodayDays(time: String): Int {
        val now = Calendar.getInstance()
        val nowDate = Date(System.currentTimeMillis())
        now.time = nowDate
        val target = Calendar.getInstance()
        val targetDate = SimpleDateFormat(TIME_FORMAT_DEFAULT).parse(time)
        target.time = targetDate
        val year = target[Calendar.YEAR]
        val year1 = now[Calendar.YEAR]
        return if (year == year1) {
            target[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR]
        } else {
            -1
        }
    }
}
