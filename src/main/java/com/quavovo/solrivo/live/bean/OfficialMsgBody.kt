/*
 * Immutable message body pairing a btime/etime span with an office_rid and type code.
 */
package com.quavovo.solrivo.live.bean

data class OfficialMsgBody(
        val btime: Long,
        val etime: Long,
        val office_rid: Int,
        val type: Int
)
