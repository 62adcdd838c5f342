/*
 * Holds a special offer entry as six strings, all set once in the constructor and read through
 * final getters.
 */
package com.quavovo.solrivo.model;

/**
 * 特别活动内容实体类
 */
public final class SpecialOffer {
    public static final int $stable = 0;
    private final String id;
    private final String image;
    private final String name;
    private final String special_id;
    private final String special_price;
    private final String web_preview_url;

    /**
     * Parameter order (id, name, image, web_preview_url, special_price, special_id) differs from
     * the field order. Since all six are Strings, swapped arguments still compile, so callers must
     * follow this order exactly.
     */
    public SpecialOffer(String id, String name, String image, String web_preview_url, String special_price, String special_id) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.web_preview_url = web_preview_url;
        this.special_price = special_price;
        this.special_id = special_id;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSpecial_id() {
        return this.special_id;
    }

    public final String getSpecial_price() {
        return this.special_price;
    }

    public final String getWeb_preview_url() {
        return this.web_preview_url;
    }
}
