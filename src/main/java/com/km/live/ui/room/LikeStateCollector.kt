/*
 * Mirrors each emitted like state onto the bottom like view.
 */
package com.km.live.ui.room

internal suspend fun LiveHostFragment.collectLikeState() {
    getLiveViewModelOf().likeState().collect { state ->
        getBindingOf().panel.bottom.likeView.state.setState(state)
    }
}
