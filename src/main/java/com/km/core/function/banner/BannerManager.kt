/*
 * Loads banner and popup lists from BannerService and picks which banner to show. Picking depends
 * on per-key last-shown timestamps kept in a user DataStore. The service and DataStore flow are
 * created lazily on first use. Each fetch unwraps a successful response to body.data?.list and
 * yields null otherwise. The showFirst extensions invoke the callback for at most one item, or
 * none for an empty list. saveLastShownTime writes the value they read, so callers must save under
 * the same key format each extension reads: the image alone, or image_pos.
 */
package com.km.core.function.banner

import app.context.AppContextHolder
import app.net.api.ApiResponse
import app.resultext.isSuccess
import app.util.ResourceDownloader
import app.util.TimeFormatter
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import call.result.Result2
import datastore.getUserDrivenDataStores
import datastore.readKeyOrNull
import datastore.withDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

object BannerManager {

    private val serviceLazy = lazy { BannerService.service }

    private val service: BannerService
        get() = serviceLazy.value

    private val cacheLazy = lazy {
        // Built from the application context the first time a timestamp is read or written.
        AppContextHolder.getContext().getUserDrivenDataStores()
    }

    private val cache: Flow<DataStore<Preferences>>
        get() = cacheLazy.value

    suspend fun fetchBannerListWithTimeout(type: Int): List<BannerService.BannerBean>? {
        // If the request takes longer than 3000 ms, withTimeout cancels it and throws
        // TimeoutCancellationException to the caller instead of returning null.
        return withTimeout(3000L) {
            val result = service.fetchBannerList(type)
            var list: List<BannerService.BannerBean>? = null
            if (result.isSuccess()) {
                // The cast depends on isSuccess holding only for Result2.Success; a missing data
                // object also yields null.
                list = (result as Result2.Success<ApiResponse<BannerService.BannerResult>>).body.data?.list
            }
            list
        }
    }

    /**
     * Same unwrapping as fetchBannerList, against the popup endpoint and with no timeout.
     */
    suspend fun fetchPopupList(pos: Int): List<BannerService.BannerBean>? {
        val result = service.fetchPopupList(pos)
        var list: List<BannerService.BannerBean>? = null
        if (result.isSuccess()) {
            list = (result as Result2.Success<ApiResponse<BannerService.BannerResult>>).body.data?.list
        }
        return list
    }

    suspend fun fetchBannerList(type: Int): List<BannerService.BannerBean>? {
        val result = service.fetchBannerList(type)
        var list: List<BannerService.BannerBean>? = null
        if (result.isSuccess()) {
            list = (result as Result2.Success<ApiResponse<BannerService.BannerResult>>).body.data?.list
        }
        return list
    }

    // Hands the first banner that may be shown now and whose image is available locally to the callback.
    fun List<BannerService.BannerBean>.showFirstAlwaysOrUnseen(bannerCallback: (BannerService.BannerBean) -> Unit) {
        for (bean in this) {
            // This version compares showType and keys timestamps by image only. Every mode other
            // than SHOW_ALWAYS gets the same-day check, and a banner qualifies only once its image
            // has a local downloaded path.
            if (bean.showType == BannerService.ShowMode.SHOW_ALWAYS.value) {
                val path = ResourceDownloader.getInstance().getLocalPath(bean.image)
                if (path != null) {
                    bannerCallback.invoke(bean)
                    return
                }
            } else {
                // A key never saved reads as 0L.
                val date = readLastShownTime(bean.image)
                if (!TimeFormatter.isSameDay(date)) {
                    val path = ResourceDownloader.getInstance().getLocalPath(bean.image)
                    if (path != null) {
                        bannerCallback.invoke(bean)
                        return
                    }
                }
            }
        }
    }

    // Hands the first banner that may be shown now to the callback.
    fun List<BannerService.BannerBean>.showFirstEligible(bannerCallback: (BannerService.BannerBean) -> Unit) {
        for (bean in this) {
            // This version compares freqType and does not require a downloaded image.
            if (bean.freqType == BannerService.ShowMode.SHOW_ALWAYS.value) {
                bannerCallback.invoke(bean)
                return
            } else {
                // Example: image "a.png" with pos 3 is keyed "a.png_3", so the same image at
                // different positions is tracked separately.
                val date = readLastShownTime(bean.image + "_" + bean.pos)
                if (!TimeFormatter.isSameDay(date)) {
                    bannerCallback.invoke(bean)
                    return
                }
            }
        }
    }

    /**
     * runBlocking blocks the calling thread until the DataStore read finishes; both extensions
     * call it once per non-always item.
     */
    private fun readLastShownTime(key: String): Long = runBlocking {
        cache.readKeyOrNull(longPreferencesKey(key)) ?: 0L
    }

    suspend fun saveLastShownTime(key: String) {
        cache.withDataStore {
            // Stores the current epoch milliseconds under the given key, overwriting any earlier
            // value.
            it[longPreferencesKey(key)] = System.currentTimeMillis()
        }
    }
}
