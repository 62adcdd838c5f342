package app.net.api

import app.resultext.isSuccess
import app.context.AppContextHolder
import call.result.Result2
import toast.ToastUtil

/**
 * Returns the envelope's data on success. On failure shows the error as a
 * toast and returns null.
 */
fun <T> Result2<ApiResponse<T>>.unwrapData(): T? {
    if (isSuccess()) {
        return (this as Result2.Success<ApiResponse<T>>).body.data
    }
    (this as Result2.Failure).showError()

    return null
}

fun Result2.Failure.showError() {
    // Empty error text shows no toast, so unwrapData then returns null without any visible
    // message.
    if (failureReason.message.isEmpty()) return
    ToastUtil.show(AppContextHolder.getContext(), failureReason.message)
}

/** Shows the error of a failed result; a successful one shows nothing. */
fun Result2<*>.showError() {
    if (this is Result2.Failure) showError()
}

/** Call form of [Result2.showError] for callers that pass the result in. */
@JvmName("showErrorOf")
fun showError(result: Result2<*>) = result.showError()
