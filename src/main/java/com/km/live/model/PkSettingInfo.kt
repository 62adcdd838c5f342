package com.km.live.model

import java.io.Serializable

import kf.c_2

/**
 * 直播间 pk 设置信息
 */
data class PkSettingInfo(
    @c_2("disabled_pk_invite") // pk 权限
    var disabled_pk_invite: Int? = null,
) : Serializable
