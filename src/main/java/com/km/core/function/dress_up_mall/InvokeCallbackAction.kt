/*
 * Zero-argument action that passes the bound item to the optional callback; it does nothing when
 * the callback is null.
 */
package com.km.core.function.dress_up_mall

internal class InvokeCallbackAction(
    private val callback: ((DressUpMallContract.DressUpSuitUiState) -> Unit)?,
    private val item: DressUpMallContract.DressUpSuitUiState
) : () -> Unit {
    override fun invoke() {
        callback?.invoke(item)
    }
}
