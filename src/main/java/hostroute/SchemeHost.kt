/*
 * Pairs a scheme with a host as the target that rewriteUrl applies.
 */
package hostroute

data class SchemeHost(
    val scheme: Scheme,
    val host: String
)
