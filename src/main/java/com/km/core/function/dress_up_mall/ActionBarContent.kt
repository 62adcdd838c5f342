package com.km.core.function.dress_up_mall

import app.media.ui.TopBar
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable

/** 带导航回调的顶部栏内容。 */
internal class ActionBarContent(private val onBack: (() -> Unit)?) {
    @Composable
    fun renderContent() {
        // Back taps do nothing when onBack is null, yet the navigation control is still drawn.
        TopBar.WithNavigation(
            // The bar lies over the mall's dark background, so it takes no background of its own.
            backgroundColor = Color.Transparent,
            content = DressUpMallComposables.tintedTextLambda,
            onClickBack = { onBack?.invoke() }
        )
    }
}
