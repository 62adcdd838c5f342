/*
 * Loads one page of nearby users for a tab through the injected query and merges it into the tab's
 * state. With clear set it requests page 1 at offset 0. Otherwise it requests tab.page + 1 at the
 * current result count. Each raw entry becomes an AroundUser. The Distance sort also fills the
 * tab's map SearchState. Head images are preloaded, the first nine at once and the rest later in
 * methodScope.
 */
package app.around

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import app.around.PeopleListViewModel.SortType
import app.around.PeopleListViewModel.TabState
import app.map3.SearchState
import app.media.ui.Profile
import app.preload.ImagePreloader
import app.resultext.isSuccess
import app.search.SearchApi.SearchUsersResult
import app.userhead.UserHeadState
import app.net.api.ApiResponse
import call.result.Result2
import com.km.core.model.UserInfo
import com.km.core.model.getPrivacySettingByType
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import privacy.PrivacyRepository

class LoadUsersPage(
    private val query: suspend (page: Int, offset: Int) -> Result2<ApiResponse<SearchUsersResult>>,
    private val clear: Boolean,
    private val tab: TabState,
    private val sortType: SortType,
    private val vm: PeopleListViewModel,
) {
    suspend operator fun invoke(methodScope: CoroutineScope) {
        // Example: with clear false, page 2 loaded and 40 results shown, this requests page 3 at
        // offset 40.
        val result = query(
            if (clear) 1 else (tab.page + 1),
            if (clear) 0 else tab.results.size
        )

        // A failure marks the tab failed only when nothing is shown yet, so a failed next page
        // keeps the existing list.
        if (!result.isSuccess) {
            if (tab.results.isEmpty()) {
                tab.failed = true
            }
            return
        }

        // A success with null data returns without changing page, results or hasMore.
        val data = (result as Result2.Success).body.data ?: return
        tab.page = data.pageInfo.page
        // Clearing happens only after a successful response, so a failed refresh leaves the old
        // list visible.
        if (clear) {
            tab.results.clear()
        }
        // finished 1 marks the last page.
        tab.hasMore = data.pageInfo.getFinished() != 1

        val profiles = data.list.map { queryResultAroundUser ->
            val userInfo = com.km.core.model.UserInfo.parseFromMap(queryResultAroundUser.user)
            AroundUser(
                uid = userInfo.uid,
                headState = UserHeadState(img = userInfo.getMiddleHeadImg()),
                nick = userInfo.nick ?: "",
                distanceMeter = queryResultAroundUser.distance?.toInt(),
                activeSec = userInfo.activeSecs,
                sign = userInfo.sign,
                photoList = queryResultAroundUser.photos.toImmutableList(),
                detailList = mutableStateListOf<String>().apply {
                    // A zero age, height or weight counts as absent and adds no detail entry.
                    if (userInfo.age != 0) {
                        add(userInfo.age.toString())
                    }
                    if (userInfo.getHeightInt() != 0) {
                        add(userInfo.getHeightInt().toString())
                    }
                    if (userInfo.getWeightInt() != 0) {
                        add(userInfo.getWeightInt().toString())
                    }
                    userInfo.getAttributeBean()?.let { add(it.name) }
                    // Size appears in the details, for example as "17cm", only under the Size
                    // sort.
                    if ((sortType == SortType.Size) && userInfo.size != 0) {
                        add("${userInfo.size}cm")
                    }
                }.toImmutableList(),
                isOnline = queryResultAroundUser.activeFlag == 1,
                size = if ((sortType == SortType.Size) && userInfo.size != 0) userInfo.size else null,
                isLive = queryResultAroundUser.isLive || queryResultAroundUser.isLiveConnector > 0,
                hideDistance = userInfo.getPrivacySettingByType(PrivacyRepository.PrivacyOption.HideDistance),
                hideActiveTime = userInfo.getPrivacySettingByType(PrivacyRepository.PrivacyOption.HideActiveTime),
                vip = if (userInfo.getPrivacySettingByType(PrivacyRepository.PrivacyOption.HideVip)) 0 else userInfo.vip,
                flash = if (queryResultAroundUser.datingFindType.isNullOrEmpty()) 0 else 1,
                flashPurpose = queryResultAroundUser.datingFindType ?: "",
            )
        }

        if (sortType == SortType.Distance) {
            if (tab.filterOption == null) {
                tab.filterOption = SearchState()
            }

            // Without mapInfo the SearchState is still created but left unchanged.
            data.mapInfo?.let { searchResultMapInfo ->
                val mapState = tab.filterOption!!

                mapState.pageIndex = searchResultMapInfo.nearUserNum
                // At most three random heads are shown, and fewer when nearUserNum or the page
                // size is smaller. With nearUserNum 2, two are taken.
                mapState.listState.items = profiles.shuffled().take(searchResultMapInfo.nearUserNum.coerceAtMost(3))
                    .map {
                        Profile.UrlProfile(it.headState.img ?: "")
                    }
                // A modified value of 1 both marks the state as loading and starts the place
                // lookup that fills the query text.
                mapState.loading = searchResultMapInfo.modified == 1
                if (mapState.loading) vm.viewModelScope.launch {
                    LoadDistanceHint(searchResultMapInfo, mapState).invoke()
                }
            }
        }

        // 预加载头像
        profiles.take(9).forEach {
            // A missing head image is passed to the preloader as an empty string.
            ImagePreloader.preload(it.headState.img ?: "")
        }

        // Users from index 9 on are preloaded by PrefetchNicknames in methodScope after its
        // one-second delay.
        if (profiles.size > 9) methodScope.launch { PrefetchNicknames(profiles).invoke() }

        // distinctBy keeps the first occurrence, so a user already listed keeps its old entry and
        // position, and the new duplicate is dropped.
        val merged = tab.results + profiles
        tab.results.clear()
        tab.results.addAll(merged.distinctBy {
            when (it) {
                is AroundUser -> it.uid
                is SizeInfo -> it.uid
            }
        })

        // This only sets empty when the merged list has no entries. Nothing here resets it to
        // false.
        if (tab.results.isEmpty()) tab.empty = true
    }
}
