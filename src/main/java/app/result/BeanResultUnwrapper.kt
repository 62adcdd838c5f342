/*
 * Post-processes network results. A success whose body is an ApiResponse with a failing status is
 * reported through HttpRequests.runOnMainThread and replaced by an ApiException failure. Every
 * other result is returned unchanged.
 */
package app.result

import halo.ResultTransformer
import app.http2.HttpRequests
import app.net.api.ApiException
import app.net.api.ApiResponse
import app.resultext.fromThrowable
import app.resultext.isSuccess
import call.result.Result2
import okhttp3.Request

/**
 * 将业务状态为失败的响应转换为失败结果
 */
internal object BeanResultUnwrapper : ResultTransformer {
    override fun <T> transform(request: Request, nResult: Result2<out T?>): Result2<T?> {
        if (nResult is Result2.Success<*>) {
            val response = nResult.body
            if (response is ApiResponse<*>) {
                if (!response.isSuccess) {
                    val status = response.status
                    // A missing status or missing fields default to code 0, empty error text and
                    // report code 0. So a failing response with a null status still becomes
                    // ApiException(0, "").
                    val code = status?.code ?: 0
                    val statusError = status?.error ?: ""
                    val reportCode = status?.reportCode ?: 0
                    HttpRequests.runOnMainThread(code, statusError, reportCode)
                    return ApiException(code, statusError).fromThrowable()
                }
            }
        }
        return nResult as Result2<T?>
    }
}
