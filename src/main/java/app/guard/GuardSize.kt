/*
 * Selects the badge layout: fixed-height SMALL or content-height LARGE.
 */
package app.guard

enum class GuardSize {
    SMALL, LARGE
}
