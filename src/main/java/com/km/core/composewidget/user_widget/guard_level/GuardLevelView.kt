/*
 * Lets view-based layouts show GuardLevelBadge. Writing state recomposes Content, which draws the
 * badge wrapped in ProvideFixedDensity.
 */
package com.km.core.composewidget.user_widget.guard_level

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.guard.GuardLevelBadge
import app.guard.GuardLevelState
import app.media.ui.ProvideFixedDensity

class GuardLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Backed by mutableStateOf, so assigning a new GuardLevelState redraws the badge without any
     * manual invalidate call.
     */
    var state: GuardLevelState by mutableStateOf(GuardLevelState())

    @Composable
    override fun Content() {
        ProvideFixedDensity {
            GuardLevelBadge(state = state)
        }
    }
}
