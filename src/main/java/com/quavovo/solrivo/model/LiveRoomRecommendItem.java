package com.quavovo.solrivo.model;

import or.p_2;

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
     * Immutable: every field is final and has no setter. nick and cover go through p_2.f before
     * any field is assigned.
     */
    public LiveRoomRecommendItem(
            int uid,
            String nick,
            int rid,
            int followed,
            String cover
    ) {
        p_2.f(nick, "nick");
        p_2.f(cover, "cover");
        this.uid = uid;
        this.nick = nick;
        this.rid = rid;
        this.followed = followed;
        this.cover = cover;
    }

    public final String getCover() {
        return this.cover;
    }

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
