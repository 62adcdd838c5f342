/*
 * Backs a paged user list for either the focus relation or the fan relation, chosen once from
 * saved state. It keeps three separately paged lists, one per sort order, inside one screen state.
 * Refresh and load-more both go through one fetch routine that picks the list for the sort order
 * and requests the next page. A lifelong collector of focus events keeps loaded rows in step, and
 * follow and unfollow calls toggle the shared loading flag while they run.
 */
package app.userfocus

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.nick.toNickState
import app.focus2.FocusManager
import app.resultext.isSuccess
import app.userhead.toHeadState
import app.util.RelationCache
import call.result.Result2
import com.km.core.model.UserInfo
import kotlinx.coroutines.launch
import quanetia.RelationApi

class FocusListViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val apiService by lazy { RelationApi.api }

    /**
     * True only when the saved value is exactly 1, so a missing key or any other value selects the
     * fan list and the Fans tab.
     */
    private val isRelationFocus = savedStateHandle.get<Int>("relation_type_key") == 1

    init {
        RelationCache.getInstance().load()

        viewModelScope.launch {
            // Runs for the view model's lifetime. On the focus page, an unfocus event drops the user
            // from all three lists. Other events only update rows already loaded and add none.
            FocusManager.eventFlow.collect { event ->
                if (!event.isFocus && isRelationFocus) {
                    removeFromAllLists(event.uid)
                } else {
                    updateItemFocus(event.uid)
                }
            }
        }
    }

    val state = FocusPage.FocusScreenState(
        currentTab = if (isRelationFocus) FocusPage.FocusTab.Focus else FocusPage.FocusTab.Fans
    )

    /**
     * Used only on the focus page, where an unfollowed user no longer belongs in any of the three
     * lists.
     */
    private fun removeFromAllLists(userId: Int) {
        state.defaultList.users.removeIf { it.userId == userId }
        state.distanceList.users.removeIf { it.userId == userId }
        state.activeTimeList.users.removeIf { it.userId == userId }
    }

    private fun updateItemFocus(userId: Int) {
        // The state is read once and written into each list that already holds the user, and lists
        // without them stay unchanged.
        val newState = FocusManager.getFocusState(userId)
        state.defaultList.users.find { it.userId == userId }?.focusState = newState
        state.distanceList.users.find { it.userId == userId }?.focusState = newState
        state.activeTimeList.users.find { it.userId == userId }?.focusState = newState
    }

    fun refreshSorted(sortType: FocusPage.SortOrder) {
        fetchSortedList(true, sortType)
    }

    fun loadMoreSorted(sortType: FocusPage.SortOrder) {
        fetchSortedList(false, sortType)
    }

    private fun fetchSortedList(isRefresh: Boolean, sortType: FocusPage.SortOrder) {
        val list = when (sortType) {
            FocusPage.SortOrder.Default -> state.defaultList
            FocusPage.SortOrder.Distance -> state.distanceList
            FocusPage.SortOrder.ActiveTime -> state.activeTimeList
        }

        // A refresh proceeds only for a list that has never loaded and still has no rows, so
        // repeated refresh calls fetch nothing. Load-more skips both checks.
        if (list.isLoadedOnce() && isRefresh) return
        if (list.users.isNotEmpty() && isRefresh) return

        list.clearLoadingFlags()

        if (isRefresh) {
            list.setLoadedOnce(true)
        } else {
            // Load-more stops here once a page has reported finished, because that disabled the
            // list.
            if (!list.isEnabled()) return
            list.setRefreshing(true)
        }

        // Refresh flags are cleared on completion whether the request succeeded, failed or was
        // cancelled.
        viewModelScope.launch {
            val fetchFn = if (isRelationFocus) apiService::getFocusList else apiService::getFanList
            // The API takes the sort order as 0, 1 or 2, in the same order as the enum cases.
            val sortOrderValue = when (sortType) {
                FocusPage.SortOrder.Default -> 0
                FocusPage.SortOrder.Distance -> 1
                FocusPage.SortOrder.ActiveTime -> 2
            }

            // The offset is the number of rows already held, so after two pages of 20 the next
            // request starts at 40.
            val result = fetchFn(list.users.size, 20, sortOrderValue)
            if (result.isSuccess()) {
                (result as Result2.Success).body.data?.let { pageData ->
                    list.users.addAll(pageData.list.map { userInfo ->
                        @Suppress("UNCHECKED_CAST") val user = UserInfo.parseFromMap(userInfo.user as Map<Any, Any>)
                        FocusPage.UserItem(
                            userId = user.uid,
                            avatar = user.toHeadState(),
                            nickState = user.toNickState(),
                            activeSecs = user.activeSecs,
                            distance = userInfo.distance,
                            focusState = FocusManager.getFocusState(user.uid),
                        )
                    })

                    // finished == 1 disables further loadMore calls.
                    list.setEnabled(pageData.pageInfo.getFinished() != 1)
                }
                // A success that leaves the list empty, including one with null data, sets the
                // loading-more flag.
                if (list.users.isEmpty()) {
                    list.setLoadingMore(true)
                }
            } else if (list.users.isEmpty()) {
                // A failure sets a flag only while the list is empty, and rows already shown are
                // kept.
                list.setLoadingFirst(true)
            }
        }.invokeOnCompletion { list.clearRefreshFlags() }
    }

    fun followUser(userId: Int) {
        viewModelScope.launch {
            // The flag is set inside the coroutine but cleared by the completion handler, so it
            // resets even if the call throws or is cancelled.
            state.isLoading = true
            FocusManager.focusUser(userId)
        }.invokeOnCompletion { state.isLoading = false }
    }

    fun unfollowUser(userId: Int) {
        viewModelScope.launch {
            state.isLoading = true
            FocusManager.unfocusUser(userId)
        }.invokeOnCompletion { state.isLoading = false }
    }

    /**
     * Delegates to refreshSorted, so it has the same load-once guard.
     */
    fun refreshList(sortType: FocusPage.SortOrder) = refreshSorted(sortType)

    companion object
}
