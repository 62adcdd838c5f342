/*
 * Wraps a Compose image in an Android view so that layouts can set its URL and react to taps.
 * Assigning imgUrl writes snapshot state, so Content recomposes with the new URL. A tap runs
 * whatever onChangeBackground holds at that moment.
 */
package com.quavovo.solrivo.function.user_page.widget.background

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import image.AvatarImage
import androidx.compose.material3.ripple

class UserPageBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val imgUrlState = mutableStateOf("")

    var imgUrl: String
        get() = imgUrlState.value
        set(value) {
            imgUrlState.value = value
        }

    // 背景点击回调
    var onChangeBackground: () -> Unit = { noOpChangeBackground() }

    @Composable
    override fun Content() {
        // Remembered so the same interaction source survives the recompositions that URL changes
        // trigger.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple()
        AvatarImage(
            Modifier.clickable(interactionSource, indication) {
                notifyChangeBackground()
            },
            imgUrl,
        )
    }

    private fun notifyChangeBackground() {
        onChangeBackground()
    }

    /**
     * Default handler, so a tap before any callback is assigned does nothing.
     */
    private fun noOpChangeBackground() = Unit
}
