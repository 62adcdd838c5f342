/*
 * Click handler that vibrates and then calls onClick only when winked or liked is true; with both
 * false a click does nothing.
 */
package com.quavovo.solrivo.function.make_friends.match

import app.ui.VibrationHelper

internal class ClickCallbackAction(
    private val winked: Boolean,
    private val liked: Boolean,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        runClick()
    }

    private fun runClick() {
        if (winked || liked) {
            VibrationHelper.vibrate2()
            onClick()
        }
    }
}
