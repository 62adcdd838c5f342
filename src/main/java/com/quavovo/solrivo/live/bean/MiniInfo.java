/*
 * Small record of a room: the owner's uid, fixed at construction, a replaceable status and an
 * optional room name.
 */
package com.quavovo.solrivo.live.bean;

import kotlin.jvm.internal.Intrinsics;

public final class MiniInfo {
    public static final int $stable = 8;
    private final int ownerUid;
    private String roomName;
    private LiveRoomStatus status;

    public MiniInfo(int ownerUid, LiveRoomStatus status, String roomName) {
        // status must be non-null here and in setStatus, so getStatus never returns null; roomName
        // has no such check.
        Intrinsics.checkNotNullParameter(status, "status");
        this.ownerUid = ownerUid;
        this.status = status;
        this.roomName = roomName;
    }

    public final int getOwnerUid() {
        return this.ownerUid;
    }

    public final String getRoomName() {
        return this.roomName;
    }

    public final LiveRoomStatus getStatus() {
        return this.status;
    }

    public final void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public final void setStatus(LiveRoomStatus status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }
}
