package com.quavovo.solrivo.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 首消状态判断
 */
public final class FirstConsumptionStatus {
    public static final int $stable = 0;


    /** 送礼物 */
    private final String sendLiveGift;

    /** 开通宝箱连送 */
    private final String treasureFans;

    /** 开通守护 */
    private final String guard;

    /**
     * Each argument is passed to Intrinsics.checkNotNullParameter with its name before any field is set. All fields
     * are final, so an instance never changes after construction.
     */
    public FirstConsumptionStatus(String sendLiveGift, String treasureFans, String guard) {
        Intrinsics.checkNotNullParameter(sendLiveGift, "sendLiveGift");
        Intrinsics.checkNotNullParameter(treasureFans, "treasureFans");
        Intrinsics.checkNotNullParameter(guard, "guard");
        this.sendLiveGift = sendLiveGift;
        this.treasureFans = treasureFans;
        this.guard = guard;
    }

    public final String getGuard() {
        return this.guard;
    }

    public final String getSendLiveGift() {
        return this.sendLiveGift;
    }

    public final String getTreasureFans() {
        return this.treasureFans;
    }
}
