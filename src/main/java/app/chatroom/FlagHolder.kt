/*
 * Provides a composition-local Boolean flag that defaults to false when no value is provided.
 */
package app.chatroom

import androidx.compose.runtime.compositionLocalOf

object FlagHolder {
    val flag = compositionLocalOf<Boolean> { defaultFlag() }
    private fun defaultFlag(): Boolean {
        return false
    }
}
