package com.km.live.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * 直播间 pk 设置信息
 */
data class PkSettingInfo(
    @SerializedName("disabled_pk_invite") // pk 权限
    var disabled_pk_invite: Int? = null,
) : Serializable
