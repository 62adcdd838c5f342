/*
 * Holds three integer live statistics: gifts sent, gifts received and shells received.
 */
package com.quavovo.solrivo.live.bean

data class LiveUserInfoExt(
    val live_send_gift : Int,
    val live_recv_gift : Int,
    val live_recv_shell : Int,
)
