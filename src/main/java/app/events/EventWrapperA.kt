/*
 * Wraps an event name string as an Event, holding it privately.
 */
package app.events

class EventWrapperA(event: String) : Event {
    private val eventName: String

    init {
        eventName = event
    }
}
