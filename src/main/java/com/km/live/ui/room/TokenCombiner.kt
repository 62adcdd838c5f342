/*
 * Joins the default and channel token results into a pair for TokenCollectJob's combine step.
 */
package com.km.live.ui.room

import com.km.core.room.model.LiveRoomTokenResult

internal class TokenCombiner {
    companion object {
        suspend fun combineTokens(c: LiveRoomTokenResult, d: LiveRoomTokenResult) =
            c to d
    }
}
