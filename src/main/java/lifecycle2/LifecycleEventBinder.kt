/*
 * Ties an event subscription to a lifecycle: the subscriber is registered for the given event ids
 * on create.
 */
package lifecycle2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun EventBus.bindEventList(lifecycleOwner: LifecycleOwner, eventList:IntArray, subscriber: EventBus.EventListener) {
    lifecycleOwner.lifecycle.addObserver(object :DefaultLifecycleObserver {
        override fun onCreate(owner:LifecycleOwner) {
            register(subscriber, *eventList)
        }
        // Unregistering on destroy keeps the bus from holding the ended owner's listener.
        override fun onDestroy(owner:LifecycleOwner) {
            unregister(subscriber)
        }
    })
}
