package com.km.tim.model

/**
 * Every field defaults to null, so an empty instance is valid.
 */
data class ChatSettingResult(
    val uid: Int? = null,//用户uid
    val remark: String? = null,//备注
    val nick: String? = null,//用户昵称
    val headImg: String? = null,//用户头像
    val distance: Long? = null,//距离
)
