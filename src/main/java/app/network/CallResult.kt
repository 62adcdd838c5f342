/*
 * Immutable holder for an HTTP status code and response body.
 */
package app.network

@Deprecated("")
data class CallResult(val resCode: Int, val content: String?) {
    val isSuccess: Boolean
        get() = resCode == 200
}
