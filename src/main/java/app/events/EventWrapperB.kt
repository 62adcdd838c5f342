/*
 * Wraps an event name string as an Event, kept in a private field.
 */
package app.events

class EventWrapperB(event: String) : Event {
    private val eventName: String

    init {
        eventName = event
    }
}
