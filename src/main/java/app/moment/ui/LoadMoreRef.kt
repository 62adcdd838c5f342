/*
 * Zero-argument bound reference that casts the receiver to MomentDetailViewModel and calls
 * loadMore each time invoke runs.
 */
package app.moment.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LoadMoreRef(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    MomentDetailViewModel::class.java,
    "loadMore",
    "loadMore()V",
    0
), Function0<Unit> {
    override fun invoke() {
        loadMore()
    }

    fun loadMore() {
        (this.receiver as MomentDetailViewModel).loadMore()
    }
}
