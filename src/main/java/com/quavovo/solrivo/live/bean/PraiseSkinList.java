/*
 * Holds a list of praise skins; the constructor rejects a null list, so getSkinList never returns
 * null, though the list is stored as given.
 */
package com.quavovo.solrivo.live.bean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PraiseSkinList {
    public static final int $stable = 8;
    private final List<PraiseSkin> skinList;

    public PraiseSkinList(List<PraiseSkin> skinList) {
        Intrinsics.checkNotNullParameter(skinList, "skinList");
        this.skinList = skinList;
    }

    public final List<PraiseSkin> getSkinList() {
        return this.skinList;
    }
}
