package com.km.core.model

import json.JsonName

/**
 * 选择图片-item的信息
 */
data class PhotoSelection(
    @JsonName("url")
    var url: String = "",
    //item的选中状态
    @JsonName("isSelected")
    var isSelected: Boolean = false,
    //item的VIP提示
    @JsonName("isVipTips")
    val isVipTips: Boolean = false,
    //是否是视频类型
    @JsonName("isVideo")
    val isVideo: Boolean = false,
    val index: Int
)
