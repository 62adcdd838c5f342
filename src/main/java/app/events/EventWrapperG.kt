/*
 * Stores an event name string privately inside an Event implementation.
 */
package app.events

class EventWrapperG(event: String) : Event {
    private val eventName: String

    init {
        eventName = event
    }
}
