/*
 * Bound four-argument reference to MomentDetailViewModel.onScoreMoment. invoke passes a string, an
 * Int, a string and a Boolean through in the same order, matching the (String, int, String,
 * boolean) JVM signature registered with FunctionReferenceImpl.
 */
package app.moment.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ScoreRef(receiver: Any?) : FunctionReferenceImpl(
    4,
    receiver,
    MomentDetailViewModel::class.java,
    "onScoreMoment",
    "onScoreMoment(Ljava/lang/String;ILjava/lang/String;Z)V",
    0
), Function4<String, Int, String, Boolean, Unit> {
    override fun invoke(p1: String, p2: Int, p3: String, p4: Boolean) {
        onScoreMoment(p1, p2, p3, p4)
    }

    fun onScoreMoment(
        p0: String,
        p1: Int,
        p2: String,
        p3: Boolean
    ) {
        (this.receiver as MomentDetailViewModel).onScoreMoment(p0, p1, p2, p3)
    }
}
