/*
 * Starts coroutines through their interceptor with cancellable resumption; if starting throws, the
 * failure goes to completion and is then rethrown to the caller.
 */
package coroutine.start

import coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Reports the error to completion first, then rethrows it, so the caller sees it as well.
 */
private fun resumeWithException(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

fun <R, T> startCoroutineCancellableWithHandler(
    startFun: (suspend R.() -> T),
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        // onCancellation is handed on to the cancellable resume.
        startFun.createCoroutineUnintercepted(receiver, completion)
            .intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}
