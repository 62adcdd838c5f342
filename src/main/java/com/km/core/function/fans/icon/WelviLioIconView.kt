/*
 * Bridges a Compose fans badge into the View system: setting state, which is Compose snapshot
 * state, makes Content recompose with the new value.
 */
package com.km.core.function.fans.icon

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import live.welvilio.FansBadgeContent
import live.welvilio.WelviLioIconState

/**
 * 粉丝团挂件视图
 */
class WelviLioIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    var state by mutableStateOf<WelviLioIconState?>(null)

    @Composable
    override fun Content() {
        if (isInEditMode) {
            // 预览占位样式
            FansBadgeContent(
                state = WelviLioIconState(20, "", "", "我的粉丝团")
            )
        } else {
            // Copied to a local so the null check smart-casts; while state is null and not in edit
            // mode, the view draws nothing.
            val s = state
            if (s != null) {
                FansBadgeContent(state = s)
            }
        }
    }
}
