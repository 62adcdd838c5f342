package app.comment.ui

import a2.s1_2

internal class ShowPanelAction(
    private val panelState: s1_2<Boolean>,
) : Function0<Unit> {
    /**
     * Always sets the panel to shown, so repeated calls leave it shown.
     */
    public fun showPanel() {
        setPanelShown(panelState, true)
    }

    override operator fun invoke() {
        showPanel()
    }
}
