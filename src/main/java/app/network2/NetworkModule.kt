package app.network2

import app.net.ParamInterceptor
import hostroute.HostSwitchInterceptor
import network.HostResolver
import network.LoggingInterceptor
import network.RequestSigner
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * 网络模块
 * 提供单例的网络客户端实例
 *
 * 配置项包括：
 * - 超时时间（10秒）
 * - 拦截器
 */
object NetworkModule {
    /**
     * Kotlin's default lazy is synchronized, so buildClient runs once even under concurrent
     * access; if it throws, the next access tries again.
     */
    private val clientLazy = lazy { buildClient() }

    /**
     * 网络客户端单例
     * 由 [buildClient] 创建，实现了线程安全的单例模式
     */
    val client: OkHttpClient by clientLazy

    /**
     * 构建网络客户端实例，配置超时时间和拦截器
     * 仅在首次访问 [client] 时调用
     *
     * 配置包括：
     * - 超时：三项超时均为10秒
     * - 拦截器：依次添加三个拦截器
     *
     * @return 构造好的客户端实例
     */
    private fun buildClient(): OkHttpClient {
        // Interceptors are added in this order: header, then param, then logging.
        return OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(createHeaderInterceptor())
            .addInterceptor(createCookieJar())
            .addInterceptor(createLogger())
            .build()
    }

    /**
     * 创建请求头拦截器
     *
     * @return 配置好的 [HostSwitchInterceptor] 实例
     */
    private fun createHeaderInterceptor(): HostSwitchInterceptor {
        // HostResolver is the HostSwitchInterceptor used here.
        return HostResolver()
    }

    /**
     * 创建日志拦截器
     *
     * @return 配置好的拦截器实例
     */
    private fun createLogger(): Interceptor {
        return LoggingInterceptor()
    }

    /**
     * 创建参数拦截器
     *
     * @return 配置好的 [ParamInterceptor] 实例
     */
    private fun createCookieJar(): ParamInterceptor {
        // RequestSigner is the ParamInterceptor used here.
        return RequestSigner()
    }
}
