/*
 * Composable lambda that returns the theme's content color, read from Theme.colors each time it is
 * invoked.
 */
package com.quavovo.solrivo.function.topic

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.design.Theme

val ContentColorProvider: @Composable () -> Color = {
    Theme.colors.content
}
