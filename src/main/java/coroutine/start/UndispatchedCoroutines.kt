/*
 * Runs suspend blocks at once in the caller's thread, without dispatch, and turns their outcome
 * into a result for a completion or a collector. startCoroutineUndispatched sets the thread
 * context from the completion's context around the start and restores it afterwards. The two
 * collector extensions pass a result that did not suspend through emit. They report suspension of
 * either the block or emit as COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutine.start

import coroutines.FailureResult
import coroutines.JobCancellationException
import coroutines.ResultWrapper
import coroutines.internal.ContinuationCollector
import coroutines.internal.ThreadContextHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * 在当前线程中立即启动协程，执行期间更新线程上下文。
 *
 * @param callBack 要执行的协程体
 * @param receiver callBack 的接收者
 * @param completion 完成时回调的 continuation
 */
fun <R, T> startCoroutineUndispatched(callBack: (suspend R.() -> T), receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    // A throw while starting, including one from the thread-context update, goes to the completion
    // as a failure instead of escaping.
    val value = try {
        val context = completion.context
        val oldValue = ThreadContextHelper.updateThreadContext(context, null)
        try {
            callBack.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            //恢复线程上下文
            ThreadContextHelper.restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On suspension the coroutine finishes later through actualCompletion itself; only an
    // immediate value is delivered here.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * 直接执行参数提供的 callBack 闭包，并用其结果完成当前协程
 */
fun <T, R> ContinuationCollector<T>.runUndispatched(receive: R, callBack: suspend R.() -> T): Any? {
    val wrappedValue = try {
        callBack.startCoroutineUninterceptedOrReturn(receive, this)
    } catch (e: Throwable) {
        // Exceptions are wrapped, not thrown, so emit also gets to handle failures.
        FailureResult(e)
    }

    if (wrappedValue === COROUTINE_SUSPENDED) {
        //callBack 挂起的话，这里也返回挂起标志
        return COROUTINE_SUSPENDED
    }
    //callBack 未挂起的话，则用其结果完成当前协程
    val result = emit(wrappedValue)
    if (result === ResultWrapper.EMIT_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    if (result is FailureResult) {
        throw result.exception
    } else {
        return ResultWrapper.unwrap(result)
    }
}

/**
 * 跟 runUndispatched 的区别在于，这里要处理属于当前协程的 JobCancellationException
 */
fun <T, R> ContinuationCollector<T>.runUndispatchedChecked(receive: R, callBack: suspend R.() -> T): Any? {
    val wrappedValue = try {
        callBack.startCoroutineUninterceptedOrReturn(receive, this)
    } catch (e: Throwable) {
        FailureResult(e)
    }

    if (wrappedValue === COROUTINE_SUSPENDED) {//处理 callBack 挂起的情况
        return COROUTINE_SUSPENDED
    } else {
        val result = emit(wrappedValue)
        if (result === ResultWrapper.EMIT_SUSPENDED) {//处理 emit 挂起的情况
            return COROUTINE_SUSPENDED
        }

        if (result is FailureResult) {
            val exception = result.exception
            //判断抛出的异常是当前 collector 所属的 JobCancellationException，
            if (exception is JobCancellationException && exception.owner === this) {
                if (wrappedValue is FailureResult) {
                    throw wrappedValue.exception
                }
                return wrappedValue
            } else {
                throw result.exception
            }
        } else {
            return ResultWrapper.unwrap(result)
        }
    }


}
