package app.net.api

import com.google.gson.annotations.SerializedName

/**
 * A code of 0 plus an empty error counts as success in ApiResponse.isSuccess.
 */
data class ApiStatus(
    @SerializedName("error")
    val error: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("report_code")
    val reportCode: Int
) {

    override fun toString(): String {
        return "Status(error=$error, code=$code, reportCode=$reportCode)"
    }
}
