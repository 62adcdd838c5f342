package app.map

import o1.y_2

object SearchBarEmptyKeyboardActions {
    /**
     * Does nothing, so the keyboard action leaves text and focus unchanged.
     */
    fun onKeyboardAction(scope: y_2) {
        // no-op
    }
}
