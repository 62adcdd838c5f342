package app.moment.video

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import h1.c1_2
import app.media.ui.TopBar

internal class BackButton(
    private val onClickBack: () -> Unit
) {
    private fun invokeBack() {
        onClickBack()
    }

    @Composable
    fun Content() {
        val navigationModifier = c1_2.b(Modifier)
        TopBar.WithNavigation(
            modifier = navigationModifier,
            onLeftClick = { invokeBack() })
    }
}
