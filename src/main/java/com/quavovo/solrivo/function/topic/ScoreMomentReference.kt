package com.quavovo.solrivo.function.topic

import kotlin.jvm.functions.Function5

/**
 * Adapts onScoreMoment to a five-argument function type. The arguments are passed on unchanged and
 * in order.
 */
class ScoreMomentReference(
    private val receiver: TopicDetailViewModel,
) : Function5<Int, String, Int, String, Boolean, Unit> {
    override fun invoke(
        p1: Int,
        p2: String,
        p3: Int,
        p4: String,
        p5: Boolean
    ) {
        receiver.scoreMoment(p1, p2, p3, p4, p5)
    }
}
