/*
 * Renders a number as a Text using NumberFormatter.formatCount, which gives the same output as
 * CountText for the same count; it must be called from a composition.
 */
package com.km.core.function.family.home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.NumberFormatter

/**
 * 显示格式化后的数字。
 */
internal class NumberText(private val count: Int) {

    @Composable
    operator fun invoke() {
        drawNumber()
    }

    @Composable
    private fun drawNumber() {
        Text(text = NumberFormatter.formatCount(count))
    }
}
