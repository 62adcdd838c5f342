/*
 * Limits calls to the profile API's active-time refresh to at most one per configured interval,
 * tracking the last refresh time in this object.
 */
package app.util

import app.ab.ConfigureService
import app.ab.GlobalConfigHelper
import app.evaluation.ProfileApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object RefreshThrottle {
    private var lastRefreshMillis = 0L
    val scope = MainScope()

    fun launchRefresh() {
        scope.launch {
            val cfg =
                GlobalConfigHelper.getConfigFlow().value
            val frequency = cfg.activeTimeFreq
            val currentTime = System.currentTimeMillis()
            AppLogger.logDebug("refresh", "activeTimeFreq:$frequency")
            // Refresh at most once per activeTimeFreq seconds
            if (currentTime - lastRefreshMillis >= frequency * 1000) {
                // The time is recorded before the API call, so a failed refresh still counts
                // toward the interval.
                lastRefreshMillis = currentTime
                ProfileApi.api.refreshActiveTime()
            }
        }
    }
}
