package lm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quavovo.solrivo.circle.model.MomentSimple

/** Tells the legacy moment lists that are on screen about a moment changed or deleted elsewhere. */
object MomentEventDispatcher {
    private val listeners = LinkedHashSet<RefreshAware>()

    /** [listener] hears the changes until [owner] is destroyed. */
    @JvmStatic
    fun register(owner: LifecycleOwner, listener: RefreshAware) {
        listeners += listener
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners -= listener
            }
        })
    }

    @JvmStatic
    fun momentUpdated(snippet: MomentSimple) = listeners.toList().forEach { it.updateMoment(snippet.usid, snippet) }

    @JvmStatic
    fun momentDeleted(momentId: Int) = listeners.toList().forEach { it.onItemsUpdated(momentId) }
}
