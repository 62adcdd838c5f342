/*
 * Turns epoch-millisecond timestamps into display text. Most methods fetch a locale-specific
 * formatter from LocaleDateFormatCache by pattern style. A few use fixed SimpleDateFormat fields
 * kept for the object's lifetime. formatChatTime and formatMessageTime compare calendar fields
 * with today to choose a format for today, yesterday, this year or an older date.
 * formatRelativeTime sorts the age in milliseconds into buckets. Relative and "yesterday" wording
 * comes from LocalizedStrings resources.
 */
package app.util

import app.locale.LocaleDateFormatCache
import com.km.core.R
import java.text.SimpleDateFormat
import java.util.Date

object TimeFormatter {

    /**
     * Shows only the time of day, using the TimeOnly style; the today and yesterday branches below
     * rely on it.
     */
    @JvmStatic
    fun formatDate(timestamp: Long): String {
        return LocaleDateFormatCache
            .getFormat(
                langPattern = app.locale.DatePatternStyle.TimeOnly
            )
            .format(java.util.Date(timestamp))
    }

    /**
     * These SimpleDateFormat instances use fixed patterns and the default locale, and every call
     * shares the same instance.
     */
    private val shortDateTimeFormat = SimpleDateFormat("yy-MM-dd HH:mm")
    private var yearDateFormat = SimpleDateFormat("YYYY.MM.dd")
    private val timeFormat = SimpleDateFormat("HH:mm:ss")
    private val fileStampFormat = SimpleDateFormat("yyyy-MM-dd-HH.mm.ss")
    private val monthDayFormat = SimpleDateFormat("MM.dd")
    private val monthDayDashFormat = SimpleDateFormat("MM-dd")
    private val fullDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    @JvmStatic
    fun formatRelativeTime(timestamp: Long): String {
        // 将时间差映射为相对时间描述
        val currentTime = System.currentTimeMillis()
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch.
        val timeDifference = currentTime - timestamp

        return when {
            timeDifference <= 60_000L ->
                LocalizedStrings.getInstance().getString(R.string.just_now)

            // Covers 60_001 to 3_599_999 ms with floored division, so 150_000 ms gives 2 and
            // 3_599_999 ms gives 59.
            timeDifference < 3_600_000L -> { // Up to 59 minutes
                val minutesAgo = (timeDifference / (60 * 1000)).toInt()
                LocalizedStrings.getInstance()
                    .getString(R.string.time_second_before)
                    .format(minutesAgo)
            }

            // Floored division gives 1 to 24. For example, 7_200_000 ms gives 2 and exactly
            // 86_400_000 ms gives 24.
            timeDifference <= 86_400_000L -> { // Up to 1 day
                val hoursAgo = (timeDifference / (60 * 60 * 1000)).toInt()
                LocalizedStrings.getInstance()
                    .getString(R.string.time_hour_before)
                    .format(hoursAgo)
            }

            // Covers more than 1 day up to exactly 3 days, giving 1 to 3. For example, 172_800_001
            // ms gives 2.
            timeDifference <= 259_200_000L -> { // Up to 3 days
                val daysAgo = (timeDifference / (24 * 60 * 60 * 1000)).toInt()
                LocalizedStrings.getInstance()
                    .getString(R.string.time_day_before)
                    .format(daysAgo)
            }

            else -> formatFullDate(timestamp)
        }
    }

    @JvmStatic
    fun formatFullDateTime(timestamp: Long): String {
        // 使用缓存的全局格式化器
        return fullDateTimeFormat.format(Date(timestamp))
    }

    /**
     * Gives the same result as formatChatTime.
     */
    @JvmStatic
    fun formatRecent(timestamp: Long): String {
        return formatChatTime(timestamp)
    }

    @Deprecated("已废弃")
    @JvmStatic
    fun formatDateSlash(timestamp: Long): String {
        return LocaleDateFormatCache
            .getFormat(
                langPattern = app.locale.DatePatternStyle.FullDateTime
            )
            .format(Date(timestamp))
    }

    /**
     * Compares the year, month and day-of-month fields in the default time zone and locale
     * calendar, so the result can change across midnight.
     */
    @JvmStatic
    fun isSameDay(timestamp: Long): Boolean {
        val targetDate = java.util.Calendar.getInstance().apply { timeInMillis = timestamp }
        val today = java.util.Calendar.getInstance()

        // 按年、月、日逐项比较判断是否为同一天
        val isSameYear = targetDate.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
        val isSameMonth = targetDate.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH)
        val isSameDay = targetDate.get(java.util.Calendar.DAY_OF_MONTH) == today.get(java.util.Calendar.DAY_OF_MONTH)

        return isSameYear && isSameMonth && isSameDay
    }

    fun formatMessageTime(timestamp: Long): String {
        val calendar = java.util.Calendar.getInstance().apply { timeInMillis = timestamp }
        val today = java.util.Calendar.getInstance()

        val sameYear = calendar.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
        val sameMonth = calendar.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH)
        val sameDay = calendar.get(java.util.Calendar.DAY_OF_MONTH) == today.get(java.util.Calendar.DAY_OF_MONTH)

        return when {
            sameYear && sameMonth && sameDay -> formatDate(timestamp)

            // The "yesterday" test needs the same month. On the 1st, a timestamp from the last day
            // of the previous month falls through to the same-year branch.
            sameYear && sameMonth &&
                today.get(java.util.Calendar.DAY_OF_MONTH) - calendar.get(java.util.Calendar.DAY_OF_MONTH) == 1
                -> formatYesterday(timestamp)

            // Unlike formatChatTime, a same-year date here uses the MonthDayTime style, which
            // includes the time.
            sameYear -> formatMonthDay(timestamp)
            else -> formatTimeAndDate(timestamp)
        }
    }

    fun formatTimeOfDay(timestamp: Long): String {
        return LocaleDateFormatCache
            .getFormat(
                langPattern = app.locale.DatePatternStyle.MonthDayTimeSecond,
                slashDate = true
            )
            .format(Date(timestamp))
    }

    /**
     * Follows the same tests as formatMessageTime. The one difference is that a same-year date
     * uses formatFullDate, with the MonthDay style and no time.
     */
    fun formatChatTime(timestamp: Long): String {
        val targetDate = java.util.Calendar.getInstance().apply { timeInMillis = timestamp }
        val today = java.util.Calendar.getInstance()

        val sameYear = targetDate.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
        val sameMonth = targetDate.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH)
        val sameDay = targetDate.get(java.util.Calendar.DAY_OF_MONTH) == today.get(java.util.Calendar.DAY_OF_MONTH)
        // 按照距离当天的远近逐级降级显示
        if (sameYear && sameMonth && sameDay) {
            return formatDate(timestamp)
        }

        if (sameYear && sameMonth && today.get(java.util.Calendar.DAY_OF_MONTH) - targetDate.get(java.util.Calendar.DAY_OF_MONTH) == 1) {
            return formatYesterday(timestamp)
        }

        if (sameYear) {
            return formatFullDate(timestamp)
        }

        // Only a timestamp from another year reaches here; it is shown with the DateOnly style.
        return formatTimeAndDate(timestamp)
    }

    fun formatTimestamp(timestamp: Long): String {
        return LocaleDateFormatCache
            .getFormat(
                langPattern = app.locale.DatePatternStyle.MonthDay
            )
            .format(timestamp)
    }

    @Deprecated("已废弃")
    fun formatFullDate(timestamp: Long): String {
        return LocaleDateFormatCache
            .getFormat(
                langPattern = app.locale.DatePatternStyle.MonthDay
            )
            .format(Date(timestamp))
    }

    @Deprecated("已废弃")
    fun formatMonthDay(timestamp: Long): String {
        return LocaleDateFormatCache
            .getFormat(
                langPattern = app.locale.DatePatternStyle.MonthDayTime
            )
            .format(Date(timestamp))
    }

    @Deprecated("已废弃")
    fun formatTimeAndDate(timestamp: Long): String {
        return LocaleDateFormatCache
            .getFormat(
                langPattern = app.locale.DatePatternStyle.DateOnly
            )
            .format(Date(timestamp))
    }

    @Deprecated("已废弃")
    fun formatTimeAndDateLong(timestamp: Long): String {
        return LocaleDateFormatCache
            .getFormat(
                langPattern = app.locale.DatePatternStyle.DateOnly
            )
            .format(timestamp)
    }

    /**
     * The result is the TimeOnly text, a space, then the localized "yesterday" word.
     */
    fun formatYesterday(timestamp: Long): String {
        // 时间后附加"昨天"文案
        val time = LocaleDateFormatCache
            .getFormat(
                langPattern = app.locale.DatePatternStyle.TimeOnly
            )
            .format(Date(timestamp))
        return time + " " + LocalizedStrings.getInstance().getString(R.string.yesterday)
    }

    /**
     * Compares only the YEAR fields of the two instants, each read in the default time zone.
     */
    fun isSameYear(timestamp: Long, currentTimestamp: Long): Boolean {
        val targetCalendar = java.util.Calendar.getInstance().apply { timeInMillis = timestamp }
        val currentCalendar = java.util.Calendar.getInstance().apply { timeInMillis = currentTimestamp }
        return targetCalendar.get(java.util.Calendar.YEAR) == currentCalendar.get(java.util.Calendar.YEAR)
    }

    /**
     * Builds "minutes:seconds" with total minutes and no zero padding. For example, 125 gives
     * "2:5", 3725 gives "62:5" and 7200 gives "120:0".
     */
    fun formatDuration(seconds: Int): String {
        // Here hours holds the seconds left after whole hours, while mins starts at 60 times the
        // whole hours.
        val hours = seconds % 3600
        var mins = seconds / 3600 * 60
        var secs = hours
        // 将秒数拆分为 "分:秒" 的形式
        if (seconds > 3600) {
            // Exactly whole hours leave a remainder of 0, so minutes come from dividing the whole
            // total by 60.
            if (hours != 0) {
                if (hours >= 60) {
                    mins += hours / 60
                    secs = hours % 60
                    if (secs == 0) {
                        secs = 0
                    }
                }
            } else {
                mins = seconds / 60
                secs = 0
            }
        } else {
            // At 3600 or below the split is direct. For example, 3600 gives "60:0".
            mins = seconds / 60
            secs = seconds % 60
            if (secs == 0) {
                secs = 0
            }
        }
        return "$mins:$secs"
    }

}
