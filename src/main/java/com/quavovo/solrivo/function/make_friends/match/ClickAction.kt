/*
 * Click handler that fires VibrationHelper.vibrate2 first and then runs the wrapped callback.
 */
package com.quavovo.solrivo.function.make_friends.match

import app.ui.VibrationHelper

internal class ClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        runAction()
    }

    private fun runAction() {
        VibrationHelper.vibrate2()
        onClick()
    }
}
