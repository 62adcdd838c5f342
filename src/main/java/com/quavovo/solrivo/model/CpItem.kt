/*
 * Immutable item holding a preview image string, item id and type.
 */
package com.quavovo.solrivo.model

data class CpItem(
    val preview_img: String, val item_id: Int, val item_type: Int
)
