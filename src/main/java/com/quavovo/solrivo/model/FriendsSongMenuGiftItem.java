/*
 * Models one gift entry and fills it from a JSON object: parseFriendsSongMenuGiftItemFromJson
 * creates an empty item and passes it to initItem, which reads short keys such as id, price and
 * vip, while the Gson annotations use the Java field names instead. The int flag field is a bit
 * set tested through GiftFlag masks by isSpoof, isNeon and isSupport, and currency and mProper
 * decide isCoin, isFree and isFreeTicket. equals and hashCode use the same 25 fields, leaving out
 * flag and accompany, and compareTo orders items by price from highest to lowest.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsSongMenuGiftItem implements Serializable, Comparable<FriendsSongMenuGiftItem> {
    private static final long serialVersionUID = 560757436768710821L;
    public static final String PROPER_PK = "pk";

    /**
     * Reserved ids compared against mId; ID_RED_ENVELOP makes isRoomRedEnvelope true and is
     * rejected by isPossibilitySelectedGiftId, while ID_LUCKY_BOX is still accepted there.
     */
    public static final int ID_RED_ENVELOP = -1;
    public static final int ID_LUCKY_BOX = -2;

    public static final int ID_FLOWER = 0;
    public static final String IMAGE_FLOWER = "image_flower";

    /**
     * Sentinel for no gift id, distinct from every other reserved id here and rejected by
     * isPossibilitySelectedGiftId.
     */
    public static final int ID_INVALID = Integer.MIN_VALUE;

    /**
     * 礼物标志，按位取值
     */
    public enum GiftFlag {
        /**
         * Each constant is a single bit, so several can be ORed into the flag field; 0x200 | 0x02
         * = 0x202 marks both spoof and neon.
         */
        GIFT_FACE(0x01),
        GIFT_NEON(0x02),
        GIFT_LUCKY(0x04),
        GIFT_CHERISH(0x08),
        GIFT_SUPPORT(0x10),
        GIFT_SPOOF(0x200),
        GIFT_CP(0x800);

        @SerializedName("flag")
        private final int flag;

        GiftFlag(int flag) {
            this.flag = flag;
        }

        static int getFlagValue(GiftFlag giftFlag) {
            return giftFlag.flag;
        }

        private int getFlag() {
            return flag;
        }
    }

    @SerializedName("mId")
    public int mId;
    @SerializedName("mName")
    public String mName;
    @SerializedName("mPrice")
    public int mPrice;
    @SerializedName("mImage")
    public String mImage;
    @SerializedName("mAmount")
    public int mAmount;
    @SerializedName("isVip")
    public int isVip;
    @SerializedName("type")
    public int type;
    @SerializedName("resource_idx")
    public int resource_idx;
    @SerializedName("global")
    public int global;
    @SerializedName(value = "currency")
    public String currency;
    @SerializedName(value = "mProper")
    public String mProper;
    @SerializedName(value = "mTicket")
    public int mTicket;
    @SerializedName(value = "mLTag")
    public String mLTag;
    @SerializedName(value = "mRTag")
    public String mRTag;
    @SerializedName(value = "nobleType")
    public int nobleType;
    @SerializedName(value = "mExtraCharm")
    public int mExtraCharm;
    @SerializedName(value = "mSeq")
    public int mSeq;
    @SerializedName(value = "mChallenge")
    public int mChallenge;

    @SerializedName(value = "mChallengeSwift")
    public int mChallengeSwift;
    @SerializedName(value = "mDiscount")
    public int mDiscount;

    @SerializedName(value = "mDiscountPrice")
    public int mDiscountPrice;
    @SerializedName(value = "resource_url")
    public String resource_url;
    @SerializedName(value = "preview_url")
    public String preview_url;
    @SerializedName(value = "resource_new")
    public String resource_new;
    /**
     * 按位组合的 GiftFlag 值
     */
    @SerializedName(value = "flag")
    public int flag;
    @SerializedName(value = "first_discount")
    public int first_discount;
    @SerializedName(value = "accompany")
    public int accompany;

    /**
     * Fills the given item in place. Keys checked with has() leave the field at its current value
     * when absent, and getInt or getString throw JSONException when a present value cannot be
     * converted. JSON keys differ from field names, e.g. vip goes to isVip and nobleid to
     * nobleType.
     */
    protected static void initItem(FriendsSongMenuGiftItem item, JSONObject json) throws JSONException {
        if (json.has("id")) {
            item.mId = json.getInt("id");
        }
        if (json.has("name")) {
            item.mName = json.getString("name");
        }
        if (json.has("price")) {
            item.mPrice = json.getInt("price");
        }
        if (json.has("image")) {
            item.mImage = json.getString("image");
        }
        if (json.has("amount")) {
            item.mAmount = json.getInt("amount");
        }
        if (json.has("vip")) {
            item.isVip = json.getInt("vip");
        }
        if (json.has("type")) {
            item.type = json.getInt("type");
        }
        if (json.has("resource_idx")) {
            item.resource_idx = json.getInt("resource_idx");
        }
        if (json.has("global")) {
            item.global = json.getInt("global");
        }
        if (json.has("resource_url")) {
            item.resource_url = json.getString("resource_url");
        }
        if (json.has("preview_url")) {
            item.preview_url = json.getString("preview_url");
        }
        if (json.has("currency")) {
            item.currency = json.getString("currency");
        }
        if (json.has("nobleid")) {
            item.nobleType = json.getInt("nobleid");
        }
        // From here each field is always assigned, getting 0 or an empty string when its key is
        // missing, so an absent ticket key sets mTicket to 0.
        item.mProper = json.optString("proper");
        item.mTicket = json.optInt("ticket");
        item.mLTag = json.optString("ltag");
        item.mRTag = json.optString("rtag");
        item.resource_new = json.optString("resource_new");
        item.mExtraCharm = json.optInt("extra_charm");
        item.mSeq = json.optInt("seq");
        item.mChallenge = json.optInt("challenge");
        item.mChallengeSwift = json.optInt("challenge_swift");
        item.mDiscount = json.optInt("discount");
        item.mDiscountPrice = json.optInt("discount_price");
        item.first_discount = json.optInt("first_discount");
        // flag and accompany change only when their key is present; a present but non-numeric
        // value becomes 0 through optInt instead of throwing.
        if (json.has("flag")) {
            item.flag = json.optInt("flag");
        }
        if (json.has("accompany")) {
            item.accompany = json.optInt("accompany");
        }
    }

    /**
     * Only the red envelope id and ID_INVALID return false; ID_LUCKY_BOX (-2), ID_FLOWER (0) and
     * any positive id return true.
     */
    public static boolean isPossibilitySelectedGiftId(int id) {
        return id != FriendsSongMenuGiftItem.ID_RED_ENVELOP && id != FriendsSongMenuGiftItem.ID_INVALID;
    }

    /**
     * Fields start at Java defaults before initItem runs; JSONException from initItem reaches the
     * caller.
     */
    public static FriendsSongMenuGiftItem parseFriendsSongMenuGiftItemFromJson(JSONObject json)
            throws JSONException {
        FriendsSongMenuGiftItem item = new FriendsSongMenuGiftItem();
        initItem(item, json);
        return item;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a base instance; items
     * differing only in flag or accompany are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FriendsSongMenuGiftItem that = (FriendsSongMenuGiftItem) o;
        return mId == that.mId &&
                mPrice == that.mPrice &&
                mAmount == that.mAmount &&
                isVip == that.isVip &&
                type == that.type &&
                resource_idx == that.resource_idx &&
                global == that.global &&
                mTicket == that.mTicket &&
                nobleType == that.nobleType &&
                mExtraCharm == that.mExtraCharm &&
                mSeq == that.mSeq &&
                mChallenge == that.mChallenge &&
                mChallengeSwift == that.mChallengeSwift &&
                mDiscount == that.mDiscount &&
                mDiscountPrice == that.mDiscountPrice &&
                Objects.equals(mName, that.mName) &&
                Objects.equals(mImage, that.mImage) &&
                Objects.equals(currency, that.currency) &&
                Objects.equals(mProper, that.mProper) &&
                Objects.equals(mLTag, that.mLTag) &&
                Objects.equals(mRTag, that.mRTag) &&
                Objects.equals(resource_url, that.resource_url) &&
                Objects.equals(preview_url, that.preview_url) &&
                Objects.equals(resource_new, that.resource_new) &&
                first_discount == that.first_discount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mName, mPrice, mImage, mAmount,
                isVip, type, resource_idx, global, currency, mProper,
                mTicket, mLTag, mRTag, nobleType, mExtraCharm, mSeq, resource_url,
                preview_url, resource_new, mChallenge, mChallengeSwift, mDiscount,
                mDiscountPrice, first_discount);
    }

    /**
     * Exact string matches on currency; a null currency makes isCoin and isFree both false.
     */
    public boolean isCoin() {
        return "coin".equals(currency);
    }

    public boolean isFree() {
        return "bean".equals(currency);
    }

    public boolean isRoomRedEnvelope() {
        return mId == FriendsSongMenuGiftItem.ID_RED_ENVELOP;
    }

    /**
     * Bit tests on flag: with flag 0x212, isSpoof (0x200), isNeon (0x02) and isSupport (0x10) are
     * all true; with 0x01 all three are false.
     */
    public boolean isSpoof() {
        return (flag & GiftFlag.getFlagValue(GiftFlag.GIFT_SPOOF)) > 0;
    }

    public boolean isNeon() {
        return (flag & GiftFlag.getFlagValue(GiftFlag.GIFT_NEON)) > 0;
    }

    public boolean isSupport() {
        return (flag & GiftFlag.getFlagValue(GiftFlag.GIFT_SUPPORT)) > 0;
    }

    /**
     * True only when mProper is "pk" and the price is 0; a pk item priced 5 is not a free ticket.
     */
    public boolean isFreeTicket() {
        return PROPER_PK.equals(mProper) && mPrice == 0;
    }

    public boolean isGlobalGift() {
        return false;
    }

    /**
     * 降序排列
     */
    @Override
    public int compareTo(FriendsSongMenuGiftItem o) {
        // Returns the other price minus this one, so for prices 10 and 30 the result is 20 and the
        // 30 item sorts first; equal prices compare as 0 even when equals is false.
        return o.mPrice - this.mPrice;
    }
}
