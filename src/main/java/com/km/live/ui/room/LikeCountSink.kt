/*
 * Ends the like-count flow chain by writing each emitted count into the bottom like view's state.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 点赞数修改的flow chain结尾
 */
internal class LikeCountSink(private val fragment: LiveHostFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        setLikeCount(value)
    }

    private suspend fun setLikeCount(value: Int) {
        fragment.getBindingOf().panel.bottom.likeView.state.setCount(value)
    }
}
