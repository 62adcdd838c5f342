/*
 * Zero-argument bound reference whose invoke calls searchAgainIfFailure on the receiver. A
 * receiver that is not a MomentDetailViewModel makes the cast throw ClassCastException.
 */
package app.moment.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RefreshRef(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    MomentDetailViewModel::class.java,
    "searchAgainIfFailure",
    "searchAgainIfFailure()V",
    0
), Function0<Unit> {
    override fun invoke() {
        searchAgainIfFailure()
    }

    fun searchAgainIfFailure() {
        (this.receiver as MomentDetailViewModel).searchAgainIfFailure()
    }
}
