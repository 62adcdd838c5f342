/*
 * Changes users' roles, lists users by role and serves a paged search of friends. loadPage and
 * loadList run their calls on the IO dispatcher inside viewModelScope and invoke their optional
 * callbacks on Main, so callbacks are not run once the scope is cancelled. pagingData builds a
 * Pager whose sources read query at each load, so a new query takes effect on the next load or
 * refresh.
 */
package app.meldemex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.liveroom2.RoomService
import app.resultext.isSuccess
import session.UserSession
import call.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import order.UserProfile

/**
 * 修改个人角色
 */
class MeldeMexViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Internal so MeldeMexPagingSource can call it; the instance is fetched on first use.
     */
    internal val repository: RoomService by lazy { RoomService.getApi() }
    /**
     * Sent as the nick filter by each page load of the paging source.
     */
    var query: String = ""

    //修改用户角色
    fun loadPage(kind: Int, id: Int, onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The caller's uid goes as rid and the target user as toUid, with kind as the new
            // role.
            val r = repository.changeUserRole(
                rid = UserSession.getUid(),
                role = kind,
                toUid = id
            )
            if (r.isSuccess) {
                withContext(Dispatchers.Main) { onSuccess?.invoke() }
            } else {
                withContext(Dispatchers.Main) { onFailure?.invoke() }
            }
        }
    }

    /**
     * 获取角色用户编号
     * @param roomId Int
     * @param roleId Int
     * @param onSuccess Function1<List<UserProfile>, Unit>
     * @param onFailure Function0<Unit>
     */
    fun loadList(
        roomId: Int,
        roleId: Int,
        onSuccess: ((List<UserProfile>) -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val r = repository.getRoleUserList(
                rid = roomId,
                role = roleId,
            )
            if (r.isSuccess) {
                withContext(Dispatchers.Main) {
                    // Null list data is passed on as an empty list, so onSuccess always receives a
                    // list.
                    onSuccess?.invoke((r as Result2.Success).body.data ?: ArrayList())
                }
            } else {
                withContext(Dispatchers.Main) {
                    onFailure?.invoke()
                }
            }
        }
    }

    /**
     * pageSize 20 matches the source's 20-item end check, and each refresh gets a new source from
     * the factory.
     */
    fun pagingData(): Flow<PagingData<UserProfile>> =
        Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 1, enablePlaceholders = false),
            initialKey = 1,
            pagingSourceFactory = { MeldeMexPagingSource(this) }
        ).flow
}
