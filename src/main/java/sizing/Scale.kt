/*
 * Declares the two scaling choices, FILL and FIT.
 */
package sizing

internal enum class Scale {
    FILL, FIT
}
