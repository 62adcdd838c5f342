/*
 * Models a Retrofit call outcome as either Success, which holds a successful response with a
 * non-null body, or Failure, which holds a FailureInfo. Success checks both conditions when it is
 * built and throws IllegalStateException otherwise, so the non-null assertion in body cannot fail.
 */
package call.result

import net.quavotia.FailureInfo
import retrofit2.Response

sealed class Result2<out T> {

    class Success<T>(private val response: Response<T>) : Result2<T>() {

        init {
            if (response.body() == null) {
                error("不要把body为空的response传入${Success::class.simpleName}")
            }

            if (!response.isSuccessful) {
                error("不要把失败的response传入${Success::class.simpleName}中")
            }
        }

        /**
         * Each accessor reads the response only on first use and caches the value.
         */
        val body by lazy { response.body()!! }
        val headers by lazy { response.headers() }
        val code by lazy { response.code() }
        val hint by lazy { response.message() }
        /**
         * Retrofit sets errorBody only on unsuccessful responses, so after the init checks this is
         * null.
         */
        val rawBody by lazy { response.errorBody() }

        override fun toString(): String {
            return "[${Success::class.simpleName}](body=${body},headers=${headers},code=${code})"
        }
    }


    class Failure(val failureReason: FailureInfo) : Result2<Nothing>() {
        override fun toString(): String {
            return "[${Failure::class.simpleName}](message=${failureReason.message})"
        }
    }

}
