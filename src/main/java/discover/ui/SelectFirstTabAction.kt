/*
 * Reports a selection of tab index zero to the supplied callback.
 */
package discover.ui

internal class SelectFirstTabAction(
    private val onTabSelected: (Int) -> Unit
) {

    fun selectFirstTab() {
        onTabSelected(0)
    }
}
