/*
 * Price-row click callback: it passes the state captured at construction to onAction and does
 * nothing when onAction is null.
 */
package com.km.core.function.dress_up_mall

import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpUiState

internal class RewardClickHandler(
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
