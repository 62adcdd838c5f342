/*
 * Loads a family's member list page by page into a FamilyMemberState that the screen reads. The
 * family id comes from saved state, and construction starts a first-page load. Each load pairs the
 * server's list entries with its user records and formats join dates. A refresh replaces the list,
 * while a load-more appends to it and drops repeated uids. A load starts only when tryStart allows
 * it, and tryStart is given cancelJob to stop the running job; when a load completes, the refresh
 * flags are cleared.
 */
package com.km.core.function.family.member

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.family.FamilyActions
import app.loadstate.tryStart
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache
import com.km.core.model.UserInfo
import com.km.core.model.getFamilyRoleType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Date

internal class FamilyMemberViewModel(savedStateHandle: SavedStateHandle): ViewModel() {

    private val dateFormat = LocaleDateFormatCache.getFormat(DatePatternStyle.DateOnly)

    /**
     * Construction throws IllegalStateException when the saved state has no "fid_key" value.
     */
    private val fid = savedStateHandle.get<String>("fid_key") ?: throw IllegalStateException("没有fid")
    val memberSource = FamilyMemberScreen.FamilyMemberState(fid)
    /**
     * This is the last page number the server reported; refresh always asks for page 1.
     */
    private var page = 1
    /**
     * This is the latest launched load, which the completion handler checks.
     */
    private var job: Job? = null

    init {
        // 主动加载第一页
        refresh()
    }

    fun loadMore() {
        loadMembers(false)
    }

    fun refresh() {
        loadMembers(true)
    }

    private fun loadMembers(refresh: Boolean) {
        if (memberSource.tryStart(refresh, { cancelJob() })) {
            job = viewModelScope.launch {
                // After the server reports page 2, a load-more asks for page 3.
                val detail = FamilyActions.fetchDetail(fid, if (refresh) 1 else page + 1)
                if (detail != null) {
                    val userInfoList = detail.users.map { UserInfo.parseFromMap(it) }

                    var listItems = ArrayList<FamilyMemberScreen.FamilyMemberListItem>(detail.list.size)
                    detail.list.forEach {
                        // Entries with no matching user record are skipped, so the result can be
                        // shorter than detail.list.
                        val userInfo = userInfoList.firstOrNull { user -> user.uid == it.uid }
                        if (userInfo != null) {
                            // fatime is multiplied by 1000 because Date takes milliseconds.
                            listItems.add(
                                FamilyMemberScreen.FamilyMemberListItem(
                                    uid = userInfo.uid,
                                    head = userInfo.headImg ?: "",
                                    nick = userInfo.nick ?: "",
                                    date = dateFormat.format(Date(1000 * userInfo.fatime)),
                                    role = userInfo.getFamilyRoleType(),
                                )
                            )
                        }
                    }
                    if (!refresh) {
                        val set = hashSetOf<Int>()
                        // Existing members come first, so the older item wins on a uid clash:
                        // [1,2] + [2,3] gives [1,2,3].
                        listItems = ArrayList((memberSource.members + listItems).filter { set.add(it.uid) })
                    }

                    memberSource.members = listItems
                    memberSource.setLoadingMore(memberSource.members.isEmpty())
                    // Paging stays enabled until the server reports the last page.
                    memberSource.setEnabled(detail.pageInfo.finished != 1)
                    // The server's page number is stored, so the next loadMore requests
                    // page + 1.
                    page = detail.pageInfo.page
                } else {
                    // On a failed fetch the current list is kept, and the first-load flag is set
                    // only if nothing is loaded yet.
                    memberSource.setLoadingFirst(memberSource.members.isEmpty())
                }
            }.apply {
                // A job that a newer, still-active load has replaced does not clear that newer
                // load's flags.
                invokeOnCompletion { if (job === this || job?.isActive != true) onLoadDone(it) }
            }
        }
    }

    private fun cancelJob() {
        job?.cancel()
    }

    private fun onLoadDone(throwable: Throwable?) {
        memberSource.clearRefreshFlags()
    }
}
