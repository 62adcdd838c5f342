/*
 * Keeps an in-memory copy of the SMS country list fetched through UserApi. refresh launches
 * fetchItems on a private scope, and callers can also await fetchItems directly. On success the
 * list's contents are replaced, and on failure they stay unchanged. items_ro exposes the live list
 * itself, not a snapshot.
 */
package app.room.list

import app.net.api.ApiResponse
import app.photos.UserApi
import app.photos.UserApi.SmsCountry
import app.photos.UserApi.SmsCountryResult
import app.resultext.isSuccess
import call.result.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

object RoomListCache {
    private val da = UserApi.getInstance()
    /**
     * SupervisorJob keeps one failed refresh from cancelling later ones; with no dispatcher given,
     * launches run on Dispatchers.Default.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob()
    )
    private val items = CopyOnWriteArrayList<SmsCountry>()

    val items_ro: List<SmsCountry>
        get() = items

    fun refresh() {
        scope.launch {
            fetchItems()
        }
    }

    suspend fun fetchItems(): Result2<ApiResponse<SmsCountryResult>> {
        val result = da.getSmsCountry()
        if (result.isSuccess()) {
            val data = (((result as Result2.Success).body) as ApiResponse<SmsCountryResult>).data?.countries
            // The lock makes clear-then-add one step against concurrent fetchItems calls, but
            // readers take no lock and may see the list empty mid-swap.
            synchronized(items) {
                items.clear()
                // A success with null data or countries still clears, leaving the cache empty.
                if (data != null) {
                    items.addAll(data)
                }
            }
        }
        return result
    }
}
