/*
 * Supplies common and extra parameters through the ParamInterceptor base. The common set starts
 * with session, locale and region fields from buildParams, and addSignature adds the auth fields
 * and a signature to it. To sign, it merges these with the request's query parameters and, for
 * POST, its form fields. It then sorts everything by key, joins keys and values into one string
 * and hands that string to a native call, whose result becomes authsign.
 */
package network

import app.http2.HttpClient
import app.locale.LanguageManager
import app.locale.toLanguageTag
import app.net.ParamInterceptor
import app.util.FeatureFlags
import app.util.UserManager
import com.km.core.jni.ProtoInterfaceJni
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.Request
import session.UserSession

class RequestSigner : ParamInterceptor() {
    companion object

    private fun buildParams(): Map<String, String> {
        val httpParams = LinkedHashMap<String, String>()
        httpParams.put("mver", "2")
        httpParams.put("uid", "${UserSession.getUid()}")
        httpParams.put("token", UserSession.getToken() ?: "")
        httpParams.put("lang", LanguageManager.currentLanguage.toLanguageTag())
        httpParams.put("reg_region", UserManager.getInstance().getCurrentUser()?.regRegion ?: "")
        httpParams.put("login_region", UserManager.getInstance().getCurrentUser()?.loginRegion ?: "")
        return httpParams
    }

    private fun addSignature(
        request: Request,
        oldParams: Map<String, String>
    ): Map<String, String> {
        var params = LinkedHashMap<String, String>()
        params.putAll(oldParams)
        params["authpt"] = "ad"
        // The timestamp is in whole seconds.
        params["authts"] = (System.currentTimeMillis() / 1000).toString()
        val bodyParam = mutableMapOf<String, String>()
        request.url.queryParameterNames.forEach {
            val query = request.url.queryParameter(it)
            if (query != null) {
                // Query parameters with a null value are skipped. A non-null one replaces the
                // common field with the same key, so the request's own value is the one signed.
                params.remove(it) // delete reduplicative params
                bodyParam[it] = query
            }
        }
        if (request.method == "POST" ) {
            if (request.body is FormBody){
                val body = request.body as FormBody
                for (index in 0..<body.size){
                    val key = body.name(index)
                    params.remove(key)
                    bodyParam[key] = body.value(index)
                }
            }
            if (request.body is MultipartBody){
                // Multipart fields are not read; the common fields from buildParams are signed
                // again in their place.
                bodyParam.putAll(buildParams())
            }
        }
        // Keys are sorted in String order, so authpt=ad and lang=en give "authptadlangen" whatever
        // order they were added in.
        var allParams = (params + bodyParam).toSortedMap()
        val sb = StringBuilder()
        allParams.forEach { item ->
            sb.append(item.key)
            sb.append(item.value)
        }
        val signResult = ProtoInterfaceJni.getInstance().getFooName(
            ProtoInterfaceJni.getInstance(),
             FeatureFlags.getDefaultLimit(), true, sb.toString())
        params["authsign"] = signResult
        // POST returns the signed common fields merged with the query and body fields. Other
        // methods return only the common fields, minus any keys also present in the query.
        if (request.method == "POST"){
            allParams = (params + bodyParam).toSortedMap()
            return allParams
        }
        return params
    }


    override fun commonParams(request: Request): Map<String, String> {
        val withSign = addSignature(
            request, buildParams()
        )
        return withSign
    }

    override fun extraParams(request: Request): Map<String, String> {
        val httpParams = LinkedHashMap<String, String>()
        httpParams.put("User-Agent", HttpClient.getUserAgent())
        httpParams.put("Connection", "close")
        // The token is also sent here, as an empty string when the session has none.
        httpParams.put("token", UserSession.getToken() ?: "")
        return httpParams
    }
}
