/*
 * Adapts a plain action into a suspend call that takes a coroutine scope and ignores it.
 */
package com.quavovo.solrivo.function.visit_page

class DelayedInvoke(
	private val action: () -> Unit
) {
	suspend operator fun invoke(scope:kotlinx.coroutines.CoroutineScope) = action()
}
