package yh

import app.report.SensorsTracker

/** Named events of the legacy screens with their properties, sent through [SensorsTracker]. */
object AnalyticsTracker {
    @JvmStatic
    fun track(event: String, properties: Map<String, Any>) = SensorsTracker.trackEvent(event, properties)
}
