package yh

import app.report.SensorsTracker

/** Numbered click and page events of the legacy screens, sent through [SensorsTracker]. */
object Analytics {
    @JvmStatic
    fun report(eventId: Int) = SensorsTracker.trackEvent(eventId.toString(), emptyMap())
}
