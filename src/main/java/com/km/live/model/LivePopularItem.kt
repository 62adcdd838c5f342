package com.km.live.model

import app.list.ItemTyped
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class LivePopularItem(
    @SerializedName("rinfo")
    val rinfo: LiveCoverInfo? = null,
    @SerializedName("ipCountry")
    val ipCountry: String? = null,
    @SerializedName("onlineNum")
    val onlineNum: Int? = null
) : ItemTyped, Serializable {

    @SerializedName("itemsType")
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
    // itemsType starts at 0, so an item whose type is never set counts as an anchor.
    override val itemType: Int
        get() = itemsType
}
