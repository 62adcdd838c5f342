/*
 * Holds paging and row state for a score list. page starts at 1 and is backed by Compose int
 * state. items is an observable list of ScoreItemState, so composables reading either recompose on
 * change.
 */
package app.comment.ui2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import app.loadstate.LoadStateHolder
import app.chat.nick.UserNickState
import app.userhead.UserHeadState

class ScoreListViewModel : LoadStateHolder() {

    private val pages = mutableIntStateOf(1)
    var page: Int
        get() = pages.intValue
        set(value) {
            pages.intValue = value
        }

    val items = mutableStateListOf<ScoreItemState>()

    companion object
}

/**
 * An immutable row. Avatar and nick states may be null, and content is optional.
 */
data class ScoreItemState(
    val id: String,
    val uid: Int,
    val userHeadState: UserHeadState?,
    val userNickState: UserNickState?,
    val time: String,
    val content: String?,
    val score: Int,
    val isMe: Boolean,
)
