package com.quavovo.solrivo.live.bean

/**
 * One rank title. Its level range is min to max, and level is the title key.
 */
data class LiveRank(
    val icon: String, //图标url
    val max: Int, //最大级别
    val min: Int, //最小级别
    val title: String, //标题
    val level: Int //头衔key
)
