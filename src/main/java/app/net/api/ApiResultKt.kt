package app.net.api

import app.resultext.isSuccess
import appcontext.AppContextHolder
import call.result.Result2
import toast.ToastUtil

/**
 * Returns the envelope's data on success. On failure shows the error as a
 * toast and returns null.
 */
fun <T> Result2<ApiResponse<T>>.unwrapData(): T? {
    if (isSuccess) {
        return (this as Result2.Success<ApiResponse<T>>).body.data
    }
    (this as Result2.Failure).showError()

    return null
}

fun Result2.Failure.showError() {
    // Empty error text shows no toast, so unwrapData then returns null without any visible
    // message.
    if (failureReason.error.isEmpty()) return
    ToastUtil.show(AppContextHolder.getContext(), failureReason.error)
}
