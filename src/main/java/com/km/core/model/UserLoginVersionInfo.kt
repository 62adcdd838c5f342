package com.km.core.model

import java.io.Serializable
import kf.c_2

/**
 * Both fields lack defaults, so every instance must supply platform and app_version.
 */
data class UserLoginVersionInfo(

    @c_2("platform")
    val platform: String,

    @c_2("app_version")
    val app_version: String,
):Serializable
