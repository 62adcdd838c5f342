package app.media.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import app.util.StatusBarUtils

/**
 * Status bar height from the root window insets (like [getNavigationBarHeight]); when they report
 * 0 (view not attached yet) the platform dimension from [StatusBarUtils] is used; 0.dp in preview.
 */
@Composable
@ReadOnlyComposable
fun statusBarHeight(): Dp {
    if (LocalInspectionMode.current) return 0.dp
    val insets = LocalView.current.rootWindowInsets
    val top = if (insets == null) 0 else WindowInsetsCompat.toWindowInsetsCompat(insets)
        .getInsets(WindowInsetsCompat.Type.statusBars()).top
    val px = if (top > 0) top else StatusBarUtils.getStatusBarHeight(LocalContext.current)
    return LocalDensity.current.run { px.toDp() }
}

/** Height of the status bar ([statusBarHeight]). */
fun Modifier.statusBarHeight(): Modifier = composed { height(app.media.ui.statusBarHeight()) }
