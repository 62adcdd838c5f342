/*
 * Cover data: the current cover and the cover under audit, both nullable, plus an integer reject
 * notice.
 */
package com.quavovo.solrivo.live.bean

data class LiveCoverInfo(val cover: String?,
                         val cover_audit: String?,
                         val reject_notice: Int)
