/*
 * Declares one no-argument refresh call for implementers to define.
 */
package app.refresh

interface Refreshable {
    fun refresh()
}
