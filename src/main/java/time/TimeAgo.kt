/*
 * Turns an elapsed count of seconds into a localized "ago" string. It also gives a composable
 * distance formatter that takes resources from the current context.
 */
package time

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.navigation.stringResourceFormat
import com.km.core.R

/**
 * 格式化多久之前
 */
@Composable
fun timeAgo(second: Long?): String {
    // Null is shown the same way as a week or more, as day_ago with 7.
    return if (second == null) {
        stringResourceFormat(resId = R.string.day_ago, 7)
    } else {
        // Each unit uses floor division, so 7200 gives 2 hours and 90000 gives 1 day, while
        // negative values take the seconds branch.
        when {
            second < 60 -> stringResource(id = R.string.sec_ago, second.toString())
            second < 3600 -> stringResource(id = R.string.min_ago, (second / 60).toString())
            second < 86400 ->
                stringResource(id = R.string.hour_ago, (second / 60 / 60).toString())
            second < 604800 ->
                stringResource(id = R.string.day_ago, (second / 60 / 60 / 24).toString())
            else ->
                stringResource(id = R.string.day_ago, "7")
        }
    }
}

/**
 * 计算距离
 */
@Composable
fun formatDistance(distance: Int): String = TimeFormatter.formatDistance(distance, LocalContext.current.resources)
