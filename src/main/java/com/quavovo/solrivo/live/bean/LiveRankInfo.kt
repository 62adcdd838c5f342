package com.quavovo.solrivo.live.bean

/**
 * switch is an Int flag, where 1 and 0 have the meanings noted, unlike the two Boolean pk flags.
 */
data class LiveRankInfo(
    val rankinfo: List<LiveRank>, //头衔
    val switch: Int, //是否展示:1不用，0展示过
    val friend_pk_enable: Boolean, //允许加好友，否的话显示”允许双方加好友“
    val season_pk_enable: Boolean //段位pk（未加好友）， 否的话显示禁用排位"
)
