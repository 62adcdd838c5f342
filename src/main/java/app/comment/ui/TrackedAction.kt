/*
 * Runs VibrationHelper.vibrate2 first, then the wrapped action.
 */
package app.comment.ui

import app.ui.VibrationHelper

class TrackedAction(
    private val action: () -> Unit,
) {
    fun trackAndRun() {
        VibrationHelper.vibrate2()
        action()
    }
}
