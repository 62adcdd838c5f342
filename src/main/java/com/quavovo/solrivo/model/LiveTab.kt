package com.quavovo.solrivo.model

/**
 * <p/>
 * 直播分类
 **/
data class LiveTab(val id: Int, val tag: String)
