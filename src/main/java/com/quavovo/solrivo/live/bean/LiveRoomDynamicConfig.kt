/*
 * Pairs an optional entry badge activity with a mutable, nullable activity list.
 */
package com.quavovo.solrivo.live.bean

data class LiveRoomDynamicConfig(
    val entry: LiveActivityBean?,//入口角标活动、仅入口角标！
    var list:List<LiveActivityBean>?
)
