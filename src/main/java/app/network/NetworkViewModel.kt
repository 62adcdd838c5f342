/*
 * Performs HTTP calls and decodes their JSON envelope into typed ApiResult objects. fetch calls
 * requestRaw. requestRaw fills in uid and token, turns the callback-based HttpRequests.doRequest
 * into a suspend call on the IO dispatcher, and can write a status-200 body to DiskCache under a
 * token-free URL key. fetch then parses the body on the Default dispatcher. Exceptions are logged
 * and returned as an empty result or a zero-code CallResult, not thrown.
 */
package app.network

import androidx.lifecycle.ViewModel
import app.http2.ApiResult
import app.http2.HttpRequests
import session.UserSession
import app.ui.getGson
import app.util.AppLogger
import app.util.StorageUtils
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import storage.DiskCache

@Deprecated("")
abstract class NetworkViewModel : ViewModel() {

    companion object {
        suspend fun <T: Any> fetch(
            url: String,
            method: HttpRequests.HttpMethod,
            params: HashMap<String, Any>,
            type: Type,
            useCache: Boolean = false,
            cacheTtl: Int = 86400
        ): ApiResult<T> {
            // Holds the raw response body, which is copied onto the result as its tag, even when
            // parsing fails; it stays empty when no body came back.
            var tag = ""
            val result = try {
                requestRaw(url, method, params, useCache, cacheTtl).let {result->
                    tag = result.content ?: ""
                    convertToResponse<T>(result, type)
                }
            } catch (e: Exception) {
                AppLogger.logError(NetworkViewModel::class.java.name, e.message)
                ApiResult.empty<T>()
            }
            return (result ?: ApiResult.unknownFailure()).also {
                it.tag = tag
            }
        }

        suspend fun requestRaw(
            url: String,
            method: HttpRequests.HttpMethod,
            params: HashMap<String, Any>,
            useCache: Boolean = false,
            cacheTtl: Int = 86400
        ): CallResult {
            // A failure while caching still returns the received result.
            var result: CallResult? = null
            try {
                // Changes the caller's map in place, so the caller's map keeps the added uid and
                // token, and the cache key is built from the filled map.
                params.apply {
                    addDefaultParams(this)
                }.let {
                    requestWithCallback(url, method, it)
                }.also {
                    result = it
                    saveToCache(url, params, it, useCache, cacheTtl)
                }
            } catch (e: Exception) {
                AppLogger.logError(NetworkViewModel::class.java.name, e.message)
            }
            // Code 0 marks a request that failed before any response; isSuccess is false for it
            // because only 200 counts.
            return result ?: CallResult(0, null)
        }

        private fun addDefaultParams(params: HashMap<String, Any>) {
            // The zero check matches only a boxed Int 0, so a Long 0L or the string "0" is kept as
            // given; an existing token, even an empty one, is never replaced.
            if (params.contains("uid").not() || params["uid"] == 0) params["uid"] =
                UserSession.getUid().toString()
            if (params.contains("token").not())
                params["token"] = UserSession.getToken()
        }

        private suspend fun requestWithCallback(
            url: String,
            method: HttpRequests.HttpMethod,
            params: HashMap<String, Any>
        ): CallResult {
            return withContext(Dispatchers.IO) {
                val action = when {
                    // A non-String action throws ClassCastException here; requestRaw catches it
                    // and returns CallResult(0, null).
                    params.containsKey("action") -> params["action"] as String
                    else -> ""
                }
                // Suspends until HttpRequests invokes the callback, which wraps the status code
                // and body unchanged; no cleanup is registered for cancellation.
                return@withContext suspendCancellableCoroutine { c ->
                    HttpRequests.doRequest(
                        url,
                        action,
                        method,
                        params,
                        { resCode, content, _, _ ->
                            c.resume(CallResult(resCode, content), null)
                        },
                        0,
                        0,
                        null,
                        0,
                        true,
                        true,
                        true
                    )
                }
            }
        }

        // Builds the cache key: the url with every parameter except the token.
        private fun buildUrl(url: String, params: HashMap<String, Any>): String {
            return url.toHttpUrlOrNull()?.let {
                it.newBuilder()?.let { st ->
                    params.forEach { entry ->
                        when (entry.key) {
                            "token" -> Unit
                            else -> {
                                st.addQueryParameter(entry.key, entry.value.toString())
                            }
                        }
                    }
                    st.build().toUrl().toString()
                }
            } ?: ""
        }


        private suspend fun <T: Any> convertToResponse(result: CallResult, type: Type) = try {
            withContext(Dispatchers.Default) {
                // A null body throws here, and the catch below turns it into ApiResult.empty.
                val json = JSONObject(result.content!!)
                val responseStatus = json.getJSONObject("response_status")
                val code = responseStatus.optInt("code")
                val error = responseStatus.optString("error")

                ApiResult<T>().also { ret ->
                    ret.error.code = code
                    ret.error.message = error
                    // optString returns empty for a missing error, so data is still parsed; if
                    // response_data is then absent, the lookup throws and the whole result becomes
                    // empty, dropping code and error.
                    if (error.isNullOrEmpty()) {
                        val dataStr = json["response_data"].toString()
                        ret.data = getGson().fromJson(dataStr, type)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logError("convertToResponse exception ", e.message)
            ApiResult.empty<T>()
        }

        private suspend fun saveToCache(
            url: String,
            params: HashMap<String, Any>,
            result: CallResult?, useCache: Boolean, cacheTtl: Int
        ) {
            if (useCache && result?.isSuccess == true) {
                withContext(Dispatchers.IO) {
                    val cacheKey = buildUrl(url, params)
                    // The cache is opened on every write; an exception from open is not caught
                    // here and reaches requestRaw's catch after its result is already set.
                    DiskCache.open(File(StorageUtils.cacheDir()), 50 * 1024 * 1024L, Int.MAX_VALUE).run {
                        try {
                            // Write failures are only logged at debug level, so callers never see
                            // them.
                            put(cacheKey, result.content, cacheTtl)
                        } catch (e: Exception) {
                            AppLogger.logDebug(NetworkViewModel::class.java.name, e.message)
                        }
                    }
                }
            }
        }
    }


}
