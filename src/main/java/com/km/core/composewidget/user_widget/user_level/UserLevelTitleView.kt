/*
 * Exposes DrawLevelBadge to XML and view code as an AbstractComposeView. Setting state redraws the
 * badge, which is always composed inside ProvideFixedDensity.
 */
package com.km.core.composewidget.user_widget.user_level

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.media.ui.ProvideFixedDensity
import app.user.level.UserLevelState
import app.user.level.DrawLevelBadge

class UserLevelTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Defaults to UserLevelState(), so the view renders before it is bound. Assigning a new value
     * is what recomposes Content.
     */
    var state: UserLevelState by mutableStateOf(UserLevelState())

    @Composable
    override fun Content() {
        ProvideFixedDensity {
            DrawLevelBadge(state = state)
        }
    }
}
