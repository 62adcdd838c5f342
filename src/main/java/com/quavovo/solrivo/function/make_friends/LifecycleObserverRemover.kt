package com.quavovo.solrivo.function.make_friends

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class LifecycleObserverRemover(
    private val lifecycle: Lifecycle,
    private val observer: ResumeObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
