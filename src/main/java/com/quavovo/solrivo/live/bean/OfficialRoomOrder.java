/*
 * Official order that adds a title to the fields held by the base class.
 */
package com.quavovo.solrivo.live.bean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OfficialRoomOrder extends OfficialOrder {
    public static final int $stable = 0;
    private final String title;

    public OfficialRoomOrder(String cover, List<OfficialAnchor> lists, int mode, int office_rid, String title, int timelong) {
        super(cover, lists, mode, office_rid, timelong);
        Intrinsics.checkNotNullParameter(cover, "cover");
        // Unlike the base class, this rejects a null lists, though only after the super
        // constructor has stored it.
        Intrinsics.checkNotNullParameter(lists, "lists");
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
