/*
 * Immutable live-room base data; cover and title may be null, and the other fields are integers.
 */
package com.quavovo.solrivo.live.bean

data class LiveBaseInfo(val anchor_cover: String?,
                        val live_title: String?,
                        val status:Int,
                        val anchor_type:Int,
                        val uid:Int,
                        val tag_id:Int )
