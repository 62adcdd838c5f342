/*
 * Starts a media channel relay for each token pair. It passes the default token and channel name
 * from the first result, the token and channel name from the second, and the session uid widened
 * to Long.
 */
package com.km.live.ui.room

import com.km.core.room.model.LiveRoomTokenResult
import kotlinx.coroutines.flow.FlowCollector
import session.UserSession
import servicehub.ServiceHolder

internal object TokenUpdater : FlowCollector<Pair<LiveRoomTokenResult, LiveRoomTokenResult>> {
    private fun updateChannelToken(
        pair: Pair<LiveRoomTokenResult, LiveRoomTokenResult>,
    ) = ServiceHolder.getService().startMediaChannelRelay(
        pair.first.def_channel_token,
        pair.second.token.orEmpty(),
        pair.first.channelName.orEmpty(),
        pair.second.channelName.orEmpty(),
        UserSession.getUid().toLong(),
    )

    override suspend fun emit(value: Pair<LiveRoomTokenResult, LiveRoomTokenResult>) =
        updateChannelToken(value)
}
