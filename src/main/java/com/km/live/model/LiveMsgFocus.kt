/*
 * Serializable record holding an optional user and a nullable Int named isFocus.
 */
package com.km.live.model

import java.io.Serializable

data class LiveMsgFocus(
    val from: LiveUserInfo? = null,
    val isFocus: Int? = null,
) : Serializable
