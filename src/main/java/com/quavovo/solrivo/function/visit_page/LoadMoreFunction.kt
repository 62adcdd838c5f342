/*
 * Wraps the view model's loadMore so it can be handed around as a (VisitType) -> Unit value. Each
 * call forwards the type straight to loadMore.
 */
package com.quavovo.solrivo.function.visit_page

class LoadMoreFunction(
	private val viewModel: VisitViewModel
) : Function1<VisitViewModel.VisitType, Unit> {

	override operator fun invoke(type: VisitViewModel.VisitType) = onLoadMore(type)

	private fun onLoadMore(type: VisitViewModel.VisitType) =
		viewModel.loadMore(type)
}
