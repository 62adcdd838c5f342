/*
 * Describes one praise notification: the sender, a count, an id, an optional url and a first-time
 * flag. Every field except id can be changed after construction, and none of the values are
 * checked for null.
 */
package com.quavovo.solrivo.live.bean;

import com.quavovo.solrivo.model.LRoomUserInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PraiseNotify {
    public static final int $stable = 8;
    private final int id;
    private boolean firstTime;
    private LRoomUserInfo from;
    private int num;
    private String url;

    public PraiseNotify(LRoomUserInfo from, int num, int id, String url, boolean firstTime) {
        this.from = from;
        this.num = num;
        this.id = id;
        this.url = url;
        this.firstTime = firstTime;
    }

    public final boolean getFirstTime() {
        return this.firstTime;
    }

    public final LRoomUserInfo getFrom() {
        return this.from;
    }

    public final int getId() {
        return this.id;
    }

    public final int getNum() {
        return this.num;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    public final void setFrom(LRoomUserInfo from) {
        this.from = from;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    // Default-argument constructor: bit 8 defaults url to null, bit 16 defaults firstTime to false.
    public PraiseNotify(LRoomUserInfo from, int num, int id, String url, boolean firstTime, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 are ignored, so from, num and id are always taken as passed. With mask
        // 24 both url and firstTime take their defaults; with mask 8 url becomes null while
        // firstTime keeps the passed value.
        this(from, num, id, (defaultsMask & 8) != 0 ? null : url, (defaultsMask & 16) != 0 ? false : firstTime);
    }
}
