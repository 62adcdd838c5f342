/*
 * Official order that adds room ids, a title, an inline count and a status to the cover, anchor
 * list, mode, room id and timelong held by OfficialOrder. Only status can change after
 * construction.
 */
package com.quavovo.solrivo.live.bean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OfficialAnchorOrder extends OfficialOrder {
    public static final int $stable = 8;
    private final int inline_num;

    private final List<Integer> office_rooms;
    private final String title;
    private int status;

    public OfficialAnchorOrder(List<Integer> office_rooms, String cover, List<OfficialAnchor> lists, int mode, int office_rid, String title, int inline_num, int status, int timelong) {
        // The base constructor rejects a null cover before the check on the next line runs.
        // office_rooms, title and lists are accepted as null.
        super(cover, lists, mode, office_rid, timelong);
        Intrinsics.checkNotNullParameter(cover, "cover");
        this.office_rooms = office_rooms;
        this.title = title;
        this.inline_num = inline_num;
        this.status = status;
    }

    public final int getInline_num() {
        return this.inline_num;
    }

    public final List<Integer> getOffice_rooms() {
        return this.office_rooms;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
