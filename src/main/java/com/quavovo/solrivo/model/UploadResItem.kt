package com.quavovo.solrivo.model

/**
 * resUrl 资源地址
 * resDuration 资源时长
 */
data class UploadResItem(val isInZip: Boolean, val resDuration: Long, val resType: Int, val resUrl: String)
