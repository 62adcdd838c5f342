/*
 * Card message model deserialized with Gson: the static parseFromJson delegates to
 * Companion.parseFromJson, which maps a JSON string onto ImCardMessageInfo and its nested
 * ImCardInfo through one shared Gson instance. The constructors preset every String field and
 * card_info to non-null defaults, and the String and object setters reject null, so values set
 * through this class's own API stay non-null. Numeric fields default to 0 when their keys are
 * absent.
 */
package com.quavovo.solrivo.model;

import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImCardMessageInfo {
    public static final Companion Companion = new Companion(null);
    public static final int SUB_TYPE_URL = 3;
    public static final int $stable;
    /**
     * Created once in the static initializer and reused by every parse call instead of building a
     * Gson per message.
     */
    private static Gson mGson;
    private ImCardInfo card_info;
    private int card_type;
    private int realUid;
    private int subType;
    private String url;

    /**
     * Card details read from the card_info key; Gson matches these field names (amount, item_id,
     * preview_img_1 and so on) to JSON keys exactly, so renaming a field changes which key it
     * reads.
     */
    public static final class ImCardInfo {
        public static final int CARD_GIFT_DECORATING = 1;
        public static final Companion Companion = new Companion(null);
        public static final int $stable;
        private int amount;
        private String date;
        private String description;
        private int gm_type;
        private int item_id;
        private int item_type;
        private String name;
        private String preview_img;
        private String preview_img_1;
        private String preview_img_2;
        private int store_item_id;

        static {
            $stable = 8;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * Starts all six String fields as "" so keys missing from the JSON leave an empty string
         * instead of null; Gson uses this no-argument constructor before filling the fields it
         * finds.
         */
        public ImCardInfo() {
            String empty = "";
            this.name = empty;
            this.description = empty;
            this.preview_img = empty;
            this.preview_img_1 = empty;
            this.preview_img_2 = empty;
            this.date = empty;
        }

        public final int getAmount() {
            return this.amount;
        }

        public final String getDate() {
            return this.date;
        }

        public final String getDescription() {
            return this.description;
        }

        public final int getGm_type() {
            return this.gm_type;
        }

        public final int getItem_id() {
            return this.item_id;
        }

        public final int getItem_type() {
            return this.item_type;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPreview_img() {
            return this.preview_img;
        }

        public final String getPreview_img_1() {
            return this.preview_img_1;
        }

        public final String getPreview_img_2() {
            return this.preview_img_2;
        }

        public final int getStore_item_id() {
            return this.store_item_id;
        }

        public final void setAmount(int amount) {
            this.amount = amount;
        }

        /**
         * Each String setter throws through the Kotlin null check on a null argument before the
         * field is changed.
         */
        public final void setDate(String date) {
            Intrinsics.checkNotNullParameter(date, "<set-?>");
            this.date = date;
        }

        public final void setDescription(String description) {
            Intrinsics.checkNotNullParameter(description, "<set-?>");
            this.description = description;
        }

        public final void setGm_type(int gm_type) {
            this.gm_type = gm_type;
        }

        public final void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public final void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public final void setName(String name) {
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            this.name = name;
        }

        public final void setPreview_img(String preview_img) {
            Intrinsics.checkNotNullParameter(preview_img, "<set-?>");
            this.preview_img = preview_img;
        }

        public final void setPreview_img_1(String preview_img_1) {
            Intrinsics.checkNotNullParameter(preview_img_1, "<set-?>");
            this.preview_img_1 = preview_img_1;
        }

        public final void setPreview_img_2(String preview_img_2) {
            Intrinsics.checkNotNullParameter(preview_img_2, "<set-?>");
            this.preview_img_2 = preview_img_2;
        }

        public final void setStore_item_id(int store_item_id) {
            this.store_item_id = store_item_id;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The null check runs before the try, so a null info throws instead of returning null;
         * malformed JSON or a type mismatch is caught and yields null.
         */
        public final ImCardMessageInfo parseFromJson(String info) {
            Intrinsics.checkNotNullParameter(info, "info");
            try {
                return ImCardMessageInfo.mGson.fromJson(info, ImCardMessageInfo.class);
            } catch (Exception e) {
                return null;
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        mGson = new Gson();
        $stable = 8;
    }

    /**
     * Presets url to "" and card_info to a fresh ImCardInfo, so a message whose JSON lacks those
     * keys still returns non-null from getUrl and getCard_info.
     */
    public ImCardMessageInfo() {
        url = "";
        this.card_info = new ImCardInfo();
    }

    public final ImCardInfo getCard_info() {
        return this.card_info;
    }

    public final int getCard_type() {
        return this.card_type;
    }

    public final int getRealUid() {
        return this.realUid;
    }

    public final int getSubType() {
        return this.subType;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Replaces the whole nested card object by reference; the previous ImCardInfo is dropped, not
     * merged.
     */
    public final void setCard_info(ImCardInfo card_info) {
        Intrinsics.checkNotNullParameter(card_info, "<set-?>");
        this.card_info = card_info;
    }

    public final void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public final void setRealUid(int realUid) {
        this.realUid = realUid;
    }

    public final void setSubType(int subType) {
        this.subType = subType;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }

    /**
     * Static entry point so Java callers can write ImCardMessageInfo.parseFromJson(json) without
     * going through Companion; it follows the same null and failure rules.
     */
    public static final ImCardMessageInfo parseFromJson(String info) {
        return Companion.parseFromJson(info);
    }
}
