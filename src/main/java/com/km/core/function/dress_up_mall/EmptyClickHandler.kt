/*
 * Callback used when neither a price nor a label is shown. It passes its captured state to
 * onAction and does nothing if onAction is null.
 */
package com.km.core.function.dress_up_mall

import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpUiState

internal class EmptyClickHandler(
    private val onAction:((DressUpUiState)->Unit)?,
    private val state: DressUpUiState
) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    private fun onClick() {
        onAction?.invoke(state)
    }
}
