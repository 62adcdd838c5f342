package com.quavovo.solrivo.function.visit_page

/**
 * Lets viewModel.refresh be passed wherever a (VisitType) -> Unit is expected.
 */
class RefreshFunction(
	private val viewModel: VisitViewModel
) : Function1<VisitViewModel.VisitType, Unit> {
	override operator fun invoke(p0: VisitViewModel.VisitType) = onRefresh(p0)
	private fun onRefresh(p0: VisitViewModel.VisitType) = viewModel.refresh(p0)
}
