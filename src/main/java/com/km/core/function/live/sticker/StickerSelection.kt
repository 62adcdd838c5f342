/*
 * Process-wide holder for the applied sticker and the previewed one, both starting as
 * createDefault placeholders; setters store the given reference, so callers share that bean.
 */
package com.km.core.function.live.sticker

object StickerSelection {
    private var currentSticker = StickerBean.createDefault()
    private var previewSticker = StickerBean.createDefault()

    fun getCurrentSticker(): StickerBean = currentSticker

    fun getPreviewSticker(): StickerBean = previewSticker

    fun setCurrentSticker(sticker: StickerBean) {
        currentSticker = sticker
    }

    fun setPreviewSticker(sticker: StickerBean) {
        previewSticker = sticker
    }
}
