package lifecycle2

import androidx.lifecycle.LifecycleOwner

/**
 * Like [bindEventList], for handlers that take the event as [EventBus.EventMessage]: an event
 * posted as another kind is handed over as a message copy with the same code and payload.
 */
fun EventBus.observeEvents(
    lifecycleOwner: LifecycleOwner,
    eventList: IntArray,
    handler: (EventBus.EventMessage) -> Unit,
) {
    bindEventList(lifecycleOwner, eventList) { event -> handler(event.asMessage()) }
}

internal fun EventBus.BusEvent.asMessage(): EventBus.EventMessage {
    if (this is EventBus.EventMessage) return this
    val copy = EventBus.EventMessage(code)
    copy.data = data
    copy.extra = extra
    copy.obj = obj
    copy.payload = payload
    copy.message = message
    copy.content = content
    copy.value = value
    copy.tool = tool
    copy.result = result
    copy.arg1 = arg1
    copy.arg2 = arg2
    copy.flag = flag
    copy.sticky = sticky
    return copy
}

/** Binds a listener of [codes] on [bus] to the lifecycle of [owner] (subscribed from onCreate to onDestroy). */
object LifecycleEventBinder {
    fun bindEventList(
        bus: EventBus,
        owner: LifecycleOwner,
        codes: IntArray,
        listener: EventBus.EventListener,
    ) {
        bus.bindEventList(owner, codes, listener)
    }
}
