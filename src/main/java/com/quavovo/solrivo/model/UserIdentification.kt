package com.quavovo.solrivo.model

import kf.c_2

/**
 * The annotation gives each field's serialized key, matching the Kotlin property names exactly.
 */
class UserIdentification(
    @c_2("identity")
    val identity: Int, @c_2("tag") val tag: String,
    @c_2("tag_img") val tag_img: String,
    @c_2("tag_font_color") val tag_font_color: String
)
