/*
 * Same paging and list state as the score list, for user rows. page is Compose int state starting
 * at 1, and items is an observable list.
 */
package app.comment.ui2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.loadstate.LoadStateHolder
import app.chat.nick.UserNickState
import app.userhead.UserHeadState

class UserListViewModel : LoadStateHolder() {

    private val pages = mutableIntStateOf(1)
    var page: Int
        get() = pages.intValue
        set(value) {
            pages.intValue = value
        }

    val items = mutableStateListOf<UserItemState>()

    companion object
}

/**
 * Avatar, nick and time are fixed. isMe is separate mutable state, defaulting to false, so
 * changing it recomposes only readers of that row.
 */
class UserItemState(
    val uid: Int,
    val userHeadState: UserHeadState,
    val userNickState: UserNickState,
    val time: String,
) {
    var isMe: Boolean by mutableStateOf(false)
}
