/*
 * Hosts a Compose VIP badge inside a classic Android view. The level and style setters write into
 * Compose state, so a change from view code recomposes Content. Content draws the badge under a
 * fixed density, and only for positive levels.
 */
package com.km.core.view.vip

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.live.badge.BadgeStyle
import app.live.badge.VipBadge
import app.media.ui.ProvideFixedDensity

/**
 * vip icon
 */
class VipIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private val styleState = mutableStateOf(BadgeStyle.LiveMsgStyle)
    /**
     * Starts at 0, so nothing is drawn until a positive level is set.
     */
    private val levelState = mutableIntStateOf(0)

    var level: Int
        get() = levelState.intValue
        set(value) {
            levelState.intValue = value
        }

    var style: BadgeStyle
        get() = styleState.value
        set(value) {
            styleState.value = value
        }

    @Composable
    override fun Content() {
        ProvideFixedDensity {
            if (level > 0) {
                VipBadge(level = level, style = style)
            }
        }
    }
}
