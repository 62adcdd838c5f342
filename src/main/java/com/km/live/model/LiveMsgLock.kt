/*
 * Serializable record with one nullable Boolean isLock that defaults to false, not null.
 */
package com.km.live.model

import java.io.Serializable

data class LiveMsgLock(
    val isLock: Boolean? = false,
) : Serializable
