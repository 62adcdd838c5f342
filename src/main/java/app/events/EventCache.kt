/*
 * Stores events under sequential string ids in a BoundedCache of capacity 30. The cache's removal
 * callback copies each removed entry into weakEvents, a WeakHashMap keyed by the same id.
 */
package app.events

import cache.BoundedCache
import java.util.WeakHashMap

object EventCache  {
    val weakEvents = WeakHashMap<String, Event>()
    private  var nextId : Long = 0
    private var capacity = 30
    private val cache = BoundedCache<String, Event>(capacity).apply {
        setOnEntryRemoved(WeakEvictionListener.instance)
    }

    /**
     * Synchronized so concurrent callers never take the same id from nextId++.
     */
    @Synchronized
    fun cacheEvent(event: Event): Event? = cache.put((nextId++).toString(), event)

    /**
     * Moves entries removed from the bounded cache into the weak map.
     */
    private class WeakEvictionListener private constructor() : Function3<String, Event, Event?, Unit> {
        override fun invoke(p1: String, p2: Event, p3: Event?) {
            weakEvents[p1] = p2
        }
        companion object {
            val instance: WeakEvictionListener = WeakEvictionListener()
        }
    }
}
