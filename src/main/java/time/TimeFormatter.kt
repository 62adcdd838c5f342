/*
 * Builds "ago" and distance strings from string resources outside composition.
 */
package time

import android.content.res.Resources
import app.navigation.getString
import app.util.LocalizedStrings
import com.km.core.R

/**
 * 时间格式化工具类
 *
 * 使用多语言资源支持国际化
 */
object TimeFormatter {

    /**
     * 格式化时间显示
     *
     * 将时间差转换为人类可读的字符串
     *
     * @param seconds 时间差（秒），可为null
     * @return 格式化后的时间字符串
     */
    fun format3(seconds: Long?): String {
        // The thresholds match timeAgo: 3599 gives 59 minutes, and 604800 and above or null both
        // use day_ago with 7. Null reads the format from LocalizedStrings instead of getString.
        return seconds?.let { t ->
            when {
                t < 60 -> String.format(getString(R.string.sec_ago), t.toString())
                t < 3600 -> String.format(getString(R.string.min_ago), (t / 60).toString())
                t < 86400 -> String.format(getString(R.string.hour_ago), (t / 60 / 60).toString())
                t < 604800 -> String.format(getString(R.string.day_ago), (t / 60 / 60 / 24).toString())
                else -> String.format(getString(R.string.day_ago), "7")
            }
        } ?: String.format(LocalizedStrings.getInstance().getString(R.string.day_ago), "7")
    }

    /**
     * 格式化距离显示
     *
     * 使用多语言资源支持国际化
     */
    fun formatDistance(distance: Int, resources: Resources = LocalizedStrings.getInstance().getResources()): String {
        // -1 is the only value mapped to the unKnow resource.
        if (distance == -1) {
            return resources.getString(R.string.unKnow)
        }
        // 都转换为km
        val distanceKM = distance / 1000.0
        // The distance is divided by 1000.0, so 150000 metres gives 150.0 and takes this branch.
        if (distanceKM > 100) {
            return ""
        }
        return "" + String.format("", distanceKM) + ""
    }
}
