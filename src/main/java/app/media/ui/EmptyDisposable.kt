/*
 * Disposable-effect result whose dispose step does nothing, for effects with no cleanup.
 */
package app.media.ui

import androidx.compose.runtime.DisposableEffectResult

internal class EmptyDisposable : DisposableEffectResult {
	override fun dispose() = Unit
}
