/*
 * Immutable price record holding the current and original price, a long expire_time and an
 * is_bought int, all fixed in the constructor with no setters.
 */
package com.quavovo.solrivo.live.bean;

public final class GuardPrice {
    public static final int $stable = 0;
    private final long expire_time;
    private final int is_bought;
    private final int original_price;
    private final int price;

    /**
     * The argument order differs from the field order: price, expire_time, original_price,
     * is_bought.
     */
    public GuardPrice(int price, long expire_time, int original_price, int is_bought) {
        this.price = price;
        this.expire_time = expire_time;
        this.original_price = original_price;
        this.is_bought = is_bought;
    }

    public final long getExpire_time() {
        return this.expire_time;
    }

    public final int getOriginal_price() {
        return this.original_price;
    }

    public final int getPrice() {
        return this.price;
    }

    public final int is_bought() {
        return this.is_bought;
    }
}
