/*
 * Supplies a composable color function that reads the current theme's background color on each
 * composition.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.design.Theme

private object BottomConstraintSet : @Composable () -> Color {

    @Composable
    override fun invoke(): Color = Theme.colors.background

}
