/*
 * Declares the three precision choices EXACT, INEXACT and AUTOMATIC.
 */
package sizing

internal enum class Precision {
    EXACT, INEXACT, AUTOMATIC
}
