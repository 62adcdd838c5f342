package com.quavovo.solrivo.function.make_friends.match

/**
 * The taps of the match-success screen (MatchSuccessContent); the dialog fragment decides where
 * each one leads.
 */
interface Callback {
    fun onClose()

    fun onSwitchChange()

    fun onEmojiClick(emoji: String)

    fun onCheckUserInfoClick()
}
