/*
 * Bound one-argument reference whose invoke passes its string to
 * MomentDetailViewModel.onTryOpenScoreDialog on the receiver. The reflective name and signature
 * passed to FunctionReferenceImpl name that same method.
 */
package app.moment.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LoadDraftRef(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    MomentDetailViewModel::class.java,
    "onTryOpenScoreDialog",
    "onTryOpenScoreDialog(Ljava/lang/String;)V",
    0
), Function1<String, Unit> {
    override fun invoke(p1: String) {
        onTryOpenScoreDialog(p1)
    }

    fun onTryOpenScoreDialog(p0: String) {
        (this.receiver as MomentDetailViewModel).onTryOpenScoreDialog(p0)
    }
}
