/*
 * Rewrites the scheme and host of outgoing Retrofit requests before passing them down the OkHttp
 * chain. intercept first looks for a HostRoute annotation on the called service method, caching
 * each found annotation per Method, and picks the pair that matches the subclass's environment.
 * Without an annotation it falls back to the subclass's resolveHost, and forwards the request
 * unchanged when that returns null. Annotation rules are checked on every request, and a broken
 * rule throws IllegalStateException.
 */
package hostroute

import app.resultext.findAnnotation
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

/**
 * 动态域名管理拦截器。
 * 说明：
 * 1. 此拦截器用于处理动态域名。
 * 2. environment：当前环境定义在 Environment2 中
 * 3. resolveHost：根据当前环境返回对应的 SchemeHost。
 *
 */
abstract class HostSwitchInterceptor : Interceptor {

    /**
     * Only methods that carry HostRoute are stored, so unannotated methods are looked up again on
     * each request.
     */
    private val routeCache = ConcurrentHashMap<Method, HostRoute>()

    abstract val environment: Environment2

    /**
     * 获取要切换的 SchemeHost。
     *
     * @param request 当前请求。
     * @param environment 当前环境。
     * @return 对应的 SchemeHost，如果没有则返回 null。
     */
    abstract fun resolveHost(
        request: Request,
        environment: Environment2,
    ): SchemeHost?

    /**
     * 改写原始请求的 URL，替换其 host、scheme 等字段。
     *
     */
    private fun rewriteUrl(
        request: Request,
        schemeHost: SchemeHost
    ): Request {
        // Only scheme and host change; the path, query and other URL parts carry over from the
        // original request.
        val newBuilder = request.url.newBuilder().host(schemeHost.host)
        if(schemeHost.scheme == Scheme.HTTP) newBuilder.scheme("http")
        else if(schemeHost.scheme == Scheme.HTTPS) newBuilder.scheme("https")

        val newUrl = newBuilder.build()
        return request.newBuilder().url(newUrl).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Read once so that the whole selection below uses one environment value.
        val environment = this.environment

        // 既然已经注册拦截器，默认总是可以获得当前请求注解。
        val tag = request.tag(Invocation::class.java)
        // Requires Retrofit's Invocation tag; a request built without one makes this throw
        // NullPointerException.
        val method = tag?.method()!!

        val hostRoute =  routeCache[method]
            ?: request.findAnnotation(HostRoute::class.java)?.also { routeCache[method] = it }

        // 如果定义了 HostRoute 注解，则使用它来切换域名。
        if (hostRoute != null) {
            // hosts和schemes的长度必须一致
            if(hostRoute.hosts.size != hostRoute.schemes.size) {
                throw IllegalStateException("hosts和schemes的数量必须一致")
            }

            val environments = hostRoute.environments.toList()

            val schemeHost = if (environments.isNotEmpty()) {
                // environments 不为空，且里面的值不能重复
                if(environments.toSet().size != environments.size) {
                    throw IllegalStateException("environments中存在重复的值")
                }

                // 相等才能确保environment和scheme或者host成对出现
                if(environments.size != hostRoute.hosts.size) {
                    throw IllegalStateException("如果environments不为空，则environments和hosts的数量必须一致")
                }


                // Example: environments [RELEASE, DEBUG], schemes [HTTPS, HTTP], hosts [h1, h2]
                // with DEBUG current gives index 1, so SchemeHost(HTTP, h2).
                val indexOf = environments.indexOf(environment)
                if(indexOf == -1 || environments.isEmpty()) {
                    throw IllegalStateException("当前环境${this.environment}不在当前请求预定义的environments中")
                }
                // 使用注解中的域名和协议。
                val scheme = hostRoute.schemes[indexOf]
                val host =  hostRoute.hosts[indexOf]
                SchemeHost(scheme ,host)
            } else {
                // environments 为空，则只能存在一套schemeHost
                if(hostRoute.hosts.size != 1) {
                    throw IllegalStateException("如果environments为空，则只能存在一套schemeHost")
                }
                // With no environments listed, the single pair is used in every environment.
                SchemeHost(hostRoute.schemes[0], hostRoute.hosts[0])
            }

            return chain.proceed(rewriteUrl(request, schemeHost))
        }

        // 如果没有定义 HostRoute 注解，则使用 resolveHost 返回的 SchemeHost。
        val schemeHost = resolveHost(request, environment)

        return if (schemeHost != null) {
            chain.proceed(rewriteUrl(request, schemeHost))
        } else {
            // resolveHost 返回 null 时，原样转发 request
            chain.proceed(request)
        }
    }

}
