/*
 * Bound two-argument reference to MomentDetailViewModel.submitComment. invoke passes both strings
 * unchanged and in order to the receiver. The receiver must be a MomentDetailViewModel, or the
 * cast throws ClassCastException.
 */
package app.moment.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CommentRef(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    MomentDetailViewModel::class.java,
    "submitComment",
    "submitComment(Ljava/lang/String;Ljava/lang/String;)V",
    0
), Function2<String, String, Unit> {
    override fun invoke(spacerArrangement: String, arrangement: String) {
        submitComment(spacerArrangement, arrangement)
    }

    fun submitComment(spacerArrangement: String, arrangement: String) {
        (this.receiver as MomentDetailViewModel).submitComment(spacerArrangement, arrangement)
    }
}
