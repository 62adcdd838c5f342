package com.km.live.model

import com.km.core.model.room.LiveConfigModel

fun createConfigModel(): LiveConfigModel {
    return LiveConfigModel.createDefaultModel().apply {
        gift.showBottomGift = true
        screen.showRecommend = true
    }
}
/**
 * Anchor setup hides the gift bar, bottom messages, chat and recommendations, and shows camera
 * switch and beauty.
 */
fun createAnchorConfigModel(): LiveConfigModel {
    return LiveConfigModel.createDefaultModel().apply {
        gift.showBottomGift = false
        screen.showSwitchCamera = true
        screen.showBeauty = true
        screen.showBottomMsg = false
        screen.showChat = false
        screen.showRecommend = false
    }
}
