/*
 * Zero-argument bound reference whose invoke casts the receiver to MomentDetailViewModel and calls
 * its clearHistory.
 */
package app.moment.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ClearHistoryRef(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    MomentDetailViewModel::class.java,
    "clearHistory",
    "clearHistory()V",
    0
), Function0<Unit> {
    override fun invoke() {
        clearHistory()
    }

    fun clearHistory() {
        (this.receiver as MomentDetailViewModel).clearHistory()
    }
}
