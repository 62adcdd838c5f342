/*
 * Immutable praise settings: two combo timings, a list length limit and the user's praise skin,
 * which must be non-null.
 */
package com.quavovo.solrivo.live.bean;

import kotlin.jvm.internal.Intrinsics;

public final class PraiseConfig {
    public static final int $stable = 0;
    private final int comboTime;
    private final int listMaxLength;
    private final int maxComboTime;
    private final PraiseSkin myPraiseSkin;

    /**
     * Parameters come in the order comboTime, maxComboTime, listMaxLength, which differs from the
     * field order, so positional callers must follow this signature.
     */
    public PraiseConfig(int comboTime, int maxComboTime, int listMaxLength, PraiseSkin myPraiseSkin) {
        Intrinsics.checkNotNullParameter(myPraiseSkin, "myPraiseSkin");
        this.comboTime = comboTime;
        this.maxComboTime = maxComboTime;
        this.listMaxLength = listMaxLength;
        this.myPraiseSkin = myPraiseSkin;
    }

    public final int getComboTime() {
        return this.comboTime;
    }

    public final int getListMaxLength() {
        return this.listMaxLength;
    }

    public final int getMaxComboTime() {
        return this.maxComboTime;
    }

    public final PraiseSkin getMyPraiseSkin() {
        return this.myPraiseSkin;
    }
}
