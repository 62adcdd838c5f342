/*
 * Immutable music feedback record with ids, music and singer names, and type.
 */
package com.quavovo.solrivo.model

data class FeedbackMusic(
    val mfb_id: Int,
    val music_id: Int,
    val music_name: String,
    val singer_name: String,
    val type: Int
)
