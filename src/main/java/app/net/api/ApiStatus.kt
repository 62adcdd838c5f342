package app.net.api

import kf.c_2

/**
 * A code of 0 plus an empty error counts as success in ApiResponse.isSuccess.
 */
data class ApiStatus(
    @c_2("error")
    val error: String,
    @c_2("code")
    val code: Int,
    @c_2("report_code")
    val reportCode: Int
) {

    override fun toString(): String {
        return "Status(error=$error, code=$code, reportCode=$reportCode)"
    }
}
