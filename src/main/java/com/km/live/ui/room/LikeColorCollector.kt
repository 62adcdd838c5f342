/*
 * Pushes every like color from the view model into the top view.
 */
package com.km.live.ui.room

internal suspend fun LiveHostFragment.collectLikeColor() {
    getLiveViewModelOf().likeColor().collect { color ->
        getBindingOf().panel.topView.setColorLike(color)
    }
}
