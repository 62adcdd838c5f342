package com.km.core.model

/**
 *  精简版用户信息
 */
data class LiteUserInfo(
    val uid: Int,
    val pendant: String,
    val remark: String?,
    val settings: Int?,
    val relationLevel: Int?,
    val relation: Int?,
    val relationUid: Int?,
    val timestamp: Long = System.currentTimeMillis()
)
