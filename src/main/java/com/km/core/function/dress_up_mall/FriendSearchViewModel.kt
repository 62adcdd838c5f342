package com.km.core.function.dress_up_mall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.loadstate.LoadStateHolder

/**
 * State is held in Compose snapshot state, so composables that read it recompose on change.
 */
internal class FriendSearchViewModel(
    private val type: FriendSearchMode
) : LoadStateHolder() {

    companion object

    private val selectedUser = mutableStateOf<SearchFriendUser?>(null)

    /**
     * 用户列表。
     */
    val users: SnapshotStateList<SearchFriendUser> = mutableStateListOf()
    /**
     * Paging starts at 1, not 0.
     */
    var page: Int by mutableIntStateOf(1)
    var keyword: String by mutableStateOf("")

    /**
     * Restores page, users and keyword to their initial values; selectedUser is left unchanged.
     */
    fun reset() {
        page = 1
        users.clear()
        keyword = ""
    }

}
