/*
 * Callback contract for events on this page, covering actions, filters, list changes, paging,
 * refresh, selection, and clicks on moments, users and banners. Each method has an empty default
 * body, so an implementer overrides only the events it cares about, and calls to the others do
 * nothing.
 */
package com.quavovo.solrivo.function.user_page

import app.exitdialog.FamilyPanel
import app.moment.CommentItem
import app.moment.MomentItemState
import app.moment.MomentUser
import app.photo.api.PhotoApi
import moment.PostAction

interface TopicActionListener {

    fun onActionSelected(bean: PhotoApi.PhotoBean){}
    fun onFilterChanged(tag: FamilyPanel.FamilyTagUiState?){}

    fun onTypeSelected(type: PostAction){}

    fun onStateChanged(state: Int) {}

    fun onItemInserted(index: Int) {
    }

    fun onItemRemoved(index: Int) {
    }

    fun onCountChanged(count: Int) {
    }

    fun onRetry() {

    }
    fun onDismiss() {

    }

    fun onVisibilityChanged(visible: Boolean) {

    }

    /**
     * Carries both the index and its new selected flag, so one callback covers selecting and
     * deselecting.
     */
    fun onSelectionChanged(index: Int, selected: Boolean) {

    }

    fun onStart() {

    }
    fun onComplete() {

    }
    fun onClose() {

    }

    fun onRefresh() {

    }
    fun onLoadMore() {

    }

    fun onLiked(index: Int) {

    }

    fun onDeleted(index: Int) {

    }

    fun onMomentUserClicked(
        moment: MomentItemState,
        momentUser: MomentUser
    ){}

    fun onRefreshingChanged(refreshing: Boolean) {

    }

    fun onBannerClicked(item: CommentItem) {

    }

    fun onTabSelected(position: Int) {

    }

    fun onMomentClicked(item: MomentItemState, position: Int) {

    }

    /**
     * Only the position before the change is passed in.
     */
    fun onPageChanged(oldPosition: Int) {

    }

    fun onPositionChanged(position: Int) {

    }

    fun onReset() {

    }
}
