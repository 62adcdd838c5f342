/*
 * Serializable event carrying only a user card's non-null uid.
 */
package com.km.live.model

import java.io.Serializable

data class LiveUserCardEvent(
        val uid :Int
):Serializable
