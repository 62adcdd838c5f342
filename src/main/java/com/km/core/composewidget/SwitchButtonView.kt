/*
 * Hosts an ActionButton inside a classic View so non-Compose code can set its click callback and
 * checked flag. Both properties are backed by Compose state, so changing either one recomposes
 * Content.
 */
package com.km.core.composewidget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.media.ui.ActionButton

class SwitchButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * Starts with a no-op callback, so onClick is never null before a caller assigns one.
     */
    private val onClickState = mutableStateOf<(checked: Boolean) -> Unit>(::onDefaultClick)
    private val checkedState = mutableStateOf(false)

    var onClick: (checked: Boolean) -> Unit
        get() {
            return onClickState.value
        }
        set(value) {
            onClickState.value = value
        }

    var isChecked: Boolean
        get() = checkedState.value
        set(value) {
            checkedState.value = value
        }

    @Composable
    override fun Content() {
        // isChecked feeds ActionButton's enabled parameter.
        ActionButton(enabled = isChecked, onClick = onClick)
    }

    private fun onDefaultClick(checked: Boolean) {

    }
}
