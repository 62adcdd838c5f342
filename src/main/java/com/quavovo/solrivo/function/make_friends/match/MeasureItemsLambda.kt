package com.quavovo.solrivo.function.make_friends.match

import g4.z_2
import i3.h0_2
import i3.y0_2

class MeasureItemsLambda(
    private val layoutSet: z_2,
    private val items: List<h0_2>
) : (y0_2.a_2) -> Unit {
    /**
     * Invoked later with the builder; the items captured at measure time are handed to layoutSet.h
     * unchanged.
     */
    override fun invoke(builder: y0_2.a_2) {
        applyItem(builder)
    }

    private fun applyItem(builder: y0_2.a_2) {
        layoutSet.h(
            builder,
            items
        )
    }
}
