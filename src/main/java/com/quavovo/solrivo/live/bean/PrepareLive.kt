/*
 * Immutable bundle of five Int fields; generated equals and copy cover all five.
 */
package com.quavovo.solrivo.live.bean

data class PrepareLive(
        val idcard_verified: Int,
        val reject_reason: Int,
        val status: Int,
        val anchor_type: Int,
        val live_resolution: Int
)
