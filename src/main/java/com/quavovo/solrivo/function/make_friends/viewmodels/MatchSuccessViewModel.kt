/*
 * Fills a Compose-observable profile (avatar, nick, uid) from the MatchSuccessNotice saved under
 * the "data" key when the view model is created. Each ProfileState property is a plain var backed
 * by a snapshot state holder, so composables that read it subscribe to it and any later write
 * triggers recomposition.
 */
package com.quavovo.solrivo.function.make_friends.viewmodels

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.notice3.MatchSuccessNotice

class MatchSuccessViewModel(
    stateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Created once per view model and filled only in init, but it stays writable, so later changes
     * still reach readers.
     */
    val state = ProfileState()

    init {
        val data = stateHandle.get<MatchSuccessNotice>("data")
        // With no "data" entry the state keeps its defaults: empty strings and uid 0.
        if (data != null) {
            state.run {
                nick = data.nick
                uid = data.uid
                avatar = data.avatar
            }
        }
    }

    class ProfileState {

        private val avatarState = mutableStateOf("")

        var avatar: String
            get() = avatarState.value
            set(value) {
                avatarState.value = value
            }

        private val nickState = mutableStateOf("")

        var nick: String
            get() = nickState.value
            set(value) {
                nickState.value = value
            }

        private val uidState = mutableIntStateOf(0)

        var uid: Int
            get() = uidState.intValue
            set(value) {
                uidState.intValue = value
            }

    }

}
