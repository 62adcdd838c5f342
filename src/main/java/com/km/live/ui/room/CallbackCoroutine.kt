/*
 * Runs an optional callback from a suspend call; a null callback makes the call do nothing.
 */
package com.km.live.ui.room

/**
 * CallbackCoroutine —— 可空业务回调的 suspend operator。
 */
internal class CallbackCoroutine(
    private val callback: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        callback?.invoke()
    }
}
