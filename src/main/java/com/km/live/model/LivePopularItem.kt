package com.km.live.model

import app.list.ItemTyped
import java.io.Serializable
import kf.c_2

open class LivePopularItem(
    @c_2("rinfo")
    val rinfo: LiveCoverInfo? = null,
    @c_2("ipCountry")
    val ipCountry: String? = null,
    @c_2("onlineNum")
    val onlineNum: Int? = null
) : ItemTyped, Serializable {

    @c_2("itemsType")
    var itemsType: Int = 0

    /**
     * Falls back to 0 when rinfo or its uid is null, so such items share id 0.
     */
    open fun getId(): Int {
        if (rinfo != null) {
            return rinfo.uid ?: 0
        }
        return 0
    }

    //  0主播 1横幅
    override fun getItemType(): Int {
        // itemsType starts at 0, so an item whose type is never set counts as an anchor.
        return itemsType
    }
}
