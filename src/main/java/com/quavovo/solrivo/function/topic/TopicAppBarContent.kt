/*
 * Renders the topic screen's top bar with a back action, showing the topic title in colors read
 * from two State holders.
 */
package com.quavovo.solrivo.function.topic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import app.media.ui.TopBar

class TopicAppBarContent(
    private val onBack: () -> Unit,
    private val backgroundColor: State<Color>,
    private val foregroundColor: State<Color>,
    private val topicState: TopicState
) {
    @Composable
    fun renderAppBar() {
        // The title style copies the current LocalTextStyle and overrides only its color, so the
        // size and weight stay those already in effect.
        TopBar.WithNavigation(
            background = backgroundColor.getBackgroundColor(),
            title = {
                CompositionLocalProvider(
                    LocalTextStyle provides LocalTextStyle.current.copy(color = foregroundColor.getForegroundColor())
                ) {
                    Text(text = topicState.title)
                }
            },
            onBack = onBack
        )
    }
}
