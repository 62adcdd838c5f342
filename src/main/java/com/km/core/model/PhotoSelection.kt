package com.km.core.model

import com.google.gson.annotations.SerializedName

/**
 * 选择图片-item的信息
 */
data class PhotoSelection(
    @SerializedName("url")
    var url: String = "",
    //item的选中状态
    @SerializedName("isSelected")
    var isSelected: Boolean = false,
    //item的VIP提示
    @SerializedName("isVipTips")
    val isVipTips: Boolean = false,
    //是否是视频类型
    @SerializedName("isVideo")
    val isVideo: Boolean = false,
    val index: Int
)
