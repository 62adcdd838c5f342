/*
 * Shows a count through the no_s format string, with the displayed value capped at 99+.
 */
package com.km.core.function.family.home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.km.core.R
import app.navigation.stringResourceFormat

/**
 * 显示数量文本，超过 99 时显示 "99+"。
 */
internal class UnreadBadgeText(private val count: Int) {

    @Composable
    operator fun invoke() {
        drawUnreadBadge()
    }

    @Composable
    private fun drawUnreadBadge() {
        // Counts up to 99 are shown as they are, so 99 gives 99 and 100 gives 99+. Zero and
        // negative counts pass through unchanged.
        Text(
            text = stringResourceFormat(
                R.string.no_s, if (count > 99) "99+" else count.toString()
            )
        )
    }
}
