/*
 * Mutable holder with the same String fields as CherishGiftBean plus gift_image, under the same
 * rules. All nine fields start empty and every setter rejects null, so readers never get null.
 * Numeric fields such as price and nums stay unparsed text.
 */
package com.quavovo.solrivo.live.bean;

import kotlin.jvm.internal.Intrinsics;

public final class CherishGiftDetailBean {
    public static final int $stable = 8;
    private String bag_type = "";
    private String gid = "";
    /**
     * Image reference kept as raw text; it stays empty until setGift_image is called, so an empty
     * value means none was provided.
     */
    private String gift_image = "";
    private String gift_name = "";
    private String id = "";
    private String nums = "";
    /**
     * Price stays a String, so an unset value is an empty string rather than 0 and the reader must
     * convert it.
     */
    private String price = "";
    private String status = "";
    private String treasure_type = "";

    public final String getBag_type() {
        return this.bag_type;
    }

    public final String getGid() {
        return this.gid;
    }

    public final String getGift_image() {
        return this.gift_image;
    }

    public final String getGift_name() {
        return this.gift_name;
    }

    public final String getId() {
        return this.id;
    }

    public final String getNums() {
        return this.nums;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTreasure_type() {
        return this.treasure_type;
    }

    public final void setBag_type(String bag_type) {
        Intrinsics.checkNotNullParameter(bag_type, "<set-?>");
        this.bag_type = bag_type;
    }

    public final void setGid(String gid) {
        Intrinsics.checkNotNullParameter(gid, "<set-?>");
        this.gid = gid;
    }

    /**
     * Throws on null like the other setters, which leaves the empty string as the only unset
     * value.
     */
    public final void setGift_image(String gift_image) {
        Intrinsics.checkNotNullParameter(gift_image, "<set-?>");
        this.gift_image = gift_image;
    }

    public final void setGift_name(String gift_name) {
        Intrinsics.checkNotNullParameter(gift_name, "<set-?>");
        this.gift_name = gift_name;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setNums(String nums) {
        Intrinsics.checkNotNullParameter(nums, "<set-?>");
        this.nums = nums;
    }

    public final void setPrice(String price) {
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        this.price = price;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setTreasure_type(String treasure_type) {
        Intrinsics.checkNotNullParameter(treasure_type, "<set-?>");
        this.treasure_type = treasure_type;
    }
}
