/*
 * Pairs two IpConfig values, roomd and pulld, both required non-null and fixed after construction.
 */
package com.quavovo.solrivo.live.bean;

import kotlin.jvm.internal.Intrinsics;

public final class SerInfo {
    public static final int $stable = 8;
    private final IpConfig pulld;
    private final IpConfig roomd;

    /**
     * The constructor takes roomd before pulld, the reverse of the field declarations.
     */
    public SerInfo(IpConfig roomd, IpConfig pulld) {
        Intrinsics.checkNotNullParameter(roomd, "roomd");
        Intrinsics.checkNotNullParameter(pulld, "pulld");
        this.roomd = roomd;
        this.pulld = pulld;
    }

    public final IpConfig getPulld() {
        return this.pulld;
    }

    public final IpConfig getRoomd() {
        return this.roomd;
    }
}
