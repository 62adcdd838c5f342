/*
 * Builds two preset room configurations, a general one and an anchor one, by starting from
 * LiveConfigModel's default and switching only the flags set here.
 */
package com.km.live.model

import com.km.core.model.room.LiveConfigModel

fun createConfigModel(): LiveConfigModel {
    return LiveConfigModel.createDefaultModel().apply {
        gift.isShowBottomGift = true
        screen.isShowRecommend = true
    }
}
/**
 * Anchor preset: camera and beauty controls shown; gifts, chat, messages and recommendations
 * hidden.
 */
fun createAnchorConfigModel(): LiveConfigModel {
    return LiveConfigModel.createDefaultModel().apply {
        gift.isShowBottomGift = false
        screen.isShowSwitchCamera = true
        screen.isShowBeauty = true
        screen.isShowBottomMsg = false
        screen.isShowChat = false
        screen.isShowRecommend = false
    }
}
