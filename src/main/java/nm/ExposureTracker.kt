package nm

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Which rows of a legacy moment list have been on screen: [report]
 * adds the rows visible now, once the list has settled.
 */
class ExposureTracker(private val recyclerView: RecyclerView, owner: LifecycleOwner) {
    private val shown = LinkedHashSet<Int>()

    /** The adapter positions seen so far. */
    val exposedPositions: Set<Int> get() = shown

    fun report() {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        for (i in first..last) shown += i
    }
}
