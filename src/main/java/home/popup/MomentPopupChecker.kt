/*
 * Limits the home moment popup check to two server requests a day, using a daily counter and a
 * last-check timestamp kept in a preferences data store. checkHomeMomentPopup updates both values
 * before calling the API. It returns the response data paired with the counter, or null when the
 * limit is reached, the call fails or the response has no data.
 */
package home.popup

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import app.evaluation.HomeMomentApi
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.util.TimeFormatter
import call.result.Result2
import datastore.getUserDrivenDataStores
import datastore.key
import datastore.readKeyOrNull
import datastore.withDataStore
import kotlinx.coroutines.flow.first

class MomentPopupChecker(context: Context, private val service: HomeMomentApi) {
    private val dataStore = getUserDrivenDataStores(context)

    suspend fun checkHomeMomentPopup(): CheckHomeMomentPopupResultWithCheckTime? {
        // The daily counter restarts when the last check was not today
        val lastTime = dataStore.readKeyOrNull(LAST_MAKE_FRIEND_GUIDE_KEY) ?: 0L
        if (!TimeFormatter.isSameDay(lastTime)) {
            dataStore.withDataStore { it[TODAY_CHECK_TIME_KEY] = 1 }
        } else {
            // Reaching this point means there was already a check today, so the stored count is 1
            // or 2. With MAX_CHECK_COUNT at 2, a third call today returns null before any request
            // is made.
            val todayCheckCount = dataStore.key(TODAY_CHECK_TIME_KEY).first() ?: 0
            if (todayCheckCount >= MAX_CHECK_COUNT) {
                return null
            }

            dataStore.withDataStore { it[TODAY_CHECK_TIME_KEY] = todayCheckCount + 1 }
        }

        // The timestamp and the counter are written before the request, so a failed or empty
        // response still uses up one of the day's checks.
        dataStore.withDataStore {
            it[LAST_MAKE_FRIEND_GUIDE_KEY] = System.currentTimeMillis()
        }

        val result = service.checkHomeMomentPopup()
        if (!result.isSuccess()) {
            return null
        }

        val resultBean = result.getOrNull()?.data ?: return null
        // This reads back the count written above: 1 on the day's first check and 2 on the second.
        // The fallback of 1 applies only when the key is absent.
        val checkTime = dataStore.readKeyOrNull(TODAY_CHECK_TIME_KEY) ?: 1
        return CheckHomeMomentPopupResultWithCheckTime(resultBean = resultBean, checkTime = checkTime)
    }

    data class CheckHomeMomentPopupResultWithCheckTime(
        val resultBean: HomeMomentApi.CheckHomeMomentPopupResultBean,
        val checkTime: Int
    )

    companion object {
        private val LAST_MAKE_FRIEND_GUIDE_KEY = longPreferencesKey("lastCheckMakeFriendGuideTime")
        private val LAST_DISCOVER_GUIDE_KEY = longPreferencesKey("lastCheckDiscoverGuideTime")
        private val TODAY_CHECK_TIME_KEY = intPreferencesKey("todayCheckTimeKey")

        private const val MAX_CHECK_COUNT = 2
    }
}
