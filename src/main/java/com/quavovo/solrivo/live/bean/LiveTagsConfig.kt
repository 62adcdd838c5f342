/*
 * Holds one live tag: an id, a sort value and editable text.
 */
package com.quavovo.solrivo.live.bean

data class LiveTagsConfig(
    val id: Int,
    var text: String,
    val sort: Int,
)
