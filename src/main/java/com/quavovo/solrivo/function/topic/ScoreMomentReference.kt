/*
 * Wraps TopicDetailViewModel.scoreMoment as a five-argument function object that forwards type
 * index, id, score, content and the anonymity flag unchanged.
 */
package com.quavovo.solrivo.function.topic

import kotlin.jvm.functions.Function5

class ScoreMomentReference(
    private val receiver: TopicDetailViewModel,
) : Function5<Int, String, Int, String, Boolean, Unit> {
    override fun invoke(
        typeIndex: Int,
        id: String,
        score: Int,
        content: String,
        isAnonymous: Boolean
    ) {
        receiver.scoreMoment(typeIndex, id, score, content, isAnonymous)
    }
}
