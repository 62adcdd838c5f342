/*
 * Wraps a given event name string as an Event, stored privately.
 */
package app.events

class EventWrapperD(event: String) : Event {
    private val eventName: String

    init {
        eventName = event
    }
}
