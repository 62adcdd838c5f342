/*
 * Carries the tokens, channel names and connection details a client needs to join a live room,
 * including PK peer and media channel data.
 */
package com.quavovo.solrivo.live.bean

data class LiveRoomStatus(
    val token: String,
    val anchor: Int,
    val channelName: String,
    val mode: Int?,
    val media_channel: String,
    val media_channel_url: String?,
    val mix_uids: Int,
    val pk_peer_channel: String,
    val pk_peer_token: String,
    val def_channel_token: String?,
    val media_sdk: String,
    val is_office: Boolean,
    val conn_uid: Int,
    val svr_info: SerInfo
){
    /**
     * Returns conn_uid when is_office is true, otherwise anchor.
     */
    fun getLivingUid() = if (is_office){
        conn_uid
    }else{
        anchor
    }
}
