/*
 * Suspend lambda that ignores its CoroutineScope and logs one live_connetion_guide tracking event
 * whose eventAction is the SHOW exposure code.
 */
package app.live.ui2

import app.report.ExposureAction
import app.report.SensorsTracker
import kotlinx.coroutines.CoroutineScope

internal class GuideEventSuspendLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SensorsTracker.trackEventPairs(
            "live_connetion_guide",
            "eventAction" to ExposureAction.SHOW.code,
        )
    }
}
