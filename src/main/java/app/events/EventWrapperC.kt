/*
 * Holds an event name string privately as an Event implementation.
 */
package app.events

class EventWrapperC(event: String) : Event {
    private val eventName: String

    init {
        eventName = event
    }
}
