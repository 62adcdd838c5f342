/*
 * Holds three text-and-Int pairs for welcome, follow and gift replies; every field is nullable, so
 * readers must handle absent values.
 */
package com.quavovo.solrivo.live.bean

data class StageAssistInfo(
        //进场欢迎
        val welcome_join: String?,
        val on_welcome_join: Int?,
        //关注感谢
        val follow_thanks: String?,
        val on_follow_thanks: Int?,
        //礼物感谢
        val gift_thanks: String?,
        val on_gift_thanks: Int?
)
