/*
 * Backs a family management screen that has two paged lists, pending join applications and
 * members, plus editing of the family's cover, description and member roles. Each list load runs
 * in a coroutine tracked by its own Job, and a new refresh cancels the old one. Results are
 * written into the shared FamilyDetailState, which the screen reads. The member list works in one
 * of two modes: the plain member list, or a keyword search chosen by the keyword field. Every edit
 * request sets familyState.loading while it runs and changes the local state only when the server
 * reports success.
 */
package com.km.core.function.family.management

import app.family.FamilyActions
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.function.family.home.FamilyService
import com.km.core.function.family.management.FamilyManagementScreen.ApplyingUser
import com.km.core.function.family.management.FamilyManagementScreen.FamilyDetailState
import com.km.core.function.family.management.FamilyManagementScreen.FamilyUserInManagement
import com.km.core.model.UserInfo
import com.km.core.model.getFamilyRoleType
import family.BaseFamilyData
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache
import app.net.api.unwrapData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.exitdialog.FamilyPanel

/**
 * Needs a "fid_key" entry in the SavedStateHandle, and can also take a BaseFamilyData under
 * "KEY_BASE_FAMILY_DATA" to show header data before the network replies.
 */
class FamilyManagementViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val repository: FamilyService = FamilyService.instance

    private val dateFormat: SimpleDateFormat = LocaleDateFormatCache
        .getFormat(DatePatternStyle.DateOnly)

    /**
     * checkNotNull throws IllegalStateException at construction if the entry is missing, so the
     * view model can't exist without a family id.
     */
    val familyId: String = checkNotNull(savedStateHandle.get<String>("fid_key")) { "没有fid" }

    // 群详情相关

    internal val familyState = FamilyDetailState(familyId)


    // 加载相关数据

    private var familyJob: Job? = null
    private var memberJob: Job? = null


    /**
     * The header fields are seeded from the passed data, and both lists start loading at once.
     * tabIndex takes applyNum and is later counted down in updateAdminStatus as applications are
     * handled.
     */
    init {
        var base = savedStateHandle.get<BaseFamilyData>("KEY_BASE_FAMILY_DATA")
        if (base != null) {
            familyState.name = base.name
            familyState.cover = base.cover
            familyState.desc = base.desc
            familyState.tabIndex = base.applyNum
        }
        refreshFamilies()
        refreshMembers()
    }


    /**
     * 加载申请列表
     */
    private fun loadFamilies(boolean: Boolean) {
        // A true argument means refresh from page 1, and false means append the next page.
        val state = familyState.applyingState
        // A job is launched only when tryStart returns true; the lambda given to it cancels any
        // apply-list job still running.
        if (state.tryStart(boolean) { familyJob?.cancel() }) {
            familyJob = viewModelScope.launch {
                val page = if (boolean) 1 else state.page + 1
                repository.getApplyJoinFamilyList(familyId, page)
                    .unwrapData()
                    ?.also { result ->
                        val users = result.users.map {
                            val info = UserInfo.parseFromMap(it)
                            // Each user is matched to its apply record by uid. With no matching
                            // record, ctime falls back to 0, so the date shown is the epoch date.
                            // ctime is in seconds, so for example 1 becomes 1000 ms.
                            val apply = result.list.firstOrNull { record -> record.uid == info.uid }
                            ApplyingUser(
                                info.uid,
                                info.headImg ?: "",
                                info.nick ?: "",
                                dateFormat.format(Date((apply?.ctime ?: 0L) * 1000))
                            )
                        }
                        // On load-more, distinctBy keeps the first entry for each uid, so an entry
                        // already shown beats a duplicate from the new page.
                        state.applyingUsers = if (!boolean) {
                            (state.applyingUsers + users).distinctBy { it.uid }
                        } else {
                            users
                        }
                        // loadingMore marks a list loaded empty, not that the last page was
                        // reached; enabled covers that.
                        state.setLoadingMore(state.applyingUsers.isEmpty())
                        // A finished of 1 means no further pages.
                        state.setEnabled(result.pageInfo.finished != 1)
                        // The page number comes from the server reply instead of being counted
                        // here, so the next load-more asks for reply page + 1.
                        state.page = result.pageInfo.page
                    } ?: run { state.setLoadingFirst(state.applyingUsers.isEmpty()) }
            }.apply {
                // Runs on success, failure or cancellation; the refresh flags are cleared unless a
                // newer apply-list job is still running.
                invokeOnCompletion {
                    if (familyJob === this || familyJob?.isActive != true) state.clearRefreshFlags() // 关闭刷新
                }
            }
        }
    }

    /**
     * null means the member list is in plain mode, and non-null means search mode with this term;
     * loadMoreMembers chooses the loader by it.
     */
    private var keyword: String? = null

    private fun loadMembers(
        boolean: Boolean
    ) {
        val state = familyState.searchState
        // A refresh leaves search mode and cancels any running member or search job before
        // tryStart is called.
        if (boolean) {
            keyword = null
            memberJob?.cancel()
        }
        if (state.tryStart(boolean) { memberJob?.cancel() }) {
            memberJob = viewModelScope.launch {
                val page = if (boolean) 1 else state.page + 1
                FamilyActions.fetchDetail(familyId, page)
                    ?.also { result ->
                        val users = result.users.map { UserInfo.parseFromMap(it) }
                        // mapNotNull drops any list entry whose uid has no matching user. fatime
                        // is taken as seconds and multiplied by 1000 for Date.
                        val list = result.list.mapNotNull { item ->
                            val user = users.firstOrNull { it.uid == item.uid }
                            user?.let { u ->
                                FamilyUserInManagement(
                                    FamilyPanel.MemberUiState(
                                        position = u.uid,
                                        name = u.nick ?: "",
                                        head = u.headImg ?: "",
                                        role = u.getFamilyRoleType(),
                                    ),
                                    joinDate = dateFormat.format(Date(u.fatime * 1000))
                                )
                            }
                        }
                        // Members are de-duplicated by position, which holds the uid.
                        state.results = if (!boolean) {
                            (state.results + list).distinctBy { it.user.position }
                        } else {
                            list
                        }
                        state.setLoadingMore(state.results.isEmpty())
                        state.setEnabled(result.pageInfo.finished != 1)
                        state.page = result.pageInfo.page
                    } ?: run { state.setLoadingFirst(state.results.isEmpty()) }
            }.apply {
                invokeOnCompletion {
                    if (memberJob === this || memberJob?.isActive != true) state.clearRefreshFlags() // 关闭刷新
                }
            }
        }
    }

    /**
     * 搜索成员
     */
    private fun loadMemberSearch(
        boolean: Boolean,
        query: String?
    ) {
        // On load-more, the stored keyword is used and the query argument is ignored. A null or
        // empty term returns without cancelling anything or touching the list, so searching for ""
        // leaves the current results in place.
        val searchKey = if (boolean) query else keyword
        if (searchKey.isNullOrEmpty())
            return
        if (boolean) {
            // The term is stored only after the empty check, so a later load-more keeps paging
            // this search.
            keyword = query
            memberJob?.cancel()
        }
        val state = familyState.searchState
        if (state.tryStart(boolean) { memberJob?.cancel() }) {
            memberJob = viewModelScope.launch {
                val page = if (boolean) 1 else state.page + 1
                FamilyActions.searchFamily(
                    familyId,
                    searchKey,
                    page
                )
                    ?.also { result ->
                        val list = result.users.map {
                            val info = UserInfo.parseFromMap(it)
                            FamilyUserInManagement(
                                FamilyPanel.MemberUiState(
                                    info.uid,
                                    info.headImg ?: "",
                                    info.nick ?: "",
                                    info.getFamilyRoleType()
                                ),
                                joinDate = dateFormat.format(Date(info.fatime * 1000))
                            )
                        }
                        state.results = if (!boolean) {
                            (state.results + list).distinctBy { it.user.position }
                        } else {
                            list
                        }
                        state.setLoadingMore(state.results.isEmpty())
                        state.setEnabled(result.pageInfo.finished != 1)
                        state.page = result.pageInfo.page
                    } ?: run { state.setLoadingFirst(state.results.isEmpty()) }
            }.apply {
                invokeOnCompletion {
                    if (memberJob === this || memberJob?.isActive != true) state.clearRefreshFlags() // 关闭刷新
                }
            }
        }
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        loadFamilies(false)
    }

    /**
     * 加载更多
     */
    fun loadMoreMembers() {
        // Picks the plain loader or the search loader to match the mode of the list now shown.
        if (keyword == null)
            loadMembers(false)
        else
            loadMemberSearch(false, null)
    }

    /**
     * 刷新
     */
    fun refreshFamilies() {
        loadFamilies(true)
    }

    /**
     * 刷新
     */
    fun refreshMembers() {
        loadMembers(true)
    }

    fun searchMembers(
        keyword: String
    ) {
        loadMemberSearch(true, keyword)
    }

    /**
     * Sends the flag for the user in the apply list: true accepts the applicant and false does
     * not.
     */
    fun updateAdminStatus(
        userId: Int,
        boolean: Boolean
    ) {
        viewModelScope.launch {
            // loading is cleared in invokeOnCompletion, so it resets on success, failure and
            // cancellation alike.
            familyState.loading = true
            FamilyActions.updateMemberFlag(
                familyId,
                userId,
                boolean
            )
                ?.takeIf { it }
                ?.apply {
                    // 修改本地的数据
                    val state = familyState.applyingState
                    val item = state.applyingUsers.firstOrNull { it.uid == userId }
                    // An accepted applicant who is in the local apply list is added to the end of
                    // the member list as RegularMember, with today's date as the join date.
                    if (boolean && item != null) { // 同意后加入成员列表
                        val selectedMemberState = familyState.searchState
                        selectedMemberState.results =
                            selectedMemberState.results + listOf(
                                FamilyUserInManagement(
                                    FamilyPanel.MemberUiState(
                                        userId,
                                        item.head,
                                        item.nick,
                                        FamilyPanel.Role.RegularMember
                                    ),
                                    joinDate = dateFormat.format(System.currentTimeMillis())
                                )
                            )
                    }
                    // The user is removed from the apply list whether accepted or not, and the
                    // empty flag is set again.
                    state.apply {
                        applyingUsers = applyingUsers.filter { applyUser ->
                            applyUser.uid != userId
                        }
                        setLoadingMore(applyingUsers.isEmpty())
                    }
                    // For example, a count of 0 becomes (0 - 1).coerceAtLeast(0) = 0, so the count
                    // never goes negative.
                    familyState.tabIndex =
                        (familyState.tabIndex - 1).coerceAtLeast(0) // 处理后从申请列表移除，并减少申请人数
                }
        }.invokeOnCompletion {
            familyState.loading = false
        }
    }

    /// 更新家族头像
    fun uploadAvatar(file: File) {
        // Uploads the file as the multipart part "familyAvatar"; the unwrapped reply becomes the
        // new cover.
        viewModelScope.launch {
            familyState.loading = true
            repository.changeFamilyCover(
                MultipartBody.Part.createFormData(
                    "familyAvatar", file.name,
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                ),
                familyId,
            ).unwrapData()
                ?.apply {
                    familyState.cover = this
                }
        }.invokeOnCompletion {
            familyState.loading = false
        }
    }

    fun updateDescription(desc: String) {
        viewModelScope.launch {
            familyState.loading = true
            repository.changeFamilyDesc(familyId, desc)
                .unwrapData()
                ?.takeIf { it }
                ?.apply {
                    // The new description is written locally only after the server confirms with
                    // true.
                    familyState.desc = desc
                }
        }.invokeOnCompletion {
            familyState.loading = false
        }

    }

    /// 更换群角色
    fun changeMemberRole(userId: Int, type: FamilyPanel.Role) {
        // 不能设置为族长
        if (type == FamilyPanel.Role.Patriarch)
            // Returns before any request, so loading is never set for a Patriarch request.
            return
        viewModelScope.launch {
            familyState.loading = true
            FamilyActions.updateMemberRole(
                familyId,
                userId,
                type
            ).takeIf { it == true }
                ?.apply {
                    // The role is changed in place on the matching member's MemberUiState; the
                    // results list itself is not reassigned, and a member not in the loaded
                    // results is skipped.
                    val memberProfile =
                        familyState.searchState.results.firstOrNull { it.user.position == userId }
                    memberProfile?.user?.role = type
                }
        }.invokeOnCompletion {
            familyState.loading = false
        }
    }

    fun removeMember(userId: Int) {
        viewModelScope.launch {
            familyState.loading = true
            FamilyActions.removeMember(
                familyId,
                userId,
            ).takeIf { it == true }
                ?.apply {
                    // 移除成功
                    val results =
                        familyState.searchState.results
                    // The filtered copy is assigned back, so the results list is replaced instead
                    // of changed in place; members not loaded are unaffected.
                    familyState.searchState.results =
                        results.filter { it.user.position != userId }
                }
        }.invokeOnCompletion {
            familyState.loading = false
        }
    }

    companion object


}
