/*
 * Hosts the blind-box result composable inside a classic Android View, so view-based layouts can
 * show a rich-text message.
 */
package com.km.core.room.ui.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

class GiftMsgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * Both are Compose state, so assigning either from view code makes Content recompose with the
     * new value.
     */
    var text by mutableStateOf("")
    var onClick by mutableStateOf<((RichTextRenderer.ClickEvent) -> Unit)?>(null)

    @Composable
    override fun Content() {

        BlindBoxResult.ShowBlindBoxResult(
            text = text,
            onClick = onClick
        )

    }

}
