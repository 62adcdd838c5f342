package app.resultext

import call.result.Result2

inline fun <reified T : Any> Result2<T>.getOrNull(): T? {
    return when (this) {
        is Result2.Success -> {
            this.body
        }

        else -> {
            null
        }
    }
}

inline fun <T : Any> Result2<T>.onFailure(action: (Result2.Failure) -> Unit): Result2<T> {
    return when (val result = this) {
        is Result2.Failure -> {
            action(result)
            result
        }

        else -> result
    }
}

inline fun <T : Any> Result2<T>.onSuccess(action: (Result2.Success<T>) -> Unit): Result2<T> {
    return when (val result = this) {
        is Result2.Success -> {
            action(result)
            result
        }

        else -> result
    }
}

inline fun <reified T : Any> Result2<T>.isSuccess(): Boolean {
    return when (this) {
        is Result2.Success<T> -> {
            true
        }

        else -> {
            false
        }
    }
}

/** Property form of [isSuccess]. */
val Result2<*>.isSuccess: Boolean
    @JvmName("isSuccessProperty") get() = this is Result2.Success<*>
