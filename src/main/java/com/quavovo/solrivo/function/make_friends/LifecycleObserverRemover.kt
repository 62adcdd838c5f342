/*
 * Lets a DisposableEffect return an object whose dispose removes the given observer from the given
 * lifecycle.
 */
package com.quavovo.solrivo.function.make_friends

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

class LifecycleObserverRemover(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
