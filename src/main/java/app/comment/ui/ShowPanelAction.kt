/*
 * Zero-argument action that sets the shared panel flag to true; calling it again leaves the flag
 * true.
 */
package app.comment.ui

import androidx.compose.runtime.MutableState

internal class ShowPanelAction(
    private val panelState: MutableState<Boolean>,
) : Function0<Unit> {
    public fun showPanel() {
        panelState.value = true
    }

    override operator fun invoke() {
        showPanel()
    }
}
