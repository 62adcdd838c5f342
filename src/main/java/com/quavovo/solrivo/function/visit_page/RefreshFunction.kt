/*
 * Wraps the view model's refresh so it can be handed around as a (VisitType) -> Unit value. Each
 * call forwards the type unchanged.
 */
package com.quavovo.solrivo.function.visit_page

class RefreshFunction(
	private val viewModel: VisitViewModel
) : Function1<VisitViewModel.VisitType, Unit> {
	override operator fun invoke(type: VisitViewModel.VisitType) = onRefresh(type)
	private fun onRefresh(type: VisitViewModel.VisitType) = viewModel.refresh(type)
}
