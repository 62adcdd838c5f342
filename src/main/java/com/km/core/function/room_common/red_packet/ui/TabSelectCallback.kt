/*
 * Maps a tab index to a record type, with 0 becoming SEND and any other index RECEIVE, then
 * reports it.
 */
package com.km.core.function.room_common.red_packet.ui

import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel.RecordType

/**
 * Tab选择回调
 */
suspend fun tabSelectCallback(
    onSelect: (RecordType) -> Unit,
    tabIndex: Int
) {
    val type = if (tabIndex == 0) RecordType.SEND else RecordType.RECEIVE
    onSelect(type)
}
