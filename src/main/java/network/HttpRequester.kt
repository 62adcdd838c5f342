package network

import app.http2.HttpRequests
import app.net.api.ApiResponse
import app.net.api.ApiStatus
import app.ui.getGson
import org.json.JSONObject

/**
 * A request of the legacy dialogs that waits for its answer on the calling (IO) thread: the
 * params' "action" names it, and the answer's status and data (read as the given type) come back.
 */
object HttpRequester {

    @JvmStatic
    fun <T> request(url: String?, method: HttpApi.HttpMethod, params: HashMap<String, Any>, type: Class<T>): ApiResponse<T> {
        var answer: String? = null
        var failure = ""
        HttpRequests.doRequest(url, params["action"]?.toString(), method.method, HashMap<String, Any>(params), {  code, message, _, _ ->
            if (code == 200) answer = message else failure = message ?: ""
        }, 0, null, null, 0, false, true, false)
        return try {
            val json = JSONObject(answer ?: return ApiResponse(ApiStatus(failure, -1, 0), null))
            val status = json.optJSONObject("response_status")
            val data = json.opt("response_data")
            ApiResponse(
                ApiStatus(status?.optString("error") ?: "", status?.optInt("code") ?: 0, status?.optInt("report_code") ?: 0),
                if (data == null || data == JSONObject.NULL) null else getGson().fromJson(data.toString(), type)
            )
        } catch (e: Exception) {
            ApiResponse(ApiStatus(e.toString(), -1, 0), null)
        }
    }
}
