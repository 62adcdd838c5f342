/*
 * Immutable pair of a media channel string and its url string.
 */
package com.quavovo.solrivo.live.bean

data class PushStreamResult(
        val media_channel: String,
        val media_channel_url: String
)
