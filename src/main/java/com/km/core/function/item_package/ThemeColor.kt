/*
 * Returns the current theme's primary color, which ItemContent uses as the confirm button
 * background.
 */
package com.km.core.function.item_package

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.design.Theme

/**
 * 主题色转换 - 获取当前主题的颜色
 */
@Composable
internal fun ThemeColor(): Color {
    return Theme.colors.primary
}
