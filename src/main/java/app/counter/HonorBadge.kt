/*
 * Immutable value pairing a badge url string with its isUsing flag.
 */
package app.counter

data class HonorBadge(val url: String, val isUsing: Boolean)
