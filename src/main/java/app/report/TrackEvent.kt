package app.report

/** Reports an analytics event with its properties (see [SensorsTracker.trackEventPairs]). */
fun trackEvent(eventId: String, vararg properties: Pair<String, Any>) {
    SensorsTracker.trackEvent(eventId, properties.toMap())
}
