/*
 * Turns a click on one visit entry into a call that passes the entry's uid to the click handler.
 */
package com.quavovo.solrivo.function.visit_page

class IndexClickCallback(
	private val onClick: (Int) -> Unit,
	private val bean: VisitViewModel.VisitBean
) : Function0<Unit> {
	override operator fun invoke() = invokeWithIndex()

	private fun invokeWithIndex() = onClick(bean.uid)
}
