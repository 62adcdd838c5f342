/*
 * Immutable result of an upload call, carrying a ret code, a message and the resulting MomentItem,
 * all fixed at construction.
 */
package com.quavovo.solrivo.circle.model;

import org.jetbrains.annotations.NotNull;

public final class CircleUploadResult {
    public static final int $stable = 8;
    private final int ret;
    @NotNull
    private final String msg;
    @NotNull
    private final MomentItem moment;

    /**
     * The NotNull marks are annotations only; the constructor stores whatever it receives without
     * checking.
     */
    public CircleUploadResult(int ret, @NotNull String msg, @NotNull MomentItem moment) {
        this.ret = ret;
        this.msg = msg;
        this.moment = moment;
    }

    @NotNull
    public final MomentItem getMoment() {
        return this.moment;
    }

    @NotNull
    public final String getMsg() {
        return this.msg;
    }

    public final int getRet() {
        return this.ret;
    }
}
