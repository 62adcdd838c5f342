/*
 * Keeps a sticker panel's UI state in Compose snapshot state, so composables that read through a
 * getter recompose when the matching setter runs. A null selected index or current sticker means
 * nothing is chosen.
 */
package com.km.core.function.live.sticker

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.media.ui.VipStatus

class StickerState {
    /**
     * Returns the live list itself, so callers fill or change it in place and observers see that
     * directly.
     */
    fun getStickers(): SnapshotStateList<StickerBean> = stickerList

    fun getSelectedIndex(): Int? = selectedIndex.value

    fun setSelectedIndex(index: Int?) {
        selectedIndex.value = index 
    }

    fun isPanelOpen(): Boolean = panelOpen.value

    fun setPanelOpen(showPanel: Boolean) {
        panelOpen.value = showPanel 
    }

    fun getCurrentSticker(): StickerBean? = currentSticker.value

    fun setCurrentSticker(sticker: StickerBean?) {
        currentSticker.value = sticker 
    }

    fun getDraftSticker(): StickerBean = draftSticker.value

    fun setDraftSticker(sticker: StickerBean) {
        draftSticker.value = sticker 
    }

    fun getPendingJob(): VipStatus? = pendingJob.value

    fun setPendingJob(job: VipStatus?) {
        pendingJob.value = job 
    }

    private val stickerList = mutableStateListOf<StickerBean>()
    private val currentSticker = mutableStateOf<StickerBean?>(null)
    /**
     * Starts as a bare bean with every field at its default, not the -1 placeholder, and therefore
     * selected.
     */
    private val draftSticker = mutableStateOf(StickerBean())
    private val panelOpen = mutableStateOf(false)
    private val selectedIndex = mutableStateOf<Int?>(null)
    private val pendingJob = mutableStateOf<VipStatus?>(null)
}
