/*
 * Reads lucky-box fields from a JSON entry with opt getters, then copies them onto the inherited
 * id, price, name and image so the item can be handled as its parent type. equals and hashCode add
 * the four box fields to the parent's comparison.
 */
package com.quavovo.solrivo.model;

import android.os.Build;

import java.util.Objects;

import org.json.JSONObject;

public class LuckyBoxGiftItem extends FriendsSongMenuGiftItem {

    public int mLuckyBoxType;
    private int mLuckyBoxCoin;
    private String mLuckyBoxName;
    private String mLuckyBoxImg;

    /**
     * Derives the inherited id from box type and coin price. For type 1 and price 100, the id is
     * -2 * 1 + 100 = 98.
     */
    private static void adapter(LuckyBoxGiftItem item) {
        item.mId = -2 * item.mLuckyBoxType + item.mLuckyBoxCoin;
        item.mPrice = item.mLuckyBoxCoin;
        item.mName = item.mLuckyBoxName;
        item.mImage = item.mLuckyBoxImg;
    }

    public static LuckyBoxGiftItem parseFromJson(JSONObject item) {
        LuckyBoxGiftItem giftItem = new LuckyBoxGiftItem();
        // optInt and optString do not throw on missing keys, so an absent key gives a default
        // value instead of stopping the parse.
        giftItem.mLuckyBoxType = item.optInt("boxType");
        giftItem.mLuckyBoxCoin = item.optInt("price");
        giftItem.mLuckyBoxName = item.optString("name");
        giftItem.mLuckyBoxImg = item.optString("image");
        giftItem.mLTag = item.optString("ltag");
        giftItem.mRTag = item.optString("rtag");
        // Must run after the box fields are set, because it reads them to fill the inherited ones.
        adapter(giftItem);
        return giftItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        LuckyBoxGiftItem that = (LuckyBoxGiftItem) o;
        return that.mLuckyBoxType == mLuckyBoxType &&
                that.mLuckyBoxCoin == mLuckyBoxCoin &&
                mLuckyBoxName.equals(that.mLuckyBoxName) &&
                mLuckyBoxImg.equals(that.mLuckyBoxImg);
    }

    @Override
    public int hashCode() {
        // java.util.Objects exists only from API level 19 (KITKAT). Older devices use only the
        // parent's hash, which leaves out the four box fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(super.hashCode(), mLuckyBoxType, mLuckyBoxCoin, mLuckyBoxName, mLuckyBoxImg);
        }
        return super.hashCode();
    }


}
