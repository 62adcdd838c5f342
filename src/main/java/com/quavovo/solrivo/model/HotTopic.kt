package com.quavovo.solrivo.model

/**
 *
 * 热点话题实体类
 * <p/>
 **/
data class HotTopic(
    val id: Int, val topic: String, val hotNum: Int,
    var rank: Int, var prs_match: Int
)
