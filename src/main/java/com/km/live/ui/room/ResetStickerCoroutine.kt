/*
 * Registers this tool with StickerToolStore, waits five seconds, then registers a new FUTool
 * carrying the currently selected sticker's source image.
 */
package com.km.live.ui.room

import com.km.core.function.live.sticker.StickerSelection
import com.km.core.function.live.sticker.StickerToolStore
import com.km.core.model.FUTool
import kotlinx.coroutines.delay

suspend fun FUTool.resetSticker() {
    StickerToolStore.addTool(this)
    delay(5000L)
    val tool = FUTool().apply { source_img = StickerSelection.currentSticker.sourceImage() }
    StickerToolStore.addTool(tool)
}
