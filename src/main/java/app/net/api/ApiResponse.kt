package app.net.api

import com.google.gson.annotations.SerializedName

/**
 * Response envelope.
 *
 * Wire shape:
 * ```
 * {
 *   "response_status": {"error": "...", "code": 0, "report_code": 0},
 *   "response_data": { ... }
 * }
 * ```
 */
data class ApiResponse<T>(
    @SerializedName("response_status")
    val status: ApiStatus?,

    @SerializedName("response_data")
    val data: T?
) {
    /**
     * Successful when the embedded status code is 0 (or absent) AND the
     * body carries data with an empty `error` string. Endpoints that
     * emit a payload alongside an error string are not treated as success.
     */
    val isSuccess: Boolean
        get() = (status == null || status.code == 0) &&
                (data != null && status?.error.isNullOrEmpty())

    /**
     * Prints under the label KuMaiBean rather than ApiResponse, so log searches must match that
     * label.
     */
    override fun toString(): String {
        return "KuMaiBean(status=$status, data=$data)"
    }
}
