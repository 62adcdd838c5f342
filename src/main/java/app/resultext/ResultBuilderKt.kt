package app.resultext

import call.result.Result2
import halo.Halo
import net.quavotia.ApiException
import net.quavotia.FailureInfo
import retrofit2.Response

fun Throwable.fromThrowable(): Result2.Failure {
    return Result2.Failure(
        FailureInfo(
            Halo.getInstance().nativeLangTransformer.describe(this),
            this
        )
    )
}

fun Response<*>.fromError(): Result2.Failure {
    isSuccessful()
    val e = ApiException(
        this.code(),
        this.errorBody()
    )
    return Result2.Failure(
        FailureInfo(
            Halo.getInstance().nativeLangTransformer.describe(e),
            e
        )
    )
}

fun <T> Response<T>.toSuccess(): Result2.Success<T> {
    isSuccessful()
    return Result2.Success(this)
}

fun <T> Response<T>.toResult(): Result2<T> {
    return try {
        if (isSuccessful()) {
            this.toSuccess()
        } else {
            this.fromError()
        }
    } catch (tr: Throwable) {
        tr.fromThrowable()
    }
}
