/*
 * Logs full requests and responses by handing each call to an HttpLoggingInterceptor at BODY
 * level. Its output passes through logChunked, which splits long messages into pieces of at most
 * 3072 characters before they reach AppLogger.
 */
package network

import app.util.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor : Interceptor {
    // 把其交给其他拦截器实现
    private val logger: HttpLoggingInterceptor = HttpLoggingInterceptor { message ->
        logChunked(message)
    }

    init {
        logger.level = HttpLoggingInterceptor.Level.BODY
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return logger.intercept(chain)
    }

    private fun logChunked(message: String) {
        val maxLogSize = 3072
        if (message.length <= maxLogSize) {
            // 长度在安全范围内，直接打印
            logMessage(message)
        } else {
            // 长度超过最大限制，进行分段打印
            var start = 0
            var end: Int
            val totalLength = message.length
            // This is ceiling division: a 7000-character message gives 2 + 1 = 3 chunks, of 3072,
            // 3072 and 856 characters.
            val chunkCount = (totalLength / maxLogSize) + if (totalLength % maxLogSize == 0) 0 else 1

            for (i in 0 until chunkCount) {
                // minOf keeps the last chunk inside the string.
                end = minOf((start + maxLogSize), totalLength)
                logMessage(message.substring(start, end))
                start = end
            }
        }
    }

    private fun logMessage(message: String) {
        AppLogger.logDebug("网络请求日志", message)
    }

    companion object
}
