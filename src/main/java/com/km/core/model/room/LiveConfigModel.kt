/*
 * Holds the serializable display settings for a live room in four sections: screen, gift, banner
 * and model. The outer object creates each section with its defaults when it is built, and callers
 * change the var flags afterwards.
 */
package com.km.core.model.room

import java.io.Serializable

class LiveConfigModel : Serializable {

    val screen: Screen = Screen()

    val gift: Gift = Gift()

    val banner: Banner = Banner()

    val model: Model = Model()


    /**
     * Inner classes keep a reference to their outer LiveConfigModel, so serializing a section also
     * serializes the whole config.
     */
    inner class Screen : Serializable {
        /**
         * 是否显示美颜
         */
        var isShowBeauty = false

        /**
         * 是否在底部显示消息
         */
        var isShowBottomMsg = false

        /**
         * 是否显示推荐
         */
        var isShowRecommend = false

        /**
         * 是否显示切换 相机
         */
        var isShowSwitchCamera = false

        /**
         * 是否显示聊天
         */
        var isShowChat = true

        var ratio = 0
    }

    inner class Gift : Serializable {
        /**
         * 是否显示 底部礼物tag
         */
        var isShowBottomGift = true
    }

    inner class Banner : Serializable

    inner class Model : Serializable {
        var groupId = ""
    }


    companion object {
        /**
         * Returns a new instance each time, with every default applied, so callers never share
         * state.
         */
        fun createDefaultModel(): LiveConfigModel {
            return LiveConfigModel()
        }
    }
}
