package com.quavovo.solrivo.function.visit_page

/**
 * Lets viewModel.loadMore be passed wherever a (VisitType) -> Unit is expected.
 */
class LoadMoreFunction(
	private val viewModel: VisitViewModel
) : Function1<VisitViewModel.VisitType, Unit> {

	override operator fun invoke(p0: VisitViewModel.VisitType) = onLoadMore(p0)

	private fun onLoadMore(p0: VisitViewModel.VisitType) =
		viewModel.loadMore(p0)
}
