/*
 * Sends a "bullet_notice" tracking event through SensorsTracker, carrying the notice type and the
 * action's code.
 */
package app.barrage2

import app.report.ExposureAction
import app.report.SensorsTracker

object BulletNoticeReporter {

    fun reportBulletNotice(
        type: Int,
        op: ExposureAction,
    ) {
        SensorsTracker.trackEvent(
            "bullet_notice",
            mapOf(
                "bulletNoticeType" to type,
                "eventAction" to op.code,
            )
        )

    }

}
