/*
 * Applies each received FUTool as the beauty effect's current tool right away, with no timed
 * restore afterwards.
 */
package com.km.live.ui.room

import com.km.core.model.FUTool
import kotlinx.coroutines.flow.FlowCollector

/**
 * StickerToolCollector —— 应用 FUTool 贴纸 operator。
 */
internal class StickerToolCollector(
    private val viewModel: LiveRoomViewModel,
) : FlowCollector<FUTool> {

    override suspend fun emit(value: FUTool) {
        applySticker(value)
    }

    private suspend fun applySticker(tool: FUTool) {
        viewModel.beautyEffect.setCurrentTool(tool)
    }
}
