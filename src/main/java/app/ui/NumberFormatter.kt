/*
 * Turns counts and durations into short display strings. formatCompact picks a K, M or B suffix by
 * size. Scaled values that aren't whole go through one shared DecimalFormat, which keeps one
 * decimal, rounds down and always uses a dot separator.
 */
package app.ui

import android.content.Context
import com.km.core.R
import app.util.LocalizedStrings
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object NumberFormatter {

    private val decimalFormat: DecimalFormat = DecimalFormat("#.#", DecimalFormatSymbols().apply {
        decimalSeparator = '.'
    }).apply { roundingMode = RoundingMode.FLOOR }

    @JvmStatic
    fun formatKilo(num: Double): String {
        val scaled = num / 1000
        return if (scaled % 1 == 0.0) {
            "${scaled.toLong()}K"
        } else {
            "${decimalFormat.format(scaled)}K"
        }
    }

    private fun formatDecimal(num: Double): String {
        return decimalFormat.format(num)
    }

    @JvmStatic
    fun formatCompactInt(num: Int): String {
        return formatCompact(num.toDouble())
    }

    @JvmStatic
    fun formatCompact(num: Double): String {
        // Up to 99999 the number shows as is, so 1234.0 gives "1234". Up to 999999 it is shown in
        // thousands, so 123456 gives "123.4K". Above that it is shown in millions, then billions,
        // so 1500000 gives "1.5M".
        if (num <= 99999) {
            return if (num % 1 == 0.0) "${num.toLong()}" else "$num"
        } else if (num <= 999999) {
            return formatKilo(num)
        } else if (num <= 999999999) {
            val scaled = num / 1000000
            return if (scaled % 1 == 0.0) {
                "${scaled.toLong()}M"
            } else {
                val value = formatDecimal(scaled)
                "${value}M"
            }
        } else {
            val scaled = num / (1000000 * 1000)
            return if (scaled % 1 == 0.0) {
                "${scaled.toLong()}B"
            } else {
                val value = formatDecimal(scaled)
                "${value}B"
            }
        }
    }

    /**
     * Uses minutes below an hour, hours below a day and days otherwise, each truncated. Minutes
     * are at least 1, so 30 seconds reads as one minute.
     */
    fun formatRemainingTime(seconds: Long, context: Context): String {
        return if (seconds < 3600) {
            val minutes = seconds / 60
            String.format(LocalizedStrings.getInstance().getTextCompat(R.string.vip_remain_minute_d, context), minutes.coerceAtLeast(1))
        } else if (seconds < 86400) {
            val hours = seconds / 60 / 60
            String.format(LocalizedStrings.getInstance().getTextCompat(R.string.vip_remain_hours_d, context), hours)
        } else {
            val days = seconds / 60 / 60 / 24
            String.format(LocalizedStrings.getInstance().getTextCompat(R.string.vip_remain_days_d, context), days)
        }
    }

    /** [num] in plain ASCII digits, whatever the device locale's digits are. */
    fun asDigitNumber(num: Int): String = String.format(java.util.Locale.ENGLISH, "%d", num)

    /**
     * Switches to k only above 1000, so 1000 stays "1000" and 1550 gives "1.5k".
     */
    fun formatThousands(num: Int): String {
        return if (num > 1000) {
            formatDecimal(num / 1000.0) + "k"
        } else {
            "$num"
        }
    }
}
