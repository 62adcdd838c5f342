/*
 * Reports text valid only when non-null, non-empty and isLocked is false.
 */
package com.km.live.ui.room

class InputValidityCombiner {
    suspend fun hasValidText(text: String?, isLocked: Boolean): Boolean {
        return !text.isNullOrEmpty() && !isLocked
    }
}
