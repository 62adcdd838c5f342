/*
 * Immutable holder for an anchor's avatar, nickname, description, rid and btime/etime pair.
 */
package com.quavovo.solrivo.live.bean

data class OfficialAnchor(
        val avatar: String,
        val btime: Long,
        val desc: String,
        val etime: Long,
        val nick: String,
        val rid: Int
)
