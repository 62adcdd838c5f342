/*
 * Pairs a list of upload result items with one MD5 string.
 */
package com.quavovo.solrivo.model

data class UploadRes(val res: List<UploadResItem>, val resMd5: String)
