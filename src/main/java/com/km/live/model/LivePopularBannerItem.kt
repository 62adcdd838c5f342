package com.km.live.model

import app.search.SearchApi
import com.google.gson.annotations.SerializedName

class LivePopularBannerItem : LivePopularItem() {

    @SerializedName("banner")
    var banner: List<SearchApi.BannerBean>? = null

    /**
     * Every banner returns the same id, 100, whatever rinfo holds.
     */
    override fun getId(): Int {
        return 100
    }

    // 1横幅
    // Fixed, so the inherited itemsType field is ignored for banners.
    override val itemType: Int
        get() = 1
}
