/*
 * Pairs a source URI string with a flag marking whether it is enabled.
 */
package app.roomstate

internal class SourceUri(
    val uri: String, val enabled: Boolean
)
