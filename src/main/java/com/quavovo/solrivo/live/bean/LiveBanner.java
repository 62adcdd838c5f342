/*
 * Feed row of type ITEM_BANNER holding a list of banners. The constructor keeps the passed list
 * itself rather than a copy, so later changes to that list show through getBannerList.
 */
package com.quavovo.solrivo.live.bean;

import com.km.core.model.Banner;

import java.util.ArrayList;

public final class LiveBanner extends LiveFeed {

    private final ArrayList<Banner> bannerList;

    public LiveBanner(ArrayList<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public final ArrayList<Banner> getBannerList() {
        return this.bannerList;
    }

    @Override // com.quavovo.solrivo.live.bean.LiveFeed
    public int getItemType() {
        return ITEM_BANNER;
    }
}
