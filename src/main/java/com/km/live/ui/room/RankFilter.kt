/*
 * Reduces each pair of voice maps to the keys that are loud in either map, and hands that list to
 * PartyHostManager.
 */
package com.km.live.ui.room

import app.invite.PartyHostManager
import kotlinx.coroutines.flow.FlowCollector
import voice.channel.LiveMessage

internal object RankFilter : FlowCollector<Pair<Map<Int, LiveMessage>, Map<Int, LiveMessage>>> {
    private fun filterRankMaps(
        pair: Pair<Map<Int, LiveMessage>, Map<Int, LiveMessage>>,
    ) {
        val list = mutableListOf<Int>()
        // Keys whose level exceeds 10 in either map
        val micList = pair.first.filterValues { it.volume > 10 }.keys
        val voiceList = pair.second.filterValues { it.volume > 10 }.keys
        // Adding one set to another gives their union, so a key loud in both maps is listed once;
        // for example, {1, 5} and {5, 7} give [1, 5, 7].
        list.addAll(micList + voiceList)
        PartyHostManager.updateUidList(list)
    }

    override suspend fun emit(value: Pair<Map<Int, LiveMessage>, Map<Int, LiveMessage>>) =
        filterRankMaps(value)
}
