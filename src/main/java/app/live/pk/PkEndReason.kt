/*
 * Gives each PK end cause an integer code, numbered 1 to 3.
 */
package app.live.pk

enum class PkEndReason(val code: Int) {
    PkEnd(1),
    PkCancel(2),
    LiveCancel(3)
}
