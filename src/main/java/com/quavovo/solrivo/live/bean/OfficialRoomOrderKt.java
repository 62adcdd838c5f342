/*
 * Named mode constants, 0 for free and 1 for fixed.
 */
package com.quavovo.solrivo.live.bean;

public final class OfficialRoomOrderKt {
    public static final int MODE_FIXED = 1;
    public static final int MODE_FREE = 0;
}
