/*
 * Hosts the Compose EmojiPanel inside a classic View and forwards its taps through two callback
 * properties that can be reassigned.
 */
package com.km.core.composewidget.emoji_pandel

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import app.emoji.EmojiPanel

class EmojiPageView : AbstractComposeView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs)

    var onClickEmoji: (Int) -> Unit = {}

    var onClickDelete: () -> Unit = {}

    @Composable
    override fun Content() {
        // The lambdas read the properties only when invoked, so a later reassignment still takes
        // effect.
        EmojiPanel(onClickEmoji = { emojiId ->
            onClickEmoji(emojiId)
        }, onClickDelete = {
            onClickDelete()
        })
    }
}
