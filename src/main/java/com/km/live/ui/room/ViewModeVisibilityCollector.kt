/*
 * Applies the view-mode flag to the host fragment's views: in view mode, of the views set here,
 * only the exit control shows, while rank, wish, task and match bars, gift window, animation views
 * and the room's top, bubble, bottom and message views are hidden. Outside view mode that flips,
 * except that the recommend entry and guide also need their own checks to pass.
 */
package com.km.live.ui.room

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ViewModeVisibilityCollector(private val fragment: LiveHostFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(isViewMode: Boolean) {
        fragment.getBindingOf().exitScreen.visibility = if (isViewMode) View.VISIBLE else View.GONE
        fragment.getBindingOf().ivRoomRank.visibility = if (isViewMode) View.GONE else View.VISIBLE
        fragment.getBindingOf().composeWishGiftWindow.visibility = if (isViewMode) View.GONE else View.VISIBLE
        fragment.getBindingOf().composeViewTaskBar.visibility =
            if (isViewMode) View.GONE else View.VISIBLE
        fragment.getBindingOf().composeViewMatchBar.visibility =
            if (isViewMode) View.GONE else View.VISIBLE
        // The recommend entry needs both non-view mode and the config flag; a null liveConfig or
        // screen hides it.
        fragment.getBindingOf().ivMoreRecommend.visibility =
            if (!isViewMode && fragment.getLiveViewModelOf().liveConfig?.screen?.isShowRecommend() == true) View.VISIBLE else View.GONE
        // The guide shows only outside view mode and when shouldShowGuide returns true; with
        // isViewMode true, shouldShowGuide is not called.
        fragment.getBindingOf().tvGuide.visibility = if (!isViewMode &&
            fragment.getLiveViewModelOf().shouldShowGuide()
        ) View.VISIBLE else View.GONE
        fragment.getBindingOf().giftBayWindow.visibility =
            if (isViewMode) View.GONE else View.VISIBLE
        fragment.getBindingOf().svgaView.visibility = if (isViewMode) View.GONE else View.VISIBLE
        fragment.getBindingOf().vapView.visibility = if (isViewMode) View.GONE else View.VISIBLE
        fragment.getBindingOf().layoutRoom.topView.visibility =
            if (isViewMode) View.GONE else View.VISIBLE
        fragment.getBindingOf().layoutRoom.clickBubblebView.visibility =
            if (isViewMode) View.GONE else View.VISIBLE
        fragment.getBindingOf().layoutRoom.bottomView.visibility =
            if (isViewMode) View.GONE else View.VISIBLE
        fragment.getBindingOf().layoutRoom.msgView.visibility =
            if (isViewMode) View.GONE else View.VISIBLE
    }
}
