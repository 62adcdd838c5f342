/*
 * Hosts a Compose button row in an Android view and exposes the wink flag and two click callbacks
 * as plain properties. Setting winkEnable writes snapshot state and recomposes Buttons. The
 * lambdas passed to Buttons read the callback properties at click time, so callbacks replaced
 * later still receive the clicks.
 */
package com.quavovo.solrivo.function.user_page.widget.object_function_area

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.media.ui.ProvideFixedDensity
import wink.Buttons

class ObjectFunctionAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    private val winkEnableState = mutableStateOf(false)
    var winkEnable: Boolean
        get() = winkEnableState.value
        set(value) {
            winkEnableState.value = value
        }

    // 点击回调
    var onClickWink: (Boolean) -> Unit = { noOpWink(it) }
    var onClickChat: () -> Unit = { noOpChat() }

    @Composable
    override fun Content() {
        ProvideFixedDensity {
            Buttons(
                winkEnable = winkEnable,
                onClickWink = { isWink -> onClickWink(isWink) },
                onClickChat = { onClickChat() }
            )
        }
    }

    /**
     * Defaults that ignore clicks until callers assign handlers.
     */
    private fun noOpWink(isWink: Boolean) = Unit
    private fun noOpChat() = Unit
}
