/*
 * Hosts a Compose level badge inside a classic Android view. Callers assign state, and since it is
 * snapshot state, each assignment recomposes Content, which draws PrineMex under
 * ProvideFixedDensity.
 */
package com.km.core.composewidget.user_widget.anchor_level

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.prinemex.PrineMex
import app.prinemex.AnchorLevelState
import app.media.ui.ProvideFixedDensity

class AnchorLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Starts from a default AnchorLevelState, so the view can draw before any caller sets a value.
     */
    var state: AnchorLevelState by mutableStateOf(AnchorLevelState())

    @Composable
    override fun Content() {
        ProvideFixedDensity {
            PrineMex(state = state)
        }
    }
}
