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
class FriendSearchViewModel(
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

    /*
     * The load flags as DressUpViewModel.loadFriends sets them: a refresh holds loadedOnce, a
     * next-page load holds refreshing, a failed load with nothing listed sets loadingFirst, and
     * finished paging clears enabled.
     */
    val isLoading: Boolean get() = isLoadedOnce()
    val isLoadingNextPage: Boolean get() = isRefreshing()
    val isError: Boolean get() = isLoadingFirst()
    val hasMore: Boolean get() = isEnabled()

    /**
     * Restores page, users and keyword to their initial values; selectedUser is left unchanged.
     */
    fun reset() {
        page = 1
        users.clear()
        keyword = ""
    }

}
