/*
 * Bound one-argument reference that forwards a string to MomentDetailViewModel.onDeleteMoment on
 * the receiver. The arity of 1 and the JVM signature passed to FunctionReferenceImpl describe it
 * reflectively.
 */
package app.moment.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class DeleteMomentRef(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    MomentDetailViewModel::class.java,
    "onDeleteMoment",
    "onDeleteMoment(Ljava/lang/String;)V",
    0
), Function1<String, Unit> {
    override fun invoke(p1: String) {
        onDeleteMoment(p1)
    }

    fun onDeleteMoment(p0: String) {
        (this.receiver as MomentDetailViewModel).onDeleteMoment(p0)
    }
}
