package lm

import com.quavovo.solrivo.circle.model.MomentSimple

/** A legacy moment list told about moments changed elsewhere (see [MomentEventDispatcher]). */
interface RefreshAware {
    /** The moment [momentId] changed: [otherMoment] holds its new counts. */
    fun updateMoment(momentId: Int, otherMoment: MomentSimple) {}

    /** The moment [momentId] was deleted. */
    fun onItemsUpdated(momentId: Int) {}

    fun onRefresh() {}

    fun onPageSelected(position: Int) {}
}
