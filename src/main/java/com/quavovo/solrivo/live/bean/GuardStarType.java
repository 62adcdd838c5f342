/*
 * Immutable pricing option that pairs a guard_type code with its current and original price. The
 * constructor takes guard_type, price and original_price in that order, and the class has no
 * setters.
 */
package com.quavovo.solrivo.live.bean;

public final class GuardStarType {
    public static final int $stable = 0;
    private final int guard_type;
    private final int original_price;
    private final int price;

    public GuardStarType(int guard_type, int price, int original_price) {
        this.guard_type = guard_type;
        this.price = price;
        this.original_price = original_price;
    }

    public final int getGuard_type() {
        return this.guard_type;
    }

    public final int getOriginal_price() {
        return this.original_price;
    }

    public final int getPrice() {
        return this.price;
    }
}
