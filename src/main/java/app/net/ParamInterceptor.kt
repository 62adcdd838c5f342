/*
 * Adds shared parameters, supplied by a subclass through commonParams, to outgoing OkHttp requests
 * before passing them down the chain. For GET requests, the params become query parameters, but
 * only for names the URL lacks. For POST requests with a form or multipart body, buildFormBody
 * rebuilds the body. On both paths, extraParams entries are added as headers. Other methods and
 * other POST bodies pass through unchanged. If rebuilding a POST fails, the unmodified request is
 * sent and the error is logged.
 */
package app.net

import android.util.Log
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

abstract class ParamInterceptor : Interceptor {
    companion object {
        private val TAG = ParamInterceptor::class.simpleName!!
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }

    /**
     * Called once for each GET and each form or multipart POST. For GET and form bodies, keys
     * already in the request are skipped; for multipart bodies, every entry is appended.
     */
    abstract fun commonParams(request: Request): Map<String, String>

    final override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return when (request.method) {
            "GET" -> {
                val url = request.url.newBuilder()

                // Existing query names win. For example, a URL with ?page=2 keeps page=2 even if
                // commonParams also returns page.
                val keySet = request.url.queryParameterNames
                for ((key, value) in commonParams(request)) {
                    if (!keySet.contains(key)) {
                        url.addQueryParameter(key, value)
                    }
                }

                request.newBuilder().url(url.build())
                    .apply {
                        // addHeader appends rather than replaces, so a header already on the
                        // request ends up with two values.
                        for ((key, value) in extraParams(request))
                            addHeader(key, value)
                    }
                    .let { request ->
                        chain.proceed(request.build())
                    }
            }
            "POST" -> {
                when (request.body) {
                    is FormBody -> {
                        // Building from chain.request() keeps the URL and existing headers and
                        // swaps only the body.
                        val newRequest = try {
                            chain.request().newBuilder()
                                .post(buildFormBody(request))
                                .apply {
                                    for ((key, value) in extraParams(request))
                                        addHeader(key, value)
                                }
                                .build()
                        } catch (e: Exception) {
                            // If building fails, the original request is sent without common
                            // params. The failure is only logged.
                            Log.e(TAG, "添加公参失败，请求已按无公参形式请求," +
                                    "错误原因：" + (e.localizedMessage ?: "") +
                                    "\n请求：" + request)
                            chain.request()
                        }
                        chain.proceed(newRequest)
                    }
                    is MultipartBody -> {
                        val newRequest = try {
                            chain.request().newBuilder()
                                .post(buildFormBody(request))
                                .apply {
                                    for ((key, value) in extraParams(request))
                                        addHeader(key, value)
                                }
                                .build()
                        } catch (e: Exception) {
                            Log.e(TAG, "添加公参失败，请求已按无公参形式请求," +
                                    "错误原因：" + (e.localizedMessage ?: "") +
                                    "\n请求：" + request)
                            chain.request()
                        }
                        chain.proceed(newRequest)
                    }
                    else -> chain.proceed(chain.request())
                }
            }
            else -> chain.proceed(chain.request())
        }
    }

    /**
     * Defaults to no headers. Subclasses can override it to attach per-request headers on the GET,
     * form and multipart POST paths.
     */
    protected open fun extraParams(request: Request): Map<String, String> = mapOf()

    private fun buildFormBody(request: Request): RequestBody {
        val oldRequestBody = request.body

        return when (oldRequestBody) {
            is FormBody -> {
                val commonParamsKeyList = arrayListOf<String>()

                val oldParamCount = oldRequestBody.size
                val builder = FormBody.Builder()
                // Copies every original field first and records its name, so the caller's fields
                // keep their order and common params are placed after them.
                for (i in 0 until oldParamCount) {
                    commonParamsKeyList.add(oldRequestBody.name(i))
                    builder.add(oldRequestBody.name(i), oldRequestBody.value(i))
                }

                val params = commonParams(request)
                params.forEach {
                    // A field name the caller already sent is never overwritten. For example, a
                    // body with token=a keeps only token=a.
                    if (!commonParamsKeyList.contains(it.key))
                        builder.add(it.key, it.value)
                }

                builder.build()
            }
            is MultipartBody -> {
                val builder = MultipartBody.Builder()
                // The rebuilt multipart body is always typed as form-data, whatever type the
                // original used; the original parts are copied unchanged.
                builder.setType(MultipartBody.FORM)
                for (part in oldRequestBody.parts)
                    builder.addPart(part)

                // There is no duplicate check here, so a common key that matches an existing part
                // is sent twice.
                commonParams(request).forEach {
                    builder.addFormDataPart(it.key, it.value)
                }
                builder.build()
            }
            else -> {
                request.body!!
            }
        }
    }
}
