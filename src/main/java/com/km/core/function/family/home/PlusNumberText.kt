/*
 * Shows the raw count after a plus sign with no number formatting, so 7 shows as +7 and 12000 as
 * +12000.
 */
package com.km.core.function.family.home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * 显示带 "+" 前缀的数字。
 */
internal class PlusNumberText(private val count: Int) {

    @Composable
    operator fun invoke() {
        drawPlusNumber()
    }

    @Composable
    private fun drawPlusNumber() {
        Text(text = "+$count")
    }
}
