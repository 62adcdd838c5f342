/*
 * Holds two in-memory lists loaded from UserApi, groups and entries, as Compose state lists so
 * that UI reading them updates when they change. Each refresh suspends on its API call. On success
 * it replaces the whole list with the returned data, or with nothing when that data is null, and
 * returns true. On failure it passes the failure to showError and returns false. The launch
 * variants start the same refresh on a main-thread scope and discard its result.
 */
package app.photos

import androidx.compose.runtime.mutableStateListOf
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ItemCache {

    private val scope = MainScope()
    private val api = UserApi.getApi()

    private val groupCache = mutableStateListOf<UserApi.ProfileSession>()
    private val entryCache = mutableStateListOf<UserApi.HometownCountry>()

    /**
     * Read-only views of the same state lists, so callers see every refresh but can change the
     * contents only through this object.
     */
    val groups: List<UserApi.ProfileSession> = groupCache
    val entries: List<UserApi.HometownCountry> = entryCache

    fun clearCaches() {
        groupCache.clear()
        entryCache.clear()
    }

    /**
     * Returns the options of the first group whose ssid matches. The result is empty when no group
     * matches, for example before the first refresh, or when that group's list is null.
     */
    fun getItemsForGroup(ssid: Int): List<UserApi.ProfileSessionOption> =
        groups.firstOrNull { it.ssid == ssid }?.list ?: emptyList()

    suspend fun refreshGroups(): Boolean {
        val result = api.getProfileSession()
        return if (result.isSuccess()) {
            val data = (result as Result2.Success).body.data
            // Replaces the list, so a second refresh does not repeat its groups. Null data still
            // counts as success.
            groupCache.clear()
            groupCache.addAll(data.orEmpty())
            true
        } else {
            showError(result as Result2.Failure)
            false
        }
    }

    fun launchGroupRefresh() {
        scope.launch { refreshGroups() }
    }

    suspend fun refreshEntries(): Boolean {
        val result = api.getHometownList()
        return if (result.isSuccess()) {
            val data = (result as Result2.Success).body.data
            entryCache.clear()
            entryCache.addAll(data.orEmpty())
            true
        } else {
            showError(result as Result2.Failure)
            false
        }
    }

    fun launchEntryRefresh() {
        scope.launch { refreshEntries() }
    }
}
