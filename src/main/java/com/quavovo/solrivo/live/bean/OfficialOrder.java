/*
 * Base for official orders, holding a cover, an anchor list, a mode, an office room id and a
 * timelong value. All are set once in the constructor and exposed through getters, and subclasses
 * add their own fields on top.
 */
package com.quavovo.solrivo.live.bean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class OfficialOrder {
    public static final int $stable = 8;
    private final String cover;
    private final List<OfficialAnchor> lists;
    private final int mode;
    private final int office_rid;
    private final int timelong;

    public OfficialOrder(String cover, List<OfficialAnchor> lists, int mode, int office_rid, int timelong) {
        // Only cover is checked; a null lists is stored and returned as is.
        Intrinsics.checkNotNullParameter(cover, "cover");
        this.cover = cover;
        this.lists = lists;
        this.mode = mode;
        this.office_rid = office_rid;
        this.timelong = timelong;
    }

    public final String getCover() {
        return this.cover;
    }

    public final List<OfficialAnchor> getLists() {
        return this.lists;
    }

    public final int getMode() {
        return this.mode;
    }

    public final int getOffice_rid() {
        return this.office_rid;
    }

    public final int getTimelong() {
        return this.timelong;
    }
}
