/*
 * Holds one recommendation entry: a user id, nick, rid, followed value and cover, all fixed at
 * construction and read back through final getters.
 */
package com.quavovo.solrivo.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 开播推荐
 */
public final class LiveRoomRecommendItem {
    public static final int $stable = 0;

    private final int uid;
    private final String nick;
    private final int rid;
    private final int followed;
    private final String cover;

    /**
     * Immutable: every field is final and has no setter. nick and cover go through Intrinsics.checkNotNullParameter before
     * any field is assigned.
     */
    public LiveRoomRecommendItem(
            int uid,
            String nick,
            int rid,
            int followed,
            String cover
    ) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        Intrinsics.checkNotNullParameter(cover, "cover");
        this.uid = uid;
        this.nick = nick;
        this.rid = rid;
        this.followed = followed;
        this.cover = cover;
    }

    /**
     * getCover and getNick never return null, because the constructor rejects null for both.
     */
    public final String getCover() {
        return this.cover;
    }

    /**
     * followed is returned exactly as the int passed in; the class does no conversion to a
     * boolean.
     */
    public final int getFollowed() {
        return this.followed;
    }

    public final String getNick() {
        return this.nick;
    }

    public final int getRid() {
        return this.rid;
    }

    public final int getUid() {
        return this.uid;
    }
}
