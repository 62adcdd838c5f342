package wink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.nick.toNickState
import app.resultext.getOrNull
import app.userhead.toHeadState
import com.km.core.model.UserInfo
import com.km.core.model.basicInfoString
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import quanetia.RelationApi

/**
 * The "wink me" page's list (Chat.getReceiveWinkList): the users who winked at me, 20 a page, with the
 * page's two counts. Flags as WinkMeScreen reads them: loadingMore while the first page loads with
 * nothing shown, loadedOnce once a first page came back, refreshing while a page loads, enabled while
 * more pages remain.
 */
class WinkMeViewModel : ViewModel() {
    val state = WinkMeScreen.WinkState()

    init {
        refresh()
    }

    fun refresh() = load(reset = true)

    fun loadMore() = load(reset = false)

    private fun load(reset: Boolean) {
        if (state.isRefreshing() || (!reset && !state.isEnabled())) return
        state.setRefreshing(true)
        state.setLoadingMore(state.users.isEmpty())
        viewModelScope.launch {
            val data = RelationApi.api.getReceiveWinkList(if (reset) 0 else state.users.size).getOrNull()?.data
                ?: return@launch
            if (reset) state.users.clear()
            state.users.addAll(data.list.map { item ->
                @Suppress("UNCHECKED_CAST") val user = UserInfo.parseFromMap(item.user as Map<Any, Any>)
                WinkMeScreen.WinkMeUserState(
                    uid = user.uid,
                    userHeadState = user.toHeadState(),
                    userNickState = user.toNickState(),
                    moreDetail = listOfNotNull(user.basicInfoString(), item.winkTitleName?.takeIf { it.isNotEmpty() }?.let { " · $it" })
                        .toImmutableList(),
                    winkTime = item.amount,
                )
            })
            state.sendCount = data.userNum
            state.receiveCount = data.receiveNum
            state.setEnabled(data.pageInfo.getFinished() != 1)
            state.setLoadedOnce(true)
        }.invokeOnCompletion {
            state.setRefreshing(false)
            state.setLoadingMore(false)
        }
    }
}
