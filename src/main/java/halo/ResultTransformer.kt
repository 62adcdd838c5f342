package halo

import okhttp3.Request
import call.result.Result2

/**
 * 数据转换器。
 *
 */
interface ResultTransformer {
    /**
     * 转换数据。
     *
     * @param request     请求信息。
     * @param nResult 原始的请求结果。
     * @return 转换后的请求结果。
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> transform(request: Request, nResult: Result2<out T?>): Result2<T?> {
        // The default returns the same object; the unchecked cast does no runtime check and
        // converts nothing.
        return nResult as Result2<T?>
    }

    /**
     * 默认实现。
     *
     */
    object IdentityResultTransformer : ResultTransformer
}
