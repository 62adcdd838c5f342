/*
 * Bound reference that forwards a string id and a Boolean flag to
 * MomentDetailViewModel.likeOrDislike. The Kotlin Boolean matches the Z in the JVM signature given
 * to FunctionReferenceImpl.
 */
package app.moment.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LikeRef(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    MomentDetailViewModel::class.java,
    "likeOrDislike",
    "likeOrDislike(Ljava/lang/String;Z)V",
    0
), Function2<String, Boolean, Unit> {
    override fun invoke(nodeId: String, remove: Boolean) {
        likeOrDislike(nodeId, remove)
    }

    fun likeOrDislike(nodeId: String, remove: Boolean) {
        (this.receiver as MomentDetailViewModel).likeOrDislike(nodeId, remove)
    }
}
