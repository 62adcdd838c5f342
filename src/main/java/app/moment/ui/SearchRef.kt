/*
 * Bound one-argument reference that forwards the query string to MomentDetailViewModel.search on
 * the receiver.
 */
package app.moment.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SearchRef(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    MomentDetailViewModel::class.java,
    "search",
    "search(Ljava/lang/String;)V",
    0
), Function1<String, Unit> {
    override fun invoke(p1: String) {
        search(p1)
    }

    fun search(p0: String) {
        (this.receiver as MomentDetailViewModel).search(p0)
    }
}
