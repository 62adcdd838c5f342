/*
 * DataStore edit block that writes the chat flag under the fragment's giftTipCallbackValue key,
 * replacing any previous value.
 */
package com.km.tim.ui.chat

import androidx.datastore.preferences.core.MutablePreferences

class ListStateLambda internal constructor(
    private val fragment: ChatMsgListFragment,
    private val chat: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[fragment.giftTipCallbackValue!!] = chat
    }
}
