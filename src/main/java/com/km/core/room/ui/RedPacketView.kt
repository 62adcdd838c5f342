/*
 * Hosts the RedPacketCard composable inside an ordinary View so XML layouts can show it. Assigning
 * state redraws the card, because it is Compose snapshot state read in Content.
 */
package com.km.core.room.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.media.ui.ProvideFixedDensity
import app.redpacket.RedPacketCard
import app.redpacket.RedPacketState

/**
 * Custom View that wraps RedPacketCard Compose component
 * For XML layout usage
 */
class RedPacketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Holds a RedPacketState built with default arguments until a caller assigns one.
     */
    var state by mutableStateOf(RedPacketState())

    @Composable
    override fun Content() {
        ProvideFixedDensity {
            RedPacketCard(state = state)
        }
    }
}
