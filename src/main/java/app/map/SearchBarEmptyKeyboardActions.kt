/*
 * Keyboard action handler that does nothing with the action or its scope.
 */
package app.map

import androidx.compose.foundation.text.KeyboardActionScope

object SearchBarEmptyKeyboardActions {
    fun onKeyboardAction(scope: KeyboardActionScope) {
        // no-op
    }
}
