/*
 * Immutable holder for one anchor red-packet option: type, icon id, title and description.
 */
package com.quavovo.solrivo.live.bean

data class LiveAnchorRedPacket(val type:Int,val iconId:Int,val title:String,val desc:String)
