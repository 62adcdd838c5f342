/*
 * Turns exceptions into error text; the default uses the localized message.
 */
package halo

/**
 * 异常转换器。
 *
 */
interface ThrowableTransformer {
    /**
     * 从特定异常中获取错误文本。
     *
     * @param throwable 异常。
     * @return 错误文本。
     */
    fun describe(throwable: Throwable): String

    /**
     * 默认实现。
     *
     */
    object ThrowableMessageTransformer : ThrowableTransformer {
        override fun describe(throwable: Throwable): String {
            // A null message becomes an empty string.
            return throwable.localizedMessage.orEmpty()
        }
    }
}
