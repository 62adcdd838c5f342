/*
 * Duration and path record; localPath stays null until something assigns it.
 */
package com.quavovo.solrivo.model

data class DefaultMaterial(
    val duration: Long,
    val path: String,
    var localPath: String? = null
)
