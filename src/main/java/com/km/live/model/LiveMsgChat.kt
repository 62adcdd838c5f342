/*
 * Serializable record pairing an optional text with two optional user entries, from and to.
 */
package com.km.live.model

import java.io.Serializable

data class LiveMsgChat(
    var from: LiveUserInfo? = null,
    var to: LiveUserInfo? = null,
    var msg: String? = null,
) : Serializable
