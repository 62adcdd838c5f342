/*
 * Puts a sticker on trial: sets it as the current tool and records the try under the tool id as
 * text, then after one minute shows a trial-ended toast and switches back to the preview sticker.
 */
package com.km.live.ui.room

import com.km.core.function.live.sticker.StickerSelection
import com.km.core.model.FUTool
import com.km.live.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.showAppToastRes

/**
 * StickerTryCollector —— 试用贴纸 operator。
 */
internal class StickerTryCollector(
    private val viewModel: LiveRoomViewModel,
) : FlowCollector<FUTool> {

    override suspend fun emit(value: FUTool) {
        trySticker(value)
    }

    private suspend fun trySticker(tool: FUTool) {
        viewModel.beautyEffect.setCurrentTool(tool)
        LiveRoomViewModel.recordStickerTry(viewModel, tool.id.toString())
        // This wait suspends emit, so the next tool from upstream waits until the trial ends;
        // cancellation here skips the toast and the restore.
        delay(60000L)
        showAppToastRes(R.string.sticker_try_end)
        viewModel.beautyEffect.setCurrentTool(StickerSelection.previewSticker.toFUTool())
        StickerSelection.setCurrentSticker(StickerSelection.previewSticker)
    }
}
