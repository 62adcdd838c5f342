/*
 * Holds an uploaded file's URL, pixel size, and optional thumbnail URL and duration.
 */
package com.quavovo.solrivo.circle.model

data class CircleUploadFileData(
    val fileUrl: String,
    val pixWidth: Int,
    val pixHeight: Int,
    val thumbnailUrl: String?,
    val duration: Long?,
)
