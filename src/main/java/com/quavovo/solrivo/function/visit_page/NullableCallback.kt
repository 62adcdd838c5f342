/*
 * Lets an optional callback stand where a non-null () -> Unit is needed. Calling it does nothing
 * when the callback is null.
 */
package com.quavovo.solrivo.function.visit_page

class NullableCallback(
	private val callback: (() -> Unit)?
) : Function0<Unit> {
	override operator fun invoke() = invokeIfNotNull()

	private fun invokeIfNotNull() {
		callback?.invoke()
	}
}
